/*
 * Connects the game's base activity to SolmeRaSdk. The game calls login, pay, submitExtendData,
 * sharing, float-ball and event methods; each one turns the game's parsed data into SDK arguments.
 * onCreate first prepares project and version state, then starts SDK init. The init callback and
 * login share isSdkInited and needLogin, so a login asked for before init succeeds runs once init
 * completes. The version getters combine ConfigInfo with the HotUpdateMgr version manager. Events
 * sent through SendJavaSDKEvent are recorded per tag in a JSON file under the app's external
 * "version" directory, so each tag is reported only once.
 */
package com.velsato.gpen;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;

import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.login_ky.callback.ShareCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mu.MainActivityBase;
import com.mu.data.MUPayData;
import com.mu.data.MuGameData;
import com.mu.data.ProjectData;
import com.mu.update.ConfigInfo;
import com.mu.update.HotUpdateMgr;
import com.mu.update.VersionManager;
import com.mu.utility.Encrypt.Encrypt;
import com.mu.utility.FileUtils;
import com.mu.utility.MuDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game's base activity to SolmeRaSdk. SDK calls are posted to the UI thread, and
 * results go back to the game through sendCallback.
 */
public class MainActivity extends MainActivityBase {

    /**
     * Set only by the init success callback. login reads it to decide between calling the SDK and
     * deferring.
     */
    private boolean isSdkInited = false;
    /**
     * Set by login while init has not succeeded. onInitSuccess reads and clears it, then calls
     * login again.
     */
    private boolean needLogin = false;
    /**
     * Makes sure WriteConfigVersion runs at most once for this instance on the fresh-start path.
     */
    boolean isSetConfigInfo = false;
    /**
     * Level of the most recent role reported by submitExtendData, 1 until one arrives. pay sends
     * it as the order's level string.
     */
    private int mLevel = 1;
    private String extra_param;

    private static String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated. In that case the package name,
        // version manager and project settings are rebuilt from saved files. A fresh start only
        // writes the config version.
        if (null != savedInstanceState) {
            ConfigInfo.ApkName = getPackageName();
            // A new VersionManager is assigned before it loads anything, because later methods
            // such as GetServerResVersion and SetProject read mVersionManager.
            HotUpdateMgr.getInstance().mVersionManager = new VersionManager(this, null);
            HotUpdateMgr.getInstance().mVersionManager.LoadVersionII();
            HotUpdateMgr.getInstance().mVersionManager.LoadProjectFile();
            ProjectData.ReadConfigVersion();
            ProjectData.SetProject();
        } else {
            if (!isSetConfigInfo) {
                isSetConfigInfo = true;
                ProjectData.WriteConfigVersion();
            }
        }
        // Project and version state is ready before the base onCreate runs. SDK init starts only
        // after it.
        super.onCreate(savedInstanceState);
        sdkInit();
    }

    private void sdkInit(){
        // On failure isSdkInited stays false, so the next login call starts init again.
        SolmeRaSdk.init(this, getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                isSdkInited = true;
                sendCallback(CALLBACK_INIT,"");
                //发送打点信息
                SendJavaSDKEvent("SDK_initialization","SDK_initialization","");
                SendJavaSDKEvent("qdyx","qdyx","");

                // isSdkInited is already true here, so the replayed login goes straight to the SDK
                // instead of deferring again.
                if (needLogin){
                    needLogin = false;
                    login();
                }
            }

            @Override
            public void onInitFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is reapplied only when focus returns. The SDK is told about both gaining and
        // losing focus.
        if (hasFocus)
        {
            setFullScreen();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SolmeRaSdk.onWindowFocusChanged(hasFocus);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The SDK gets the event through the UI-thread queue. The base dispatch and its return
        // value do not depend on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SolmeRaSdk.dispatchTouchEvent(ev);
            }
        });
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void SetProject(int type) {
        // An unknown type gives null and leaves the current project alone. A known type is applied
        // and then saved through the version manager.
        ProjectData.ProjectType projectType = ProjectData.GetConfigByType(type);
        if (null != projectType) {
            ConfigInfo.projectType = type;
            ProjectData.SetProject();
            MuDebug.Log("切换配置为：" + type);
            HotUpdateMgr.getInstance().mVersionManager.SaveProjectFile(projectType);
        }
    }

    @Override
    public int GetProject() {
        return ConfigInfo.projectType;
    }

    public boolean IsApkPack() {
        return ConfigInfo.isApk;
    }

    @Override
    public void login(){
        // Not initialised yet: the request is remembered and init restarts. Each call made before
        // init completes starts sdkInit again.
        if (!isSdkInited){
            needLogin = true;
            sdkInit();
            return;
        }
        //游戏登陆
        final KyLoginCallBack kyLoginCallBack = new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                // Builds the JSON the game receives: the SDK user id, token, verify sign and
                // server timestamp, plus the current time in seconds and the ConfigInfo ids. For
                // example, 1234567 ms becomes time 1234.
                JSONObject playerData = new JSONObject();
                try {
                    playerData.put("userid", kyUserInfo.getUserId());
                    playerData.put("token", kyUserInfo.getAccess_token());
                    playerData.put("login_verify_sign",kyUserInfo.getLogin_verify_sign());
                    playerData.put("server_ts",kyUserInfo.getServer_ts());
                    playerData.put("time", System.currentTimeMillis() / 1000);
                    playerData.put("pid", ConfigInfo.pId);
                    playerData.put("gid", ConfigInfo.SDKGameID);
                    playerData.put("opName", ConfigInfo.opName);
                    MuDebug.Log("测试测试"+ConfigInfo.pId+" " +kyUserInfo.getUserId()+" "+ kyUserInfo.getServer_ts()+" " + ConfigInfo.opName);
                    String content = playerData.toString();
                    Log.i("AAAAAAAAAAAAAAAAAAA", "============onLoginSuccess=================");
                    // The login event is reported after the game is notified. A JSONException from
                    // put skips both.
                    sendCallback(CALLBACK_LOGIN, content);
                    SendJavaSDKEvent("SDK_login","SDK_login","");
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                // The game hears a login failure as a logout.
                sendCallback(CALLBACK_LOGOUT, "");
                Log.i("AAAAAAAAAAAAAAAAAAA", "============onLoginFailure=================");

            }

            @Override
            public void onLogout() {
                sendCallback(CALLBACK_LOGOUT, "");
                Log.i("AAAAAAAAAAAAAAAAAAA", "============logout=================");
            }

            @Override
            public void exitGame() {
                // When the SDK asks the game to exit, the game is notified of a logout and then
                // the activity closes.
                sendCallback(CALLBACK_LOGOUT, "");
                finish();
            }
        };
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The callback object is built on the calling thread, but the SDK login call
                // itself runs on the UI thread.
                SolmeRaSdk.login(kyLoginCallBack, MainActivity.this);
            }
        });
    }

    @Override
    public void pay(final String payData) {
        // Turns the game's pay string into a KyPayInfo order, copying role, server, product,
        // amount, order id and notify URL field by field.
        MUPayData paymentData = MUPayData.ParsePayData(payData);
        final KyPayInfo kyPayInfo = new KyPayInfo();
        kyPayInfo.role_id = paymentData.game_Role_Id;
        kyPayInfo.role_name = paymentData.app_user_Name;
        kyPayInfo.server_id = paymentData.sid;
        kyPayInfo.server_name = paymentData.serverName;
        kyPayInfo.product_name = paymentData.product_name;//游戏内的商品名  6元100钻石(非必填)
        //获取购买商品中的注册商品id
        String productid = paymentData.product_Id;
        // Combines the package name and product id. For example, ApkName com.velsato.gpen and
        // product gem100 give "com.velsato.gpen.gem100".
        kyPayInfo.pay_id = String.format("%s.%s",ConfigInfo.ApkName,productid);//连接包名和注册的商品id
        kyPayInfo.pay_amount =  paymentData.amount;
        // app_Ext1 holds the purchase type as integer text, and an empty string means type 1. Text
        // that isn't a number makes parseInt throw before the SDK call.
        if (!"".equals(paymentData.app_Ext1)) {
            kyPayInfo.purchase_type = Integer.parseInt(paymentData.app_Ext1);
        }
        else {
            kyPayInfo.purchase_type = 1;
        }
        kyPayInfo.app_order_id = paymentData.app_order_Id;//透传Id  (非必填)
        kyPayInfo.notify_url = paymentData.notify_Uri;
        kyPayInfo.app_extra1 = "";//透传参数 （非必填）
        kyPayInfo.app_extra2 = "";
        // Comes from the last submitExtendData call, or 1 if there has been none.
        kyPayInfo.level = String.valueOf(mLevel);
        Log.e("================","game_Role_Id"+ paymentData.game_Role_Id);
        Log.e("================","product_name"+  kyPayInfo.product_name);
        Log.e("================", "pay_id" +kyPayInfo.pay_id);
        Log.e("================","pay_amount"+ kyPayInfo.pay_amount);
        Log.e("================", "app_order_id" + kyPayInfo.app_order_id);
        // kyPayInfo is complete and final before it is captured, so the runnable sees the finished
        // order.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SolmeRaSdk.pay(kyPayInfo, new KyPayCallback() {
                    @Override
                    public void onPaySuccess() {
                    }

                    @Override
                    public void onPayFailure(String code, String msg) {
                    }
                });
            }
        });

        // This runs after posting, so the log line can appear before the SDK pay call starts.
        MuDebug.Log("开始充值 ....."+
                paymentData.amount+
                "  "+ paymentData.app_order_Id+
                "  "+ paymentData.sid+
                " "+ paymentData.app_User_Id+
                " "+ paymentData.game_Role_Id+
                " "+paymentData.product_Id+
                " "+ paymentData.app_user_Name+
                " "+ paymentData.app_Ext2+
                " "+ paymentData.game_Role_Id);
    }

    @Override
    public void changeAccount() {
        MuDebug.LogError("切换账号 .....");
        // Only the game is notified of a logout; the SDK is not called, so the SDK session stays
        // as it is.
        sendCallback(CALLBACK_LOGOUT, "");
        return;
    }

    @Override
    public void logoutAccount() {
        MuDebug.LogError("账号登出 .....");
        // The SDK logout is posted to the UI thread; the game hears it through the login
        // callback's onLogout once the SDK has logged out.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SolmeRaSdk.logout(MainActivity.this);
            }
        });


    }

    @Override
    public void logoutGame()
    {
        // Only tells the game it has logged out. The SDK session is left as it is.
        sendCallback(CALLBACK_LOGOUT, "");

    }

    //上报角色信息
    @Override
    public void submitExtendData(String data) {
        MuGameData muGameData = MuGameData.ParseGameData(data);
        // An empty roleLevel keeps the previous mLevel. Non-numeric text makes parseInt throw and
        // stops the rest of the method.
        if (!muGameData.roleLevel.isEmpty()) {
            mLevel = Integer.parseInt(muGameData.roleLevel);
        }
        //上报角色信息
        if(muGameData.dataType == 2 || muGameData.dataType == 3){
            final GameRoleBean gameRoleBean = new GameRoleBean();
            gameRoleBean.setRoleid(muGameData.roleID);
            gameRoleBean.setRolename(muGameData.roleName);
            // The server ID is concatenated with an empty string, giving its decimal text for the
            // role bean.
            gameRoleBean.setServerid(muGameData.serverID+"");
            gameRoleBean.setServername(muGameData.serverName);
            gameRoleBean.setLevel(muGameData.roleLevel);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    SolmeRaSdk.saveGameRoleInfo(MainActivity.this, gameRoleBean);
                }
            });
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                }
            });
        }
        if(muGameData.dataType == 3){
            MuDebug.Log(" ....进入游戏 ");

            //检查奖励
            SolmeRaSdk.checkReward();
        }
        else if(muGameData.dataType==11)
        {
            MuDebug.Log("Rong ....开始热更 ");
            // Goes through SendSDKEvent, so it is reported on every hot update rather than once
            // per tag.
            SendSDKEvent("update_jiaoben","update_jiaoben","","");
        }
        else if(muGameData.dataType==12)
        {
            MuDebug.Log("Rong ....结束热更 ");
        }
    }

    @Override
    public void onTrackEventAF( String tag,String key, String num) {

        ArrayMap<String, Object> data = new ArrayMap<String, Object>();
        data.put(key, num);
    }

    @Override
    public void showUserCenter(){
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees the result on the UI thread, after the base class has handled it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SolmeRaSdk.onActivityResult(requestCode, resultCode, data);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed to the SDK directly on the calling thread, after the base class handles it.
        SolmeRaSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void InitSecurityDevice()
    {
    }

    @Override
    public void FBLike()
    {
    }

    @Override
    public void FBShare(final String data,final String url)
    {
        MuDebug.Log("FBShare ....");
        // data and url go to the SDK unchanged. Success, cancel and error are only logged and
        // never reach the game.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                SolmeRaSdk.shareFacebook(MainActivity.this, data, url, new ShareCallback() {
                    @Override
                    public void Success() {
                        MuDebug.Log("FBShare .... Success");
                    }

                    @Override
                    public void Cancel() {
                        MuDebug.Log("FBShare .... Cancel");
                    }

                    @Override
                    public void Error(String msg) {
                        MuDebug.Log("FBShare .... Error"+msg);
                    }
                });

            }
        });
    }


    @Override
    public void AndroidGift()
    {
    }


    @Override
    public void SetFloatBall(boolean visible)
    {

        MuDebug.Log("Rong ....悬浮球显隐设置 " + visible);
        // Each branch posts its own SDK call, so the SDK call runs on the UI thread whichever way
        // it goes.
        if(visible)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    SolmeRaSdk.showFloatBall(MainActivity.this);
                }
            });

        }
        else
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    SolmeRaSdk.hideFloatBall(MainActivity.this);
                }
            });

        }
    }

    /**
     * @return 资源服务器最新版本号 带资源版本
     */
    @Override
    public String GetServerResVersion()
    {
        // Server version plus package count. For example, newVersion 2.1 with packageCount 35
        // gives "2.1.35".
        return HotUpdateMgr.getInstance().mVersionManager.netApkVersion.newVersion+ "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount ;
    }

    /***
     *@return 当前apk服务器版本号 带资源版本
     */
    @Override
    public String GetLocalResVersion() {
        // Pairs the local CurAPKVersion with the server's packageCount. ResUpdateSuccess changes
        // that local half.
        return ConfigInfo .CurAPKVersion+ "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount;
    }

    /***
     *@return 当前安装安卓包的版本 带资源版本
     */
    @Override
    public String GetInstallResVersion() {
        // Pairs the installed package version with the same server packageCount.
        return ConfigInfo.PackageVersion + "." + HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount;
    }
    /***
     * 热更资源的路径
     */
    @Override
    public String GetResUpdateUrl() {
        return HotUpdateMgr.getInstance().mVersionManager.netApkVersion.resUrl;
    }

    @Override
    public boolean IsNeedRuntimeUpdate() {
        return false;
    }
    /***
     * 资源更新完成
     */
    @Override
    public void ResUpdateSuccess(String version) {
        // The new version is stored in ConfigInfo and ProjectData, then persisted through
        // WriteApkVersion, so GetLocalResVersion reports it after a restart.
        ConfigInfo.CurAPKVersion = version;
        ProjectData.SetApkVersion(version);
        HotUpdateMgr.getInstance().mVersionManager.WriteApkVersion();
    }

    /**
     * 事件打点
     * @param tag
     * @param data
     */
    @Override
    public void SendSDKEvent(String tag,String eventName,String data,String extra) {
        // data must be JSON object text. Null or empty sends an empty map, and the same map goes
        // to both SDK event calls. Parse or SDK exceptions are caught and logged, so an exception
        // in the first call skips the second.
        try {
            Map<String, Object> map;
            if (null == data || data.isEmpty()) {
                map = new ArrayMap<>();
            } else {
                Gson gson = new Gson();
                map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
            }
            SolmeRaSdk.sendGameEvent(MainActivity.this,tag, map, true);
            SolmeRaSdk.sendFBGameEvent(this, eventName, map);
            MuDebug.Log(tag + " AAAAAE " + eventName + " 打点事件数据 data = " + data);
        } catch (Exception e) {
            MuDebug.Log(tag + " 打点上报异常" + data);
        }
    }

    public boolean GetEvent(String tag){
        // Returns true when the tag is new and records it, or false when the file already has it.
        // Either way the result decides whether SendJavaSDKEvent sends.
        String pathFile = getExternalFilesDir("version").getAbsolutePath();
        File sendEventFile = new File(pathFile, "SendEventFile.txt");
        if (sendEventFile.exists()) {
            try{
                String jsonStr = FileUtils.LoadJson(new BufferedReader(new FileReader(sendEventFile)));
                // An empty file records nothing and falls through to return true.
                if(!jsonStr.isEmpty()&& jsonStr.length()>0){
                    jsonStr = Encrypt.DeCode(jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    if(json.has(tag)){
                        // The tag is already recorded, so SendJavaSDKEvent skips the report.
                        return false;
                    }else{
                        json.put(tag,true);
                        FileUtils.WriteJson(json.toString(), sendEventFile.getPath());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // First use: the file is created holding only this tag.
            try{
                JSONObject json = new JSONObject();
                json.put(tag,true);
                FileUtils.WriteJson(json.toString(), sendEventFile.getPath());
            }catch (IOException e){
                e.printStackTrace();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Reached for new tags, for an empty file and whenever reading or writing throws. In each
        // of those cases the event is sent.
        return true;
    }

    public void SendJavaSDKEvent(String tag,String eventName,String data) {
        MuDebug.Log(tag + " AAAAAE " + eventName +" 打点AAAA");
        // The record file lives in app storage, so a tag sent once is not sent again on later
        // launches.
        if(!GetEvent(tag)){
            MuDebug.Log(tag + " AAAAAE " + eventName +" 打点事件数据 已存在 " );
            return;
        }
        try {
            Map<String, Object> map;
            if (null == data || data.isEmpty()) {
                map = new ArrayMap<>();
            } else {
                Gson gson = new Gson();
                map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
            }
            SolmeRaSdk.sendGameEvent(MainActivity.this,tag, map, true);
            SolmeRaSdk.sendFBGameEvent(this, eventName, map);
            MuDebug.Log(tag + " AAAAAE " + eventName + " 打点事件数据 data = " + data);
        } catch (Exception e) {
            MuDebug.Log(tag + " 打点上报异常 + " + data);
        }
    }

    @Override
    public void GoCustomerService()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                SolmeRaSdk.goCustomerService(MainActivity.this);
            }
        });
    }

    @Override
    public String GetSDKVersion() {
        return SolmeRaSdk.getSdkserver();
    }

    @Override
    public String GetUuid() {
        return SolmeRaSdk.getUuid();
    }
    /***
     * 如果返回false，代表该语言已是当前语言
     * 如果返回true，代表切换成功
     */
    @Override
    public boolean SetDeflanguage(String lan) {
        // Returns false when lan equals the current language, for example "en" while already on
        // "en". Otherwise it updates ConfigInfo and the version manager.
        if (lan.equals(ConfigInfo.Currlanguage)) {
            return false;
        }
        ConfigInfo.Currlanguage = lan;
        HotUpdateMgr.getInstance().mVersionManager.SetCurrlanguage(lan);
        return true;
    }

    @Override
    public String GetCurrentlanguage() {
        return ConfigInfo.Currlanguage;
    }

    @Override
    public int IsExternalNet() {
        return ConfigInfo.externalNet;
    }


    @Override
    public boolean IsSdk() {
        // SDK mode means a non-empty SDKGameID.
        return !ConfigInfo.SDKGameID.equals("");
    }
    @Override
    public String GetPid()
    {
        return ConfigInfo.pId;
    }

    @Override
    public String GetHotUpdateConfigUrl() {
        return ConfigInfo.VersionURL;
    }

    public boolean GetDebugState() {
        return ConfigInfo.isDebugState;
    }

    public String GetVersionConfig() { return ConfigInfo.versionConfig; }

    @Override
    public void ShowQuestSurvey() {
    }


    @Override
    public String getPlatformID() {
        return null;
    }

    @Override
    public void initOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public int isSpecialLoadSkin() {
        return 0;
    }

    @Override
    public int IsSDKDevelopApk() {
        return 1;
    }

    @Override
    public void login(String account) {

    }

    @Override
    public void showCustomerCenter() {

    }

    @Override
    public void OpenActivityWithWeb(String openUrl) {

    }

    @Override
    public void MyCustomerCenter(String inRoleid) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
