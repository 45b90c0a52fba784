/*
 * Static analytics layer that turns app, account, role and payment moments into named events and
 * passes them, with a HashMap of fields, to the inherited senders (sendDataFlush, objectEvent,
 * sendDataByDanaData, sendFBGameEvent, sendFBPayEvent) and to Firebase. Most payment and page
 * events read the role saved by roleLogin, createRole or sendGameEvent and send empty strings when
 * none is saved, so those calls should come first if the events are to carry role fields. init
 * sets up Firebase and sends the activation event, either at once or after polling for the Adjust
 * adid. Every method uses CommonPartyInit.mContext, so it must be set before any method here is
 * called. postPaySuccess is the entry point for a completed payment: it rewrites the price, checks
 * the local pay count, and fires the first-pay, third-pay and purchase events.
 */
package com.app.commom_ky.dana;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.Item;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.global.SwitchConfig;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计sdk
 */
public class SDKDanaClient extends DanaClient {

    /************************事件************************/
    // firebase埋点
    public static FirebaseAnalytics mFirebaseAnalytics;
    // 激活
    private static final String Event_App_Activation = "activation";
    // app奔溃
    private static final String EVENT_APP_ERROR = "apperror";
    // 充值取消
    private static final String Event_Pay_Cancel = "cancelpay";
    // 充值失败
    private static final String Event_Pay_Faild = "payfail";
    // 进入后端
    private static final String Event_Enter_Background = "enterbackground";
    //进入前端
    private static final String Event_Enter_Front = "enterfront";
    // 创建角色
    private static final String EVENT_CREATE_ROLE = "createrole";
    // 角色登陆
    private static final String EVENT_ROLE_LOGIN = "rolelogin";
    //达到LV2
    private static final String EVENT_LV2 = "LV2";
    //页面关闭
    private static final String Event_Close_Page = "closepage";
    //第一次充值
    private static final String Event_Pay_First = "firstpay";
    //充值三次付费人数
    private static final String Event_Pay_3_Times = "pay3times";
    //找回密码
    private static final String EVENT_FIND_PWD = "findword";
    //升级sdk
    private static final String Event_Sdk_Activation = "dupgrade";
    //开始充值
    private static final String Event_Pay_Start = "startpay";
    //领取礼物
    private static final String EVENT_GET_GIFT = "getgift";
    // 心跳
    private static final String EVENT_HEART_BEAT = "heartbeat";
    //开始订阅充值
    private static final String Event_Subs_Start = "startsubspay";
    // 注册
    private static final String Event_Register = "click_register";
    // 快速登陆成功
    private static final String Event_Login_Successed_Quick = "login_successed_quick";
    // 账号登陆成功
    private static final String Event_Login_Successed_Account = "login_successed_account";
    // 谷歌登陆成功
    private static final String Event_Login_Successed_Google = "login_successed_google";
    // 脸书登陆成功
    private static final String Event_Login_Successed_Fb = "login_successed_fb";
    // hiki登陆成功
    private static final String Event_Login_Successed_Preamble_Code = "login_successed_hiki";
    // naver登陆成功
    private static final String Event_Login_Successed_Naver = "login_successed_naver";
    // 登陆接口
    private static final String Event_Login = "click_login";
    // 登出
    private static final String Event_Logout = "logout";
    // fb 完成注册
    private static final String Event_Complete_Registration = "fb_mobile_complete_registration";
    /**
     * postEventRegister sends this name through objectEvent and the
     * fb_mobile_complete_registration name above through sendFBGameEvent, so one registration
     * gives two differently named events.
     */
    private static final String Event_Complete_Registration2 = "Complete_Registration";
    // fb 付费
    private static final String Event_Purchase = "fb_mobile_purchase";

    //消耗开始
    private static final String Event_Start_Consume = "startconsume";
    //消耗成功
    private static final String Event_Consume_Success = "consumesuccess";
    //消耗失败
    private static final String Event_Consume_Faild = "consumefaild";
    //购买
    private static final String Event_purchase= "purchase";


    /************************事件************************/

    private static final String EVENT_APP_LIST = "applist";
    /**
     * Used only by sendUpaccount, which always sends it with type "1".
     */
    private static final String EVENT_UPACCOUNT = "upaccount";
    private static final String EVENT_HOT_START = "hotstart";//热启动,自定义事件
    private static final String EVENT_HOT_END = "hotend";     //热启动结束,自定义事件

    /**
     * ChooseLoginPage sends this name through the Facebook game sender, objectEvent and KyLog.
     */
    private static final String Choose_Login_Page = "choose_login_page";

    // 等待adjust adid的轮询次数
    static int adidPollCount = 1;

    /**
     * Asks Adjust for the Google advertising id and saves it in the listener. Callers call
     * appActivation straight after this and do not wait for the listener, so activation can go out
     * before the id is saved.
     */
    public static void getGPSAdid(Context context){
       Adjust.getGoogleAdId(context, new  OnGoogleAdIdReadListener() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                // The id is saved exactly as the listener passes it, with no check for null or
                // empty.
                UserInfoOperateUtil.saveGPSAdid(googleAdId);
            }
        });
    }
    /**
     * Sends activation with an empty field map to both the Facebook game sender and objectEvent,
     * then logs it. init and initSDKDelayed are its only callers, and they call it after
     * getGPSAdid.
     */
    private static void appActivation() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The same map object goes to both senders, so any fields added here reach both.
        sendFBGameEvent(CommonPartyInit.mContext,Event_App_Activation,hashMap);
        objectEvent(CommonPartyInit.mContext,Event_App_Activation,hashMap,true);
        KyLog.sdk_event(Event_App_Activation, Event_App_Activation);
    }
    //点击登陆页面
    public static void ChooseLoginPage() {
        HashMap<String, Object> hashMap = new HashMap<>();
        sendFBGameEvent(CommonPartyInit.mContext, Choose_Login_Page, hashMap);
        objectEvent(CommonPartyInit.mContext,Choose_Login_Page,hashMap,true);
        KyLog.sdk_event(Choose_Login_Page, Choose_Login_Page);
    }

    public static void initLogin(String loginName) {
    }

    //HOT_Start   (热启动)
    public static void hotStart() {
        // Hot start carries no fields, and the event name alone marks it.
        HashMap<String, Object> map = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_START, map);
    }

    //HOT_END  (热启动结束)
    public static void hotEnd() {
        // Hot end mirrors hotStart and also sends an empty map, so the time between the two events
        // has to be worked out from when they are received.
        HashMap<String, Object> map = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, EVENT_HOT_END, map);
    }

    /**
     * 发送崩溃信息
     * @param crash
     */
    public static void sendCrashData(String crash) {
        // The whole crash text goes under the single key "type" and is sent as given, with no
        // trimming or length limit.
        Map<String, Object> info = new HashMap<>();
        info.put("type", crash);
        sendDataFlush(CommonPartyInit.mContext, EVENT_APP_ERROR, info);
    }

    /**
     * 心跳
     */
    public static void sendHeartBeat() {
        Map<String, Object> info = new HashMap<>();
        // pagestaytime is a fixed string "6000" on every heartbeat, not a measured time, unlike
        // the long values sent by postEventEnterBackground and postEventEnterFront.
        info.put("pagestaytime", "6000");
        sendDataFlush(CommonPartyInit.mContext, EVENT_HEART_BEAT, info);
    }

    /**
     * 发送领取礼物事件
     */
    public static void sendGetGift(String gift) {
        Map<String, Object> info = new HashMap<>();
        // type is always the string "1" and itemid is the gift text as passed.
        info.put("type", "1");
        info.put("itemid", gift);
        sendDataFlush(CommonPartyInit.mContext, EVENT_GET_GIFT, info);
    }
    /**
     * Sends activation at most once per call. With no network nothing is sent and nothing is
     * scheduled. With a saved Adjust adid it is sent at once, and without one initSDKDelayed polls
     * for it.
     */
    public static void init(Application application) {
        //firebase初始化
        if ("null".equals(MetaUtils.getAppChannel(application))) {
            // Firebase is created only when the app channel equals the literal string "null".
            // Otherwise mFirebaseAnalytics stays null. postFileBaseAndFBPay uses the same channel
            // check before it calls logEvent, so the two checks must change together.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }
        // Network is checked on CommonPartyInit.mContext, not on the application passed in, so
        // mContext must already be set when init runs.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // getAdjustAdid is read twice. Null and the empty string both count as "no adid" and
            // start polling.
            if (UserInfoOperateUtil.getAdjustAdid() == null || UserInfoOperateUtil.getAdjustAdid().equals("")) {
                initSDKDelayed(application);
            } else {
                // Same order as in the polling path: request the advertising id first, then send
                // activation without waiting for it.
                getGPSAdid(application);
                appActivation();
            }
        }
    }

    /**
     * 每秒检查一次adjust adid，拿到后或次数用完后发送激活
     */
    private static void initSDKDelayed(final Application application) {
        // A Handler made with no arguments is tied to the calling thread's Looper, so init must
        // run on a thread that has one, such as the main thread. The same handler re-posts the
        // Runnable below.
        final Handler handler = new Handler();
        // The first check runs one second after init, not at once, even if the adid is already
        // there by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts polls, not elapsed time: the first run happens one second after init with
                // adidPollCount at 1, and each miss adds one and re-posts. At adidPollCount equal to
                // 10, about ten seconds in, activation is sent even without an adjust adid, so
                // activation is never skipped once this runs.
                if (adidPollCount < 10) {
                    // Uses the same null-or-empty test as init. Once an adid is found, the
                    // Runnable stops re-posting itself.
                    if (UserInfoOperateUtil.getAdjustAdid() != null && !UserInfoOperateUtil.getAdjustAdid().equals("")) {
                        getGPSAdid(application);
                        appActivation();
                    } else {
                        // adidPollCount is static and never reset, so a second initSDKDelayed in
                        // the same process starts from wherever the first one stopped.
                        adidPollCount++;
                        handler.postDelayed(this, 1000L);
                    }
                } else {
                    // Reached once ten polls have run without an adid. Activation is then sent
                    // anyway, so a missing Adjust adid delays activation but does not block it.
                    getGPSAdid(application);
                    appActivation();
                }
            }
        }, 1000L);
    }

        /**
        * 充值取消
        */
    public static void postPayCancel(String revenue, String currency,
                                     int type, String orderId, String gid, String pay_amount) {
        // Builds the cancel payload. revenue and pay_amount are both sent as passed, and the int
        // type is turned into a string, e.g. 2 becomes "2".
        Map<String, Object> info = new HashMap<>();
        info.put("revenue", revenue);
        info.put("currency", currency);
        info.put("type", type + "");
        info.put("orderid", orderId); //totalId
        // The saved role is read once. If there is none, roleid, rolename and serverid are all
        // sent as empty strings, not left out.
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("itemid", gid); //productId
        // itemnum is always the integer 1, whatever the order holds.
        info.put("itemnum", 1); //数量
        info.put("pay_amount", pay_amount);
        // Sent through objectEvent with the flag false, the same as the other pay and consume step
        // events. Activation, first pay, register and login use true.
        objectEvent(CommonPartyInit.mContext, Event_Pay_Cancel, info, false);

    }

    /**
     * 充值失败
     */
    public static void postPayFaild(String revenue, String currency,
                                    String orderId, int type, String gid, String status) {
        // Unlike postPayCancel, the revenue argument is sent under pay_amount, and there is no
        // separate revenue key.
        Map<String, Object> info = new HashMap<>();
        info.put("orderid", orderId);
        info.put("type", type + "");
        info.put("status", status);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("currency", currency);
        info.put("pay_amount", revenue);
        info.put("itemid", gid);
        info.put("itemnum", 1);
        objectEvent(CommonPartyInit.mContext, Event_Pay_Faild, info, false);

    }

    /**
     * 进入后台
     */
    public static void postEventEnterBackground(long pagestaytime) {
        HashMap<String, Object> info = new HashMap<>();
        // pagestaytime is the long value passed in, kept as a number rather than a string.
        info.put("pagestaytime", pagestaytime);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Background, info);
    }

    /**
     * 进入前端
     */
    public static void postEventEnterFront(long time) {
        HashMap<String, Object> info = new HashMap<>();
        // Same shape as postEventEnterBackground, with the caller's time under pagestaytime.
        info.put("pagestaytime", time);
        sendDataFlush(CommonPartyInit.mContext, Event_Enter_Front, info);
    }

    /**
     * 发布游戏产生的事件
     */
    public static void sendGameEvent(String type, HashMap<String, Object> map) {
        // A null map is replaced with an empty one, so the event still goes out with no fields.
        if (map == null) {
            map = new HashMap<>();
        }
        // The event is sent before the role is pulled out. If the role lines below throw, the
        // event has already gone.
        sendDataFlush(CommonPartyInit.mContext, type, map);

        // Only createrole and rolelogin update the saved role. For these, the map must hold
        // non-null roleid, rolename, serverid and servername, or toString throws a
        // NullPointerException. Numeric values are saved as their string form, e.g. 1001 becomes
        // "1001".
        if (EVENT_CREATE_ROLE.equals(type) || EVENT_ROLE_LOGIN.equals(type)) {
            GameRoleBean gameRole = new GameRoleBean();
            gameRole.setRoleid(map.get("roleid").toString());
            gameRole.setRolename(map.get("rolename").toString());
            gameRole.setServerid(map.get("serverid").toString());
            gameRole.setServername(map.get("servername").toString());
            UserInfoOperateUtil.saveGameRoleInfo(gameRole);
        }
    }

    /**
     * 角色登陆
     */
    public static void roleLogin(String roleId, String roleName, String serverId, String serverName) {
        // The role is saved before the event is sent, so events fired after this call carry this
        // role.
        Map<String, Object> info = new HashMap<>();
        GameRoleBean gameRole = new GameRoleBean();
        gameRole.setRoleid(roleId);
        gameRole.setRolename(roleName);
        gameRole.setServerid(serverId);
        gameRole.setServername(serverName);
        UserInfoOperateUtil.saveGameRoleInfo(gameRole);

        // servername is saved with the role but is not part of the rolelogin payload.
        info.put("roleid", roleId);
        info.put("rolename", roleName);
        info.put("serverid", serverId);
        sendDataFlush(CommonPartyInit.mContext, EVENT_ROLE_LOGIN, info);
        KyLog.sdk_event(EVENT_ROLE_LOGIN, "");
    }

    /**
     * 创建角色
     */
    public static void createRole(String roleId, String roleName, String serverId, String serverName) {
        // Same save-then-send order as roleLogin. Only the event name differs.
        Map<String, Object> info = new HashMap<>();
        GameRoleBean gameRole = new GameRoleBean();
        gameRole.setRoleid(roleId);
        gameRole.setRolename(roleName);
        gameRole.setServerid(serverId);
        gameRole.setServername(serverName);
        UserInfoOperateUtil.saveGameRoleInfo(gameRole);
        info.put("roleid", roleId);
        info.put("rolename", roleName);
        info.put("serverid", serverId);
        sendDataFlush(CommonPartyInit.mContext, EVENT_CREATE_ROLE, info);
        KyLog.sdk_event(EVENT_CREATE_ROLE, "");
    }

    /**
     * 达到lv2
     */
    public static void postLV2(String roleId, String roleName, String serverId) {
        // Uses the role passed by the caller, not the saved role, and does not update the saved
        // role.
        Map<String, Object> info = new HashMap<>();
        info.put("roleid", roleId);
        info.put("rolename", roleName);
        info.put("serverid", serverId);
        sendDataFlush(CommonPartyInit.mContext, EVENT_LV2, info);
    }

    /**
     * 发送游戏页面关闭事件
     */
    public static void postPageClose() {
        // Page close carries the local time of the call and the saved role, with empty strings
        // when no role is saved.
        Map<String, Object> info = new HashMap<>();
        // A new SimpleDateFormat is made on every call. That class is not safe to share between
        // threads, so a shared instance would need locking. The pattern puts Chinese year, month
        // and day markers and the milliseconds into the text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");// 设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String nowTime = sdf.format(date);
        info.put("actiontime", nowTime);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Close_Page, info);

    }

    /**
     * 开始消耗
     */
    public static void postStartConsume(String totalId, String currency, String pay_amount, String status) {
        // Consume start sends the order id under orderid, plus a status and the logged-in user's
        // id.
        Map<String, Object> info = new HashMap<>();
        info.put("orderid", totalId);
        info.put("currency", currency);
        info.put("status", status);
        // getLoginUserInfo must not return null here, or the call throws before any event is sent.
        info.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        info.put("pay_amount", pay_amount);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");// 设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String nowTime = sdf.format(date);
        info.put("actiontime", nowTime);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        objectEvent(CommonPartyInit.mContext, Event_Start_Consume, info, false);
        KyLog.sdk_event(Event_Start_Consume, "");
    }

    /**
     * 消耗失败
     */
    public static void postConsumeFaild(String totalId, String currency, String pay_amount) {
        // Same payload as postStartConsume, but without status or ouid, so this one needs no
        // logged-in user.
        Map<String, Object> info = new HashMap<>();
        info.put("orderid", totalId);
        info.put("currency", currency);
        info.put("pay_amount", pay_amount);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");// 设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String nowTime = sdf.format(date);
        info.put("actiontime", nowTime);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        objectEvent(CommonPartyInit.mContext, Event_Consume_Faild, info, false);
        KyLog.sdk_event(Event_Consume_Faild, "");
    }

    /**
     * 消耗成功
     */
    public static void postConsumeSuccess(String totalId, String currency, String pay_amount) {

        // Same payload as postConsumeFaild, plus transaction_id. That key repeats the order id in
        // the field name Firebase uses for purchases.
        Map<String, Object> info = new HashMap<>();
        info.put("orderid", totalId);
        info.put("currency", currency);
        /*******firebase付费上传参数**********/
        info.put("transaction_id", totalId);
        /***************************/
        info.put("pay_amount", pay_amount);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss-SSS(毫秒)");// 设置日期格式
        Date date = new Date(System.currentTimeMillis());
        String nowTime = sdf.format(date);
        info.put("actiontime", nowTime);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");

        objectEvent(CommonPartyInit.mContext, Event_Consume_Success, info, false);

        KyLog.sdk_event(Event_Consume_Success, "");
    }


    /**
     * 发送充值成功消息
     */
    public static void postPaySuccess(String pay_amount, String currency, String orderId, final int type, String gid) {
        // Runs in this order: rewrite the price from the product list, save and read the pay
        // count, then send first-pay or third-pay and the purchase events. The amount and currency
        // after the rewrite are what reach every event below.
        Map<String, Object> info = new HashMap<>();
        //按商品id查找统计金额
        List<SDKConfigBean.ProductList> mProductList = SDKSetUtils.getProduct_list();
        // The first product whose id equals gid wins, and gid must not be null because equals is
        // called on it. With no match, the caller's amount and currency are kept.
        for (SDKConfigBean.ProductList mPL : mProductList) {
            if (gid.equals(mPL.getProduct_id())) {
                //给firebase处理外币价格
                pay_amount = mPL.getStatistical_amount();
                // On a match the currency is forced to "USD". For example, gid "g1" with
                // statistical amount "0.99" sends pay_amount "0.99" and currency "USD", whatever
                // the local price was.
                currency = "USD";
                break;
            }
        }

        info.put("orderid", orderId);
        info.put("type", type + "");
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("currency", currency);
        info.put("transaction_id", orderId);
        info.put("pay_amount", pay_amount);
        info.put("value", pay_amount);
        info.put("itemid", gid);
        info.put("itemnum", 1);
        //保存数据到本地进行充值三次的判断
        UserInfoOperateUtil.savePayCount();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        // With no login info, no pay count, first-pay or purchase events are sent, although the
        // count has already been saved.
        if (loginInfoBean != null) {
            PayCountBean payCountBean = UserInfoOperateUtil.getAccountPayCount(loginInfoBean.getUser_id());
            // Both checks test for exact values. A count of 1 sends firstpay, 3 sends pay3times,
            // and 2, 4 or more send neither, so each goes out at most once per account as long as
            // the count only grows.
            if (payCountBean != null && payCountBean.getCount() == 3) {
                postPay3Times();
            } else if (payCountBean != null && payCountBean.getCount() == 1) {
                postFirstPay(orderId, currency, pay_amount, gid, type);
            }
            //firebase事件 fb游戏事件 --付费事件
            postFileBaseAndFBPay(orderId, currency, pay_amount, gid, type);

        }
    }

    /**
     * 发送到账成功
     */
    public static void postSendSuccess(String totalId) {
        Map<String, Object> info = new HashMap<>();
        info.put("orderid", totalId);
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
    }

    /**
     * 充值三次付费人数
     */
    public static void postPay3Times() {
        // code is always the string "3". The role comes from saved state, so it is whatever role
        // was last saved when the third payment landed.
        Map<String, Object> info = new HashMap<>();
        info.put("code", "3");
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        sendDataFlush(CommonPartyInit.mContext, Event_Pay_3_Times, info);
        KyLog.sdk_event(Event_Pay_3_Times, "");
    }

    /**
     * 找回密码
     */
    public static void postFindPwd(int type) {
        Map<String, Object> info = new HashMap<>();
        // type is sent as an int, not turned into a string as in the pay events.
        info.put("type", type);
        sendDataFlush(CommonPartyInit.mContext, EVENT_FIND_PWD, info);
    }

    /**
     * 首次付费统计
     */
    public static void postFirstPay(String totalId, String currency, String pay_amount, String gid, int type) {
        // Called from postPaySuccess with the rewritten amount and currency. type stays an int
        // here, while postPaySuccess and postPayCancel send it as a string.
        Map<String, Object> info = new HashMap<>();
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("currency", currency);
        info.put("pay_amount", pay_amount);
        info.put("type", type);
        info.put("orderid", totalId);
        info.put("itemid", gid);
        info.put("itemnum", 1);
        // First pay goes to the Facebook game sender and to objectEvent with the flag true, then
        // to KyLog.
        sendFBGameEvent(CommonPartyInit.mContext, Event_Pay_First, info);
        objectEvent(CommonPartyInit.mContext, Event_Pay_First, info, true);
        KyLog.sdk_event(Event_Pay_First, Event_Pay_First);
    }

    /**
     * 开始订阅充值
     */
    public static void postPaySubsStart(int type, String revenue, String currency, String totalId, String status, String gid) {
        // The int parameter named type is sent under "step", and the status string under "type".
        Map<String, Object> info = new HashMap<>();
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("currency", currency);
        info.put("revenue", revenue);
        info.put("step", String.valueOf(type));
        info.put("type", status);
        info.put("orderid", totalId);
        info.put("itemid", gid);
        info.put("itemnum", 1);
        // Subscription start goes through sendDataFlush, while postPayStart goes through
        // objectEvent. Changing the sender changes which path receives the event.
        sendDataFlush(CommonPartyInit.mContext, Event_Subs_Start, info);
    }

    /**
     * 开始充值
     */
    public static void postPayStart(int type, String revenue, String currency, String totalId, String status, String gid, String
            pay_amount) {
        // Same field layout as postPaySubsStart, plus pay_amount. Here too the int goes under step
        // and status under type.
        Map<String, Object> info = new HashMap<>();
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
        info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
        info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
        info.put("currency", currency);
        info.put("revenue", revenue);
        info.put("pay_amount", pay_amount);
        info.put("step", String.valueOf(type));
        info.put("type", status);
        info.put("orderid", totalId);
        info.put("itemid", gid);
        info.put("itemnum", 1);
        objectEvent(CommonPartyInit.mContext, Event_Pay_Start, info, false);
    }

    /**
     * 发送升级sdk的点
     */
    public static void sdkActivation() {
        // Sends an empty map through sendDataByDanaData rather than sendDataFlush.
        HashMap<String, Object> hashMap = new HashMap<>();
        sendDataByDanaData(Event_Sdk_Activation, hashMap);
    }

    /**
     * 发送upaccount事件
     */
    public static void sendUpaccount() {
        Map<String, Object> info = new HashMap<>();
        // type is always the string "1".
        info.put("type", "1");
        sendDataFlush(CommonPartyInit.mContext, EVENT_UPACCOUNT, info);
        KyLog.sdk_event(EVENT_UPACCOUNT, "");
    }

    /**
     * 点击悬浮球打点
     */
    public static void postClickBall() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The event name is an inline literal rather than one of the constants above.
        sendDataFlush(CommonPartyInit.mContext, "clickball", hashMap);
    }

    /**
     * 注册成功
     */
    public static void postEventRegister(String type) {
        // Maps the login type to a numeric code and a registration-method label. For example,
        // LOGIN_TYPE_GOOGLE gives type 4 and "Google". Code 3 is not used. A type that matches
        // none of the branches returns before any event is sent.
        Map<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_ACCOUNT)) {
            map.put("type", 1);
            bundle.putString("type", "1");
            map.put("fb_registration_method", "Email");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_GUEST)) {
            map.put("type", 2);
            bundle.putString("type", "2");
            map.put("fb_registration_method", "Guest");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_GOOGLE)) {
            map.put("type", 4);
            bundle.putString("type", "4");
            map.put("fb_registration_method", "Google");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_FACEBOOK)) {
            map.put("type", 5);
            bundle.putString("type", "5");
            map.put("fb_registration_method", "Facebook");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_NAVER)) {
            map.put("type", 6);
            bundle.putString("type", "6");
            map.put("fb_registration_method", "Naver");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_LINE)) {
            map.put("type", 7);
            bundle.putString("type", "7");
            map.put("fb_registration_method", "Line");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_TWITTER)) {
            map.put("type", 8);
            bundle.putString("type", "8");
            map.put("fb_registration_method", "Twitter");
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_HUAWEI)) {
            map.put("type", 9);
            bundle.putString("type", "9");
            map.put("fb_registration_method", "Huawei");
        } else {
            return;
        }
        // Needs a non-null login user for ouid, so this must run after the login info is saved.
        map.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // One map goes to three senders: click_register through sendDataByDanaData,
        // Complete_Registration through objectEvent, and the Facebook completion name through the
        // game sender.
        sendDataByDanaData(Event_Register, map);
        // 完成注册 event
        objectEvent(CommonPartyInit.mContext,Event_Complete_Registration2,map,true);
        sendFBGameEvent(CommonPartyInit.mContext, Event_Complete_Registration, map);
        KyLog.sdk_event(Event_Complete_Registration2,Event_Complete_Registration);
    }

    /**
     * 登陆成功
     */
    public static void postEventLogin(String type) {
        // Each known type sets a numeric code and, for account, guest, Google, Facebook, Naver and
        // the preamble-code type, also sends a method-specific success event to three channels.
        // For example, guest sets type 2, sends login_successed_quick, and then click_login.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_ACCOUNT)) {
            map.put("type", 1);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Account, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Account,Event_Login_Successed_Account);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_GUEST)) {
            map.put("type", 2);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Quick, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Quick,Event_Login_Successed_Quick);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_GOOGLE)) {
            map.put("type", 4);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Google, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Google,Event_Login_Successed_Google);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_FACEBOOK)) {
            map.put("type", 5);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Fb, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Fb,Event_Login_Successed_Fb);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_NAVER)) {
            map.put("type", 6);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Naver, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Naver, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Naver,Event_Login_Successed_Naver);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_LINE)) {
            // Line, Twitter and Huawei only set their code (7, 8, 9). They skip the per-method
            // success events and still reach click_login.
            map.put("type", 7);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_TWITTER)) {
            map.put("type", 8);
        }else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_HUAWEI)){
            map.put("type",9);
        } else if (TextUtils.equals(type, SwitchConfig.LOGIN_TYPE_PREAMBLE_CODE)) {
            map.put("type", 10);
            //事件统计
            objectEvent(CommonPartyInit.mContext, Event_Login_Successed_Preamble_Code, map, true);
            // FB游戏事件
            sendFBGameEvent(CommonPartyInit.mContext, Event_Login_Successed_Preamble_Code, map);
            //KY事件收藏
            KyLog.sdk_event(Event_Login_Successed_Preamble_Code,Event_Login_Successed_Preamble_Code);
        } else {
            // A type that matches none of the branches sends nothing at all, not even click_login.
            return;
        }
        // Sent last, after any per-method event, so the map already holds the type code.
        sendDataByDanaData(Event_Login, map);
    }

    /**
     * 登出
     */
    public static void postEventLogout() {
        // Logout carries no fields.
        HashMap<String, Object> info = new HashMap<>();
        sendDataFlush(CommonPartyInit.mContext, Event_Logout, info);
    }

    /**
     * firebase和fb付费事件
     *
     * @param currency
     * @param pay_amount
     */
    public static void postFileBaseAndFBPay(String totalId, String currency, String pay_amount, String gid, final int type) {
        // Anything that throws inside this block, such as a pay_amount that cannot be parsed, ends
        // the method silently. Whatever was already sent stays sent, and nothing after the failure
        // is sent.
        try{
            Map<String, Object> info = new HashMap<>();
            GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            info.put("roleid", gameRoleBean != null ? gameRoleBean.getRoleid() : "");
            info.put("rolename", gameRoleBean != null ? gameRoleBean.getRolename() : "");
            info.put("serverid", gameRoleBean != null ? gameRoleBean.getServerid() : "");
            info.put("currency", currency);
            /*******firebase付费上传参数**********/
            info.put("transaction_id", totalId);
            /***************************/
            info.put("pay_amount", pay_amount);
            // value repeats pay_amount as a string. Firebase gets its numeric value separately
            // below.
            info.put("value", pay_amount);
            info.put("type", type);
            info.put("orderid", totalId);
            info.put("itemid", gid);
            info.put("itemnum", 1);

            // fb游戏事件统计
            Double num = new Double(pay_amount);
            info.put("fb_currency", currency);
            info.put("fb_content_type", "product");
            info.put("fb_content", gid);
            // The Facebook purchase event always goes out when parsing succeeds, whatever the
            // channel.
            sendFBPayEvent(CommonPartyInit.mContext, Event_Purchase, info, num);
            boolean isOKChannel =
                    "null".equals(MetaUtils.getAppChannel(CommonPartyInit.mContext));
            if (isOKChannel) {
                KyLog.pay_fb(KyLog.TAG_FB + "fb_mobile_purchase" + ",支付金额=" + pay_amount + ",货币类型=" + currency);
                List<Item> items = new ArrayList<>();
                Item item = new Item();
                item.setItem_id(gid);
                items.add(item);
                // The items list is added only after the Facebook event is sent, so only later
                // readers of info see it.
                info.put("items", items);
                Bundle mBundle = new Bundle();
                mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, gid);
                mBundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                mBundle.putString(FirebaseAnalytics.Param.PRICE, pay_amount);
                // The amount is parsed again for VALUE, while PRICE keeps the original string.
                mBundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(pay_amount));
                mBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, totalId);

                // Logs the standard Firebase purchase event, using the order id as the transaction
                // id.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, mBundle);
                KyLog.pay_fb(KyLog.TAG_FILEBASE + FirebaseAnalytics.Event.PURCHASE + ",支付金额=" + pay_amount + ",货币类型=" + currency);
            }
        }catch (Exception e){

        }

    }

}
