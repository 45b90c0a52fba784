/*
 * Runs the two server calls, SDK init and SDK activate, each a POST with an empty parameter map.
 * This presenter is the callback, and the tag tells the two responses apart. A good init response
 * is written into shared preferences, static fields and helper stores. It also sets
 * SDKSetInit.isConfig, and only then is the listener told of success. Activation success simply
 * notifies the listener. Failures are turned into listener codes -1 or -2.
 */
package com.app.commom_ky.config;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigPresenter extends BasePresenter {
    /**
     * Optional; when null, results are dropped without any notice.
     */
    private OnSDKConfigCallback listener;

    public SDKConfigPresenter(OnSDKConfigCallback listener) {
        this.listener = listener;
    }

    /**
     * 游戏激活
     */
    public void SDKActive() {
        // The tag is passed back to onLoadDataSuccess or loadDataFail, and SDKConfigBean is the
        // expected data type.
        new AppCompatRepository().doPostRequestData(new HashMap<>(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Active,
                SDKConfigBean.class, this);
    }

    /**
     * 初始化游戏基本信息
     */
    public void SDKInit() {
        new AppCompatRepository().doPostRequestData(new HashMap<>(),
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Init,
                SDKConfigBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse baseApiResponse) {
        switch (tag) {
            case Http_Tag_Sdk_Init:
                // The payload must be a non-null SDKConfigBean. Anything else ends in
                // onConfigFail(-1), the same code as a failed request that returns code -2.
                if (baseApiResponse.getData() != null
                        && baseApiResponse.getData() instanceof SDKConfigBean) {
                    SDKConfigBean sdkConfigBean = (SDKConfigBean) baseApiResponse.getData();

                    // Set on this path only; the activation path never sets it.
                    SDKSetInit.isConfig = true;
                    //绑定手机号开关
                    AppSharedPreferences.saveString(
                            "ky_sdk_switch_bind_mobile",
                            sdkConfigBean.getSwitch_bind_mobile());
                    //游客账号升级开关
                    AppSharedPreferences.saveString(
                            "ky_sdk_switch_upgrade_account",
                            sdkConfigBean.getSwitch_upgrade_account());
                    //提示设置密码开关
                    AppSharedPreferences.saveString(
                            "ky_sdk_switch_set_pwd",
                            sdkConfigBean.getSwitch_suggest_set_password());
                    //屏幕方向
                    AppSharedPreferences.saveString(
                            "ky_screen_orientation",
                            sdkConfigBean.getScreen_orientation());
                    //client id
                    AppSharedPreferences.saveString(
                            "ky_client_id",
                            sdkConfigBean.getClient_id());
                    //GAME ID
                    AppSharedPreferences.saveString(
                            "ky_game_id",
                            sdkConfigBean.getGame_id());
                    //设置默认货币
                    if (sdkConfigBean.getPy_currency() != null) {
                        // Overwritten only when the server sends a currency; otherwise the
                        // previous static value stays.
                        CurrencyBean.KRW_TYPE = sdkConfigBean.getPy_currency();
                    }
                    //存入商品列表配置
                    SDKSetUtils.saveProduct_list(sdkConfigBean.getProduct_list());
                    //判断是否debug模式
                    if (!KyLog.debug) {
                        // Debug mode that is already on stays on. Otherwise the device flag wins,
                        // then the IP flag decides. Example: device false and IP true gives true;
                        // device false and IP false gives false.
                        if (sdkConfigBean.isIs_debug_device()) {
                            KyLog.debug = true;
                        } else {
                            KyLog.debug = sdkConfigBean.isIs_debug_ip();
                        }
                    }
                    // Whatever the result, it is saved so it persists.
                    AppSharedPreferences.saveBoolean("ky_sdk_debug", KyLog.debug);
                    //预注册礼包码
                    AppSharedPreferences.saveString(
                            "pre_registration_gift_code",
                            sdkConfigBean.getApp_config_config().getPre_registration_gift_code());
                    //付款url
                    CurrencyBean.py_sdk_server = sdkConfigBean.getPy_sdk_server();
                    //协议开关
                    AppSharedPreferences.saveInt(
                            "SW_PROTOOL",
                            sdkConfigBean.getSw_protocol());

                    // A provider's id and callback are saved only when that provider's object is
                    // present. Absent providers keep whatever was stored before.
                    if (sdkConfigBean.getShare() != null) {
                        if (sdkConfigBean.getShare().getFacebook() != null) {
                            AppSharedPreferences.saveString(
                                    "ky_facebook_qq_appid",
                                    sdkConfigBean.getShare().getFacebook().getAppid());
                            AppSharedPreferences.saveString(
                                    "ky_facebook_wechat_callback",
                                    sdkConfigBean.getShare().getFacebook().getOauth_callback());
                        }
                        if (sdkConfigBean.getShare().getGoogle() != null) {
                            AppSharedPreferences.saveString(
                                    "ky_sdk_google_appid",
                                    sdkConfigBean.getShare().getGoogle().getAppid());
                            AppSharedPreferences.saveString(
                                    "ky_sdk_google_callback",
                                    sdkConfigBean.getShare().getGoogle().getOauth_callback());
                        }
                        if (sdkConfigBean.getShare().getLine() != null) {
                            AppSharedPreferences.saveString(
                                    "ky_sdk_line_appid",
                                    sdkConfigBean.getShare().getLine().getAppid());
                            AppSharedPreferences.saveString(
                                    "ky_sdk_line_callback",
                                    sdkConfigBean.getShare().getLine().getOauth_callback());
                        }
                        if (sdkConfigBean.getShare().getTwitter() != null) {
                            AppSharedPreferences.saveString(
                                    "ky_sdk_twitter_appid",
                                    sdkConfigBean.getShare().getTwitter().getAppid());
                            AppSharedPreferences.saveString(
                                    "ky_sdk_twitter_callback",
                                    sdkConfigBean.getShare().getTwitter().getOauth_callback());
                        }
                        if (sdkConfigBean.getShare().getHuawei() != null) {
                            AppSharedPreferences.saveString(
                                    "ky_sdk_huawei_app_id",
                                    sdkConfigBean.getShare().getHuawei().getAppid());
                            AppSharedPreferences.saveString(
                                    "ky_sdk_huawei_callback",
                                    sdkConfigBean.getShare().getHuawei().getOauth_callback());
                        }
                    }
                    //分享游戏数据
                    if (sdkConfigBean.getGame_event_share() != null) {
                        // The event id is parsed as an integer. For example, "3" turns on the
                        // share page and saves its URL, while "0" or a negative number turns it
                        // off. A non-numeric id makes Integer.parseInt throw
                        // NumberFormatException.
                        if (Integer.parseInt(sdkConfigBean.getGame_event_share().getEvent_id()) > 0) {
                            AppSharedPreferences.saveBoolean(
                                    "game_share_page", true);
                            AppSharedPreferences.saveString(
                                    "game_share_page_url",
                                    sdkConfigBean.getGame_event_share().getUrl());
                        } else {
                            AppSharedPreferences.saveBoolean(
                                    "game_share_page", false);
                        }
                    } else {
                        AppSharedPreferences.saveBoolean(
                                "game_share_page", false);
                    }
                    //公告配置
                    if (sdkConfigBean.getNotice() != null) {
                        SDKSetUtils.saveNotice(sdkConfigBean.getNotice());
                    }
                    //支持登录类型
                    if (sdkConfigBean.getSupport_login_type() != null) {
                        SDKSetUtils.saveSupportLoginType(sdkConfigBean.getSupport_login_type());
                        // The appid of the first "google" entry is stored, and the break skips any
                        // later ones. With no such entry, google_client_id keeps its old value.
                        for (int i = 0; i < sdkConfigBean.getSupport_login_type().size(); i++) {
                            if (sdkConfigBean.getSupport_login_type().get(i).getType()
                                    .equals("google")) {
                                AppSharedPreferences.saveString(
                                        "google_client_id",
                                        sdkConfigBean.getSupport_login_type().get(i)
                                                .getAppid());
                                break;
                            }
                        }
                    }
                    //支付配置
                    AppSharedPreferences.saveString(
                            "KY_PAY_RESOURCE_ID", sdkConfigBean.getPy_resource_id());
                    AppSharedPreferences.saveString(
                            "KY_PAY_BASE_URL", sdkConfigBean.getPy_url());
                    AppSharedPreferences.saveString(
                            "KY_PAY_SERVER_URL", sdkConfigBean.getPy_server_callback());
                    //保护未成年
                    if (sdkConfigBean.getProtection_of_minors() != null) {
                        UserInfoOperateUtil.saveProtectionOfMinors(
                                sdkConfigBean.getProtection_of_minors());
                    }
                    //VIP配置
                    UserInfoOperateUtil.saveVipInitBean(sdkConfigBean.getVip_config());
                    //浮标配置
                    if (sdkConfigBean.getFloat_panel() != null) {
                        UserInfoOperateUtil.saveFloatPanel(sdkConfigBean.getFloat_panel());
                    }

                    // Success is reported only after every value above has been stored.
                    if (listener != null) {
                        listener.onConfigSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onConfigFail(-1);
                    }
                }
                break;
            // The response body is ignored here; any success response counts as activated.
            case Http_Tag_Sdk_Active:
                if (listener != null) {
                    listener.onConfigSuccess();
                }
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map postParams,
                             String errorMessage) {
        // The base class handles the failure first, then the listener is told.
        super.loadDataFail(tag, code, postParams, errorMessage);
        switch (tag) {
            case Http_Tag_Sdk_Active:
                if (listener != null) {
                    // Every activation failure is reported as -1, whatever the code.
                    listener.onConfigFail(-1);
                }
                break;
            case Http_Tag_Sdk_Init:
                if (listener != null) {
                    // Request code -2 becomes listener code -1; every other code becomes -2. For
                    // example, code 500 gives -2.
                    if (code == -2) {
                        listener.onConfigFail(-1);
                    } else {
                        listener.onConfigFail(-2);
                    }
                }
                break;
        }
    }
}
