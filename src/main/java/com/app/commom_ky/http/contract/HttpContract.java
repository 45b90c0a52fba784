/*
 * Builds every server endpoint URL once, when the class is first loaded. Each URL joins a root URL
 * read from app metadata, a region path chosen by the app's ky_country string resource, and an
 * endpoint path. Static fields initialize top to bottom, so BASE_URL is read first, and each later
 * constant calls getBaseUrl, which appends the region segment to it. CommonPartyInit.mContext must
 * already hold a Context at that moment, because both the metadata lookup and the resource read go
 * through it. Apart from BASE_URL, the constants are visible only within this package.
 */
package com.app.commom_ky.http.contract;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;

public class HttpContract {
    /**
     * BASE_URL must stay the first static field. If it were declared below a constant that calls
     * getBaseUrl, it would still be null there, and string concatenation would produce URLs that
     * start with "null".
     */
    public static final String BASE_URL = MetaUtils.getSolmeraParam(CommonPartyInit.mContext, "ROOT_URL");
    /**
     * For example, with ROOT_URL R and ky_country "+852", getBaseUrl returns R + "/cht", so this
     * becomes R/cht/sdk/config/sdkInit. With an unlisted code such as "+1", it is
     * R/sdk/config/sdkInit.
     */
    static final String SDK_CONFIG = getBaseUrl() + "/sdk/config/sdkInit";

    static final String SDK_ACTIVE = getBaseUrl() + "/sdk/active";
    static final String SDK_SURVEY = getBaseUrl() + "/sdk/account/survey";
    static final String SDK_ROLE_SAVE = getBaseUrl() + "/sdk/account/roleLoginLog";

    /**
     * PAY_TYPE_SUPPORT further down resolves to this same URL.
     */
    static final String SDK_PAY_CONFIG = getBaseUrl() + "/sdk/config/pay";
    static final String SDK_PAY_GET_ORDER = getBaseUrl() + "/sdk/account/zf/create";
    static final String SDK_PAY_SEND = getBaseUrl() + "/sdk/account/zf/check/google";
    static final String SDK_PAY_GIFT_SEND = getBaseUrl() + "/sdk/account/getPreRegistrationGift";

    static final String SDK_PAY_MYCARD_SEND = getBaseUrl() + "/sdk/account/zf/check/mycard";
    static final String SDK_PAY_ONE_SEND = getBaseUrl() + "/sdk/account/zf/check/onestore";
    static final String SDK_PAY_SAMSUNG_SEND = getBaseUrl() + "/sdk/account/zf/check/samsung";
    static final String SDK_PAY_HUAWEI_SEND = getBaseUrl() + "/sdk/account/zf/check/huawei";

    /**
     * GET_PRODUCTINFO further down resolves to this same URL.
     */
    static final String SDK_PAY_INFO = getBaseUrl() + "/sdk/config/getProductInfo";
    static final String APP_UPDATE_INFO = getBaseUrl() + "/sdk/config/appIteration";

    static final String USER_LOGIN = getBaseUrl() + "/sdk/account/loginAccount";
    static final String USER_REGISTER = getBaseUrl() + "/sdk/account/regEmail";
    static final String THIRD_LOGIN = getBaseUrl() + "/third/authorize";
    static final String USER_QUICK_LOGIN = getBaseUrl() + "/sdk/guest/login";

    static final String USER_SECOND_LOGIN = getBaseUrl() + "/sdk/account/loginCode";
    static final String PHONE_GET_VERIFY_CODE = getBaseUrl() + "/sdk/account/code";
    static final String EMAIL_GET_VERIFY_CODE = getBaseUrl() + "/sdk/email/sendCode";
    static final String PHONE_BINDING = getBaseUrl() + "/sdk/account/bindMobile";
    static final String USER_ACCOUNT_BINDING_UPGRAD = getBaseUrl() + "/sdk/guest/upgradeToAccount";
    static final String USER_ACCOUNT_BINDING = getBaseUrl() + "/sdk/account/bindAccount";

    static final String USER_MOBILE_BINDING = getBaseUrl() + "/sdk/guest/upgradeToMobile";
    static final String USER_PASSWORD_SET_EMAIL = getBaseUrl() + "/sdk/account/findPassByEmail";
    static final String USER_PASSWORD_SET_PHONE = getBaseUrl() + "/sdk/account/findPassByMobile";
    static final String USER_PASSWORD_SET_OLD_PWD = getBaseUrl() + "/sdk/account/updatePassByOld";
    static final String PHONE_CHECK_EXIST = getBaseUrl() + "/sdk/account/checkAccountExist";
    static final String USER_INFO = getBaseUrl() + "/sdk/account/userInfo";
    static final String LOG_OUT = getBaseUrl() + "/sdk/account/logout";
    static final String EMAIAL_BINDING_INFO = getBaseUrl() + "/sdk/account/bindInfo";
    static final String SET_PHONE_PWD = getBaseUrl() + "/sdk/account/createPass";
    static final String QUERY_PAY_RESULT = getBaseUrl() + "/pay/getResult";
    static final String H5_DO_PAY = getBaseUrl() + "/pay/doPay";
    static final String GET_MODULE_LIST = getBaseUrl() + "/sdk/config/moduleList";
    static final String GET_TYPE_LIST = getBaseUrl() + "/sdk/feedback/type";
    static final String POST_FEED_BACK = getBaseUrl() + "/sdk/account/customer/post";
    static final String POST_FEED_BACK_REPLY = getBaseUrl() + "/sdk/account/customer/reply";
    static final String POST_CONTION_FEED_BACK = getBaseUrl() + "/sdk/account/replyFeedback";
    static final String CHECK_FEED_BACK_LIST = getBaseUrl() + "/sdk/account/customer/feedbackList";
    static final String CHECK_FEED_BACK_REPLY_LIST = getBaseUrl() + "/sdk/account/customer/replyList";
    static final String CHECK_FEED_BACK_CLOSE = getBaseUrl() + "/sdk/account/customer/close";
    static final String ACCOUNT_RED_DOT = getBaseUrl() + "/sdk/account/redDot";

    static final String CONFIG_AGREEMENT = getBaseUrl() + "/sdk/config/agreement";
    static final String CHECK_CURRENT_PWD = getBaseUrl() + "/sdk/account/checkPass";
    static final String CHECK_PHONE_VERIFY_CODE = getBaseUrl() + "/sdk/account/checkCode";
    static final String CHECK_EMAIL_VERIFY_CODE = getBaseUrl() + "/sdk/email/checkCode";
    static final String ACCOUNT_BIND_THIRD = getBaseUrl() + "/sdk/account/bindThirdAccount";
    static final String ACCOUNT_BIND_THIRD_UPGRADE = getBaseUrl() + "/sdk/guest/upgradeToThirdAccount";
    static final String PAY_TYPE_SUPPORT = getBaseUrl() + "/sdk/config/pay";

    /**
     * These payment paths do not go through getBaseUrl and carry no host or region segment, so
     * whatever uses them must add one. PAY_DO_HW_ORDER begins with "?" rather than "/", so it
     * attaches directly as a query string.
     */
    static final String PAY_DO_ORDER = "/?action=googleplayvicky";
    static final String PAY_DO_HW_ORDER = "?action=huaweiseanotify";
    static final String PAY_DO_RAZER_ORDER = "/paypost/razermgcreate";
    static final String PAY_DO_MYCARD_ORDER = "/payget/mycardmgmobile";
    static final String PAY_DO_MYCARD_NOTIFY = "/payget/mycardmgnotify";
    static final String PAY_CHECK_CONSUME_ORDER = "/?action=googleplayvickynotify";
    static final String ACCOUNT_TYPE_DELETE_RESTORE = getBaseUrl() + "/user/delete";

    static final String ACCOUNT_TYPE_DELETE_INFO = getBaseUrl() + "/sdk/account/deleteInfo";

    static final String PHONE_FIND_ACCOUNT = getBaseUrl() + "/sdk/account/getUsernameByMobile";

    static final String CUSTOM_FAQ = getBaseUrl() + "/sdk/faq";

    static final String PIC_UPLOAD = getBaseUrl() + "/sdk/account/customer/upload";
    static final String PIC_UPLOADS = getBaseUrl() + "/sdk/account/customer/uploadMulti";
    static final String IS_EU_INFO = getBaseUrl() + "/sdk/config/europe";

    static final String VIP_DIALOG = getBaseUrl() + "/sdk/account/xinxiang";
    static final String GET_PRODUCTINFO = getBaseUrl() + "/sdk/config/getProductInfo";
    static final String PREAMBLE_CODE_LOGIN = getBaseUrl() + "/sdk/account/preambleCodeLogin";
    static final String PREAMBLE_CODE_GET = getBaseUrl() + "/sdk/account/preambleCodeDetail";
    static final String PREAMBLE_CODE_CREATE = getBaseUrl() + "/sdk/account/preambleCodeGenerate";
    static final String PAY_REALNAME_ADUIT = getBaseUrl() + "/sdk/account/zf/judgmentAdult";
    static final String PAY_REALNAME_BIRTHDAY = getBaseUrl() + "/sdk/account/setUserBirthday";

    /**
     * getBaseUrl runs once for each constant during class initialization. The results are then
     * fixed, so changing ky_country later does not alter any stored URL.
     */
    private static String getBaseUrl(){
        // If mContext is null or the resource lookup throws, class initialization fails, and every
        // later use of HttpContract throws NoClassDefFoundError.
        String country = CommonPartyInit.mContext.getString(ResourceUtils.getStringId("ky_country"));
        String reUrl;
        switch (country) {
            case "+86":
                reUrl = "/zh_cn";
                break;
            case "+82":
                reUrl = "/kor";
                break;
            case "+81":
                reUrl = "/jpn";
                break;
            // Three dialing codes, "+886", "+852" and "+853", share the "/cht" segment.
            case "+886":
            case "+852":
            case "+853":
                reUrl = "/cht";
                break;
            case "+62":
                reUrl = "/in";
                break;
            case "+971":
                reUrl = "/en";
                break;
            case "+66":
                reUrl = "/th";
                break;
            // Any code not listed above adds no segment, so requests go to the root URL unchanged.
            default:
                reUrl = "";
                break;
        }
        // No separator is inserted: the segment and every endpoint path start with "/", so a
        // trailing slash on BASE_URL would produce a double slash.
        return BASE_URL + reUrl;
    }
}
