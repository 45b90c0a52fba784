/*
 * Starts the SDK and wires up the Adjust attribution library. init stores the application context,
 * registers activity tracking, sets up the HTTP client and requests the server config. initAdjust
 * builds the Adjust config from manifest meta-data and starts Adjust, then asks for the Adjust
 * adid and saves it through UserInfoOperateUtil. sdkActive starts activation through SDKSetInit,
 * which keeps polling for that saved adid before it sends the activation request.
 */
package com.app.commom_ky;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAdidReadListener;
import com.adjust.sdk.OnAttributionChangedListener;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

public class CommonPartyInit {
    public static boolean isLoginSuccess = false;
    /**
     * Application context, set by init; it stays null until init has run.
     */
    public static Context mContext;

    /**
     * 获取AdjustAdid
     */
    private static void getAdjustAdid() {
        // The adid comes back later through this listener. Saving it is what lets SDKSetInit's
        // activation check stop waiting.
        Adjust.getAdid(new OnAdidReadListener() {
            @Override
            public void onAdidRead(String adid) {
                UserInfoOperateUtil.saveAdjustAdid(adid);
            }
        });
    }

    public static void init(Application application) {
        // A null callback means the config request still runs, but nothing is told whether it
        // succeeded or failed.
        init(application, null);
    }

    /**
     * 初始化Adjust
     *
     * @param application
     */
    public static void initAdjust(Application application) {
        String appToken = MetaUtils.getAdjustParam(application, "apptoken");

        String environment;
        // Only the exact value "production" picks the production environment; any other value,
        // including an empty one, picks sandbox.
        if (MetaUtils.getAdjustParam(application, "adjustEnv").equals("production")) {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        } else {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        AdjustConfig config = new AdjustConfig(application, appToken, environment);

        //设置关联的默认追踪器
        if (MetaUtils.getAdjustParam(application, "trackertoken").length() > 0) {
            config.setDefaultTracker(MetaUtils.getAdjustParam(application, "trackertoken"));
        }
        //设置adjust回调参数
        Adjust.addGlobalCallbackParameter("package_id", SDKSetUtils.getAppId());
        Adjust.addGlobalCallbackParameter("gameid", SDKSetUtils.getGAME_ID());

        //欧盟用户设置延迟处理
        if (UserInfoOperateUtil.getIsUserFromEU().equals("1")) {
            config.enableFirstSessionDelay();
        }

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {

            }
        });

        // The app id is taken from the manifest meta-data and set only when it is non-null and
        // non-empty.
        String appid = MetaUtils.getMetaValue(application.getApplicationContext(), "com.facebook.sdk.ApplicationId");
        if (appid != null && !appid.isEmpty()) {
            config.setFbAppId(appid);
        }

        //设置日志模式
        config.setLogLevel(LogLevel.VERBOSE);
        config.enableSendingInBackground();
        Adjust.initSdk(config);
        Adjust.enable();

        // This runs after initSdk. The adid arrives through the callback in getAdjustAdid.
        getAdjustAdid();
    }

    /**
     * 游戏激活
     *
     * @param application
     * @param listener
     */
    public static void sdkActive(Application application, OnSDKConfigCallback listener) {
        new SDKSetInit().initSDKActive(application, listener);
    }

    /**
     * 游戏配置信息
     *
     * @param application
     * @param listener
     */
    public static void init(Application application, OnSDKConfigCallback listener) {
        mContext = application.getApplicationContext();
        //注册activity监听
        ActivityStack.init(application);
        //初始化网络框架
        OkHttpInit.init(application);
        //获取sdk初始化参数
        new SDKSetInit().initSDKConfig(listener);
    }
}
