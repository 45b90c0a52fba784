/*
 * Maps each HttpHelperTag request tag to the API path or URL string used for that call. Paths come
 * from HttpContract constants through a switch in each of three static lookups: one general
 * lookup, one that builds URLs on a caller-given pay host, and one that adds a feedback id. None
 * of the lookups keeps state, so they can be called in any order. A tag a lookup does not handle
 * gives an empty string rather than an error, so callers must treat an empty result as "no
 * endpoint here".
 */
package com.app.commom_ky.http.contract;

public class HttpInterfaceConfig {

    /**
     * Every HTTP call is named by one of these constants, and the lookups below switch on them.
     * Adding a constant without adding a case leaves each lookup returning an empty string for it.
     * Some constants share one endpoint, and a few are handled only by the pay or feedback lookup.
     */
    public enum HttpHelperTag {
        Http_Tag_Sdk_Init,
        Http_Tag_Sdk_Active,
        Http_Tag_Survey,
        Http_Tag_SAVE_ROLE_INFO,
        Http_Tag_Pay_Info,
        Http_Tag_Pay_Type_Info,//获取支持的支付类型
        Http_Tag_App_Info,
        //账号体系接口
        Http_Tag_User_Login, //账号密码登录
        Http_Tag_User_Register, //账号注册
        Http_Tag_Preamble_Code_Login,//预生成包的登录 access_code
        Http_Tag_Preamble_Code_Detail,//预生成包的基本信息
        Http_Tag_Preamble_Code_CREATE,//预生成包的注册
        Http_Tag_User_Quick_Login, //快速登录
        Http_Tag_Third_Login,    //vk / lk /wl登录
        Http_Tag_User_Second_Login, //二次登录
        Http_Tag_Phone_Get_Verify_Code,//手机号获取验证码
        Http_Tag_Email_Get_Verify_Code,//邮箱获取验证码
        Http_Tag_Phone_Bind,//手机号绑定

        Http_Tag_Phone_Find_Account, //根据手机账号查询
        Http_Tag_Set_Pwd, //设置密码

        Http_Tag_User_Account_Bind,//标签化账号绑定
        Http_Tag_User_Account_Bind_Upgrade,//提权绑定
        Http_Tag_User_Mobile_Bind,//作为手机验证码接口,二次校验需要
        Http_Tag_User_Password_Email,//邮箱修改密码
        Http_Tag_User_Password_Phone,//手机修改密码
        Http_Tag_User_Password_Old_Pwd,//手机或邮箱修改密码  旧密码修改新密码，
        HTTP_Tag_Check_Mobile_Exist,//查询手机号是否被绑定

        Http_Tag_User_Info_Detail,//查询用户信息
        Http_Tag_LogOut,//登出

        Http_Tag_DO_PAY,//充值去支付


        Http_Tag_Get_ModuleList,//获取问题反馈模块列表
        Http_Tag_Get_TypeList,//获取问题反馈类型列表
        Http_Tag_Post_FeedBack,//提交问题反馈
        Http_Tag_Post_FeedBack_reply,//提交问题反馈补充信息
        Http_Tag_Post_Contion_FeedBack,//提交问题反馈继续反馈
        Http_Tag_Check_FeedBack,//查询问题反馈列表
        Http_Tag_FeedBack_Detail,//查询问题反馈
        Http_Tag_FeedBack_Reply,//问题回复追问
        Http_Tag_FeedBack_Reply_List,//问题回复列表

        Http_Tag_Email_Bind_Info,//邮箱绑定信息


        Http_Tag_Check_Pwd,//检验当前密码
        Http_Tag_Check_Phone_Verify_Code,//检验手机验证码
        Http_Tag_Check_Email_Verify_Code,//检验邮箱验证码

        Http_Tag_Account_Bind_Third,//账号绑定三方
        Http_Tag_Account_Bind_Third_Upgrade,//账号提权绑定三方
        Htt_Tag_Check_Consume_Order, //消耗品补单
        Htt_Tag_Check_SAMSUNG_Consume_Order, //三星消耗品补单
        Htt_Tag_Send_SAMSUNG_Order, //三星消耗品消耗
        Htt_Tag_Consume_Order,//消耗品检测
        Htt_Tag_Send_Order,// 消耗品消耗
        Htt_Tag_Consume_Send_Order,// 消耗品检测接口
        Http_Tag_Do_Get_Order, //MG
        Http_Tag_Do_Get_mycard_Order, //mycard
        Http_Tag_Notify_Mycard, //mycard notify
        Http_Tag_Do_Get_Razer_order, //RAZER
        Htt_Tag_Pay_Get_Order, //token 查询接口
        Htt_Tag_SDK_Send, //SDK发货接口侧
        Htt_Tag_SDK_Gift_Send, //SDK 礼包发货
        Htt_Tag_SDK_ONE_Send, //SDK google6发货接口侧
        Htt_Tag_SDK_SAMSUNG_Send, //SDK 三星发货侧
        Htt_Tag_SDK_HUAWEI_Send, //SDK 华为发货接口侧
        Htt_Tag_Send_HW_Order,
        Http_Tag_Account_Dellete_Or_Restore,//查询账号是否可注销和找回
        Http_Tag_Xieyi,//注销和找回协议

        Http_Tag_Account_Dellete_Info,//游戏账号申请注销
        Http_Tag_FAQ,//自动回复问题
        Http_Tag_PIC_UPLOAD,//图片上传
        Http_Tag_PIC_UPLOADS,//图片上传
        Http_Tag_FeedBack_Close,//关闭问题反馈
        Http_Tag_Account_redDot,//账号中心红点
        Http_Tag_GetProductInfo_Mycard, //mycard 获取商品详细信息
        Http_Tag_IS_EU_INFO, //是否为欧盟用户
        Http_Tag_Sdk_Aduit,//实名认证
        Http_Tag_Sdk_Birthday,//实名认证出生查询
        Http_Tag_VIP_DIALOG,//礼包购买弹窗
    }

    /**
     * Builds the URL for pay-side tags from the caller's pay host in paypostPort, not from a fixed
     * path. A null tag makes the enum switch throw a NullPointerException.
     */
    public static String getHttpApiUrlForPay(HttpInterfaceConfig.HttpHelperTag tag, String paypostPort) {
        String api;
        // Three outcomes: the host alone, the host plus a fixed HttpContract path, or an empty
        // string. For example, with paypostPort "H", Http_Tag_Do_Get_Razer_order gives "H" +
        // PAY_DO_RAZER_ORDER, while Http_Tag_Notify_Mycard gives "H" alone.
        switch (tag) {
            case Http_Tag_App_Info:
            case Htt_Tag_Check_Consume_Order:
            case Htt_Tag_Consume_Order:
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
            case Http_Tag_Do_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Notify_Mycard:
                // These tags get the bare host with no path added. getHttpApiUrl has its own path
                // for most of them, but not for Http_Tag_Do_Get_Order or
                // Http_Tag_Do_Get_mycard_Order, which there fall to the empty default.
                api = paypostPort;
                break;
            case Http_Tag_Do_Get_Razer_order:
                // A null paypostPort is not rejected; string concatenation turns it into the text
                // "null" ahead of the path.
                api = paypostPort + HttpContract.PAY_DO_RAZER_ORDER;
                break;
            case Htt_Tag_Send_HW_Order:
                api = paypostPort + HttpContract.PAY_DO_HW_ORDER;
                break;
            // Every non-pay tag, login for example, ends here with an empty string, so this method
            // cannot be used as a general lookup.
            default:
                api = "";
                break;
        }
        return api;
    }

    /**
     * General lookup from tag to endpoint path. Most cases copy one HttpContract constant, and a
     * few reuse another tag's case. A null tag throws a NullPointerException from the enum switch.
     */
    public static String getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag tag) {
        // Starts empty because this switch has no default, so a tag without a case falls through
        // and returns "". Examples are Http_Tag_FeedBack_Detail, Http_Tag_FeedBack_Reply_List,
        // Htt_Tag_Send_HW_Order and Http_Tag_Do_Get_Razer_order, which are served by the other two
        // lookups or by none.
        String api = "";
        switch (tag) {
            case Http_Tag_Sdk_Init:// 初始化接口
                api = HttpContract.SDK_CONFIG;
                break;
            case Http_Tag_Sdk_Active://SDK激活
                api = HttpContract.SDK_ACTIVE;
                break;
            case Http_Tag_Survey:
                api = HttpContract.SDK_SURVEY;
                break;
            case Http_Tag_SAVE_ROLE_INFO://角色信息
                api = HttpContract.SDK_ROLE_SAVE;
                break;
            case Http_Tag_Pay_Info: // SDK支付
                api = HttpContract.SDK_PAY_INFO;
                break;

            // Http_Tag_App_Info also has a case in getHttpApiUrlForPay, which returns only the pay
            // host for it, so the two lookups give different strings for this tag.
            case Http_Tag_App_Info:
                api = HttpContract.APP_UPDATE_INFO;
                break;
            case Http_Tag_User_Login: //账号密码登录
                api = HttpContract.USER_LOGIN;
                break;
            case Http_Tag_Third_Login: //三方登录
                api = HttpContract.THIRD_LOGIN;
                break;
            case Http_Tag_User_Register: //账号注册
                api = HttpContract.USER_REGISTER;
                break;
            case Http_Tag_User_Quick_Login: //快速登录
                api = HttpContract.USER_QUICK_LOGIN;
                break;
            case Http_Tag_User_Second_Login: //二次登录
                api = HttpContract.USER_SECOND_LOGIN;
                break;

            case Http_Tag_Phone_Get_Verify_Code://手机获取验证码
                api = HttpContract.PHONE_GET_VERIFY_CODE;
                break;

            case Http_Tag_Email_Get_Verify_Code://邮箱获取验证码
                api = HttpContract.EMAIL_GET_VERIFY_CODE;
                break;

            case Http_Tag_Phone_Bind://手机号绑定
                api = HttpContract.PHONE_BINDING;
                break;

            case Http_Tag_User_Account_Bind://账号绑定
                api = HttpContract.USER_ACCOUNT_BINDING;
                break;
            case Http_Tag_User_Account_Bind_Upgrade://提权绑定
                api = HttpContract.USER_ACCOUNT_BINDING_UPGRAD;
                break;
            case Http_Tag_User_Mobile_Bind://作为手机验证码接口,二次校验需要
                api = HttpContract.USER_MOBILE_BINDING;
                break;
            case Http_Tag_User_Password_Email://邮箱设置密码
                api = HttpContract.USER_PASSWORD_SET_EMAIL;
                break;
            case Http_Tag_User_Password_Phone://手机号设置密码接口
                api = HttpContract.USER_PASSWORD_SET_PHONE;
                break;
            case Http_Tag_User_Password_Old_Pwd://手机或邮箱修改密码
                api = HttpContract.USER_PASSWORD_SET_OLD_PWD;
                break;
            case HTTP_Tag_Check_Mobile_Exist://查询手机号是否被绑定
                api = HttpContract.PHONE_CHECK_EXIST;
                break;

            case Http_Tag_User_Info_Detail://用户账号绑定信息
                api = HttpContract.USER_INFO;
                break;

            case Http_Tag_LogOut:// 登出
                api = HttpContract.LOG_OUT;
                break;

            case Http_Tag_Set_Pwd:// 手机号设置密码
                api = HttpContract.SET_PHONE_PWD;
                break;

            // The comment on this case names a top-up H5 page, but the method only returns the
            // H5_DO_PAY constant; how the page is opened is decided elsewhere.
            case Http_Tag_DO_PAY:// 充值h5页面
                api = HttpContract.H5_DO_PAY;
                break;
            case Http_Tag_Get_ModuleList:
                api = HttpContract.GET_MODULE_LIST;
                break;
            case Http_Tag_Get_TypeList:
                api = HttpContract.GET_TYPE_LIST;
                break;
            case Http_Tag_Post_FeedBack:
                api = HttpContract.POST_FEED_BACK;
                break;
            case Http_Tag_Post_FeedBack_reply:
                api = HttpContract.POST_FEED_BACK_REPLY;
                break;
            case Http_Tag_Post_Contion_FeedBack:
                api = HttpContract.POST_CONTION_FEED_BACK;
                break;
            case Http_Tag_Check_FeedBack:
                api = HttpContract.CHECK_FEED_BACK_LIST;
                break;
            case Http_Tag_Email_Bind_Info:
                api = HttpContract.EMAIAL_BINDING_INFO;
                break;
            case Http_Tag_Check_Pwd:
                api = HttpContract.CHECK_CURRENT_PWD;
                break;

            case Http_Tag_Check_Email_Verify_Code:
                api = HttpContract.CHECK_EMAIL_VERIFY_CODE;
                break;
            case Http_Tag_Check_Phone_Verify_Code:
                api = HttpContract.CHECK_PHONE_VERIFY_CODE;
                break;
            case Http_Tag_Account_Bind_Third:
                api = HttpContract.ACCOUNT_BIND_THIRD;
                break;
            case Http_Tag_Account_Bind_Third_Upgrade:
                api = HttpContract.ACCOUNT_BIND_THIRD_UPGRADE;
                break;
            case Http_Tag_Pay_Type_Info:
                api = HttpContract.PAY_TYPE_SUPPORT;
                break;
            case Http_Tag_Account_Dellete_Or_Restore:
                api = HttpContract.ACCOUNT_TYPE_DELETE_RESTORE;
                break;

            case Http_Tag_Account_Dellete_Info:
                api = HttpContract.ACCOUNT_TYPE_DELETE_INFO;
                break;
            case Http_Tag_Phone_Find_Account://查找手机绑定的帐号
                api = HttpContract.PHONE_FIND_ACCOUNT;
                break;
            case Http_Tag_FAQ://自动回复问题
                api = HttpContract.CUSTOM_FAQ;
                break;
            case Http_Tag_PIC_UPLOAD:
                api = HttpContract.PIC_UPLOAD;
                break;
            case Http_Tag_PIC_UPLOADS://多图上传
                api = HttpContract.PIC_UPLOADS;
                break;
            case Http_Tag_FeedBack_Close://关闭问题反馈
                api = HttpContract.CHECK_FEED_BACK_CLOSE;
                break;
            case Http_Tag_Account_redDot://检测账号是否异常
                api = HttpContract.ACCOUNT_RED_DOT;
                break;
            case Http_Tag_Xieyi://游戏意外注销和账号复活协议
                api = HttpContract.CONFIG_AGREEMENT;
                break;
            case Htt_Tag_Pay_Get_Order:
                api = HttpContract.SDK_PAY_GET_ORDER;
                break;
            case Htt_Tag_SDK_Send:
                api = HttpContract.SDK_PAY_SEND;
                break;
            case Htt_Tag_SDK_Gift_Send:
                api = HttpContract.SDK_PAY_GIFT_SEND;
                break;
            case Htt_Tag_SDK_ONE_Send:
                api = HttpContract.SDK_PAY_ONE_SEND;
                break;
            case Htt_Tag_SDK_HUAWEI_Send:
                api = HttpContract.SDK_PAY_HUAWEI_SEND;
                break;
            // Both Samsung tags share one endpoint, so the send and the order call reach the same
            // path and differ only in the tag the caller passes on.
            case Htt_Tag_SDK_SAMSUNG_Send:
            case Htt_Tag_Send_SAMSUNG_Order:
                api = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;
            // This case delegates by calling the method again with another tag rather than copying
            // its constant, so changing the Htt_Tag_SDK_ONE_Send path also changes this one. The
            // recursion is one level deep because the target case returns a constant directly.
            // Pointing it at a tag that delegates back here would recurse without end.
            case Htt_Tag_Check_Consume_Order:
                api = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_ONE_Send);
                break;
            // The consume check tags below all resolve through Htt_Tag_SDK_Send to SDK_PAY_SEND.
            // They are separate tags, but they hit the same path as the normal send.
            case Htt_Tag_Consume_Send_Order:// 消耗品检测接口
                api = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;
            case Htt_Tag_Consume_Order:
                api = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;
            // This delegates to the Samsung send case, so it resolves to SDK_PAY_SEND's Samsung
            // counterpart, SDK_PAY_SAMSUNG_SEND, the same as both Samsung send tags.
            case Htt_Tag_Check_SAMSUNG_Consume_Order:
                api = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_SAMSUNG_Send);
                break;
            case Htt_Tag_Send_Order:
                api = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;
            case Http_Tag_VIP_DIALOG:
                api = HttpContract.VIP_DIALOG;
                break;
            case Http_Tag_GetProductInfo_Mycard:
                api = HttpContract.GET_PRODUCTINFO;
                break;
            case Http_Tag_IS_EU_INFO:
                api = HttpContract.IS_EU_INFO;
                break;
            // Http_Tag_Notify_Mycard also appears in getHttpApiUrlForPay, which returns only the
            // pay host. This case supplies a full path constant instead.
            case Http_Tag_Notify_Mycard:
                api = HttpContract.SDK_PAY_MYCARD_SEND;
                break;
            case Http_Tag_Preamble_Code_Login://预生成包 ac登录
                api = HttpContract.PREAMBLE_CODE_LOGIN;
                break;
            case Http_Tag_Preamble_Code_Detail://预生成包 ac账号信息查询
                api = HttpContract.PREAMBLE_CODE_GET;
                break;
            case Http_Tag_Preamble_Code_CREATE://预生成包 ac 注册
                api = HttpContract.PREAMBLE_CODE_CREATE;
                break;
            // Both real-name cases use PAY_ prefixed constants even though they are resolved here
            // and not in the pay lookup.
            case Http_Tag_Sdk_Aduit://实名认证
                api = HttpContract.PAY_REALNAME_ADUIT;
                break;
            case Http_Tag_Sdk_Birthday://实名认证
                api = HttpContract.PAY_REALNAME_BIRTHDAY;
                break;
        }
        return api;
    }

    /**
     * Overload for feedback calls that may need a feedback id. It handles only two tags, and any
     * other tag returns the initial empty string. A null tag throws a NullPointerException from
     * the enum switch.
     */
    public static String getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag tag, String feedBackId) {
        String api = "";
        switch (tag) {
            // The id is appended as a path segment after a slash. For example, feedBackId "42"
            // gives CHECK_FEED_BACK_LIST + "/42", and a null id gives CHECK_FEED_BACK_LIST +
            // "/null" through string concatenation.
            case Http_Tag_FeedBack_Detail:
                api = HttpContract.CHECK_FEED_BACK_LIST + "/" + feedBackId;
                break;
            // The id is not used for the reply list, so the result is the same fixed path whatever
            // feedBackId holds, null included.
            case Http_Tag_FeedBack_Reply_List:
                api = HttpContract.CHECK_FEED_BACK_REPLY_LIST;
                break;
        }
        return api;
    }
}
