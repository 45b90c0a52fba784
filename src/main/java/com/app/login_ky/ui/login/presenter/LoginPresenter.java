/*
 * Runs the login screen's network work. Each request method checks its input, shows the loading
 * view, builds a form body and posts it through a new AppCompatRepository under a request tag,
 * passing this presenter as the callback. Results come back to onLoadDataSuccess or to one of the
 * two loadDataFail overloads, which switch on that same tag, so each new request needs matching
 * cases there. On success the returned LoginBean is given a show name and an account type code,
 * saved through handleLoginSuccess, passed to the view's onLoginResult and logged with
 * SDKDanaClient. Third-party logins first get authorized through KyLoginApi, and postThirdLogin
 * then sends the returned data.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.view.AccountLoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.WarnDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<AccountLoginView> {

    public LoginPresenter(AccountLoginView view) {
        super(view);
    }

    /**
     * The checks run in order: empty name, then empty password, then length. The first one that
     * fails shows its toast and no request is sent. For example, "abc12" has 5 characters and
     * fails the 6 to 20 range, while a 20-character password passes.
     */
    public void login(String userName, String passWord) {
        if (TextUtils.isEmpty(userName)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        if (passWord.length() < 6 || passWord.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> body = new HashMap<>();
        body.put("username", userName);
        // Only the MD5 of the password goes into the body; register hashes it the same way.
        body.put("pass", MD5Utils.MD5(passWord));
        new AppCompatRepository().doPostRequestData(body, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, this);

    }

    /**
     * 快速登录 无需入参
     */
    public void quickLogin() {
        // The result arrives under Http_Tag_User_Quick_Login, where it gets account type "30" and
        // the returned equip value is saved.
        getMvpView().showLoadingView();
        Map<String, String> body = new HashMap<>();
        new AppCompatRepository().doPostRequestData(body, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login, LoginBean.class, this);
    }
    /**
     * Reads user_id from the stored login user, so a user must already be logged in. It shows no
     * loading view, and its failure case only shows a toast; success reports onLoginResult with
     * type "1".
     */
    public void loadPreambleCodeDetail(){
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        Map<String,String> body = new HashMap<>();
        body.put("user_id",loginInfoBean.getUser_id());
        new AppCompatRepository().doPostRequestData(body,HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Detail, PreambleCodeDetailBean.class,this);
    }
    /**
     * Works like loadPreambleCodeDetail but shows the loading view, which both result branches
     * dismiss. Success reports onLoginResult with type "2".
     */
    public void createPreambleCode(){
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        Map<String,String> body = new HashMap<>();
        body.put("user_id",loginInfoBean.getUser_id());
        getMvpView().showLoadingView();
        new AppCompatRepository().doPostRequestData(body,HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_CREATE, PreambleCodeDetailBean.class,this);
    }

    /**
     * 二次登录
     */
    public void secondLogin(String userID, String loginCode, String accountType) {
        // The account_type sent here is read back from requestData on success and becomes the
        // result's account type.
        getMvpView().showLoadingView();
        Map<String, String> body = new HashMap<>();
        body.put("user_id", userID);
        body.put("login_code", loginCode);
        body.put("account_type", accountType);
        new AppCompatRepository().doPostRequestData(body, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }

    /**
     * 开始第三方登录授权
     *
     * @param activity  上下文
     * @param loginType 登录类型，谷歌登录，facebook登录等
     */
    public void startThirdLogin(Activity activity, KyLoginApi.ThirdLoginType loginType) {

        // Only a successful authorization leads to a server request. Cancel and failure both
        // become onLoginCancelled, and the failure data is not shown.
        KyLoginApi.getInstance().thirdLogin(activity, loginType, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String data, KyLoginApi.ThirdLoginType type) {
                postThirdLogin(data, type);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().onLoginCancelled();
            }

            @Override
            public void onLoginFailure(String data) {
               getMvpView().onLoginCancelled();
            }
        });


    }

    /**
     * 三方登录
     */
    private void postThirdLogin(String data, KyLoginApi.ThirdLoginType type) {
        // Every case puts channel, code and auth_info into the body. Naver sends no redirect_uri,
        // and Huawei passes its data through SignUtils.handleRoleName first. The channel is read
        // back from requestData on success to choose the account type.
        getMvpView().showLoadingView();
        String channel, code, thirdInfo, redirectUri;
        Map<String, String> body = new HashMap<>();

        switch (type) {
            case Login_Tag_Google:
                channel = "6";
                code = "google";
                thirdInfo = data;
                redirectUri = SDKSetUtils.getGoogleCallBack();

                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", thirdInfo);
                body.put("redirect_uri", redirectUri);
                break;
            case Login_Tag_FaceBook:
                channel = "7";
                code = "facebook";
                thirdInfo = data;
                redirectUri = SDKSetUtils.getFacebookCallBack();

                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", thirdInfo);
                body.put("redirect_uri", redirectUri);
                break;

            case Login_Tag_Naver:
                channel = "9";
                code = "naver";
                thirdInfo = data;

                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", thirdInfo);
                break;

            case Login_Tag_HuaWei:
                channel = "13";
                code = "huawei";
                thirdInfo = data;
                redirectUri = SDKSetUtils.getHuaWeiCallBack();

                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", SignUtils.handleRoleName(thirdInfo));
                body.put("redirect_uri", redirectUri);
                break;

            case Login_Tag_Line:
                channel = "10";
                code = "line";
                thirdInfo = data;
                redirectUri = SDKSetUtils.getLineCallBack();

                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", thirdInfo);
                body.put("redirect_uri", redirectUri);
                break;
            case Login_Tag_Twitter:
                channel = "11";
                code = "twitter";
                thirdInfo = data;
                redirectUri = SDKSetUtils.getTwitterCallBack();
                body.put("channel", channel);
                body.put("code", code);
                body.put("auth_info", thirdInfo);
                body.put("redirect_uri", redirectUri);
                break;
        }
        // These two fields are added for every provider after the switch, including a type that no
        // case matches.
        body.put("plat", "0");
        body.put("client_type", "4");

        new AppCompatRepository().doPostRequestData(body, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, this);
    }

    /**
     * Only checks that both values are non-empty, user id first. The code is sent as entered, and
     * success gives account type "90".
     */
    public void preambleCodeLogin(String userId,String preambleCode){
        if (TextUtils.isEmpty(userId)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_user_id_hint"));
            return;
        }
        if (TextUtils.isEmpty(preambleCode)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_code_hint"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String,String> body = new HashMap<>();
        body.put("user_id",userId);
        body.put("preamble_code",preambleCode);
        new AppCompatRepository().doPostRequestData(body,HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Login, LoginBean.class,this);

    }

    /**
     * 注册
     */
    public void register(String userName, String passWord) {
        // Same order and 6 to 20 length range as login, but the empty-password toast uses a
        // different string id.
        if (userName.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (passWord.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_login_pwd"));
            return;
        }
        if (passWord.length() < 6 || passWord.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> body = new HashMap<>();
        body.put("username", userName);
        body.put("pass", MD5Utils.MD5(passWord));
        // Fixed at "0" on every register call.
        body.put("upgrade_account", "0");
        new AppCompatRepository().doPostRequestData(body, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register, LoginBean.class, this);

    }

    /**
     * This overload receives the parsed response together with the error, and it chooses between a
     * warn dialog and a toast for each tag. The four-argument overload below only dismisses
     * loading.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag httpHelperTag, int errorCode, Map<String, String> requestData, String errorContent, BaseApiResponse beanResponse) {
        // The top activity hosts any WarnDialog shown for error code 13100.
        Activity activity = ActivityStack.getTopActivity();
        switch (httpHelperTag) {
            case Http_Tag_User_Login://登录
                //错误信息
                getMvpView().dismissLoadView();
                String userName = requestData.get("username");
                // When beanResponse is null for this tag, nothing is shown beyond dismissing the
                // loading view.
                if (beanResponse != null) {
                    LoginBean loginBean = (LoginBean) beanResponse.getData();
                    if(loginBean!=null){
                        // Keeps one error record per user name. A new record gets the current time
                        // and the response's show_validate value; an existing one is updated in
                        // place. Either way it is saved, so a second failure for the same name
                        // only moves lastErrorTime forward.
                        ErrorLoginBean errorLoginBean = UserInfoOperateUtil.getErrorLoginBean(userName);
                        if(errorLoginBean == null){
                            errorLoginBean = new ErrorLoginBean(userName,System.currentTimeMillis(),loginBean.getShow_validate());
                        }else {
                            errorLoginBean.setLastErrorTime(System.currentTimeMillis());
                            errorLoginBean.setShow_validate(loginBean.getShow_validate());
                        }
                        UserInfoOperateUtil.saveErrorLoginCountHistory(errorLoginBean);
                    }

                    // Code 13100 opens a WarnDialog built from the response's LoginBean, whose
                    // callback does nothing; any other code shows the server's errorContent.
                    switch (errorCode) {
                        case 13100:
                            WarnDialog.showWarn(activity, loginBean, new OnLoginStateCallback() {
                                @Override
                                public void onStateChange(int type) {

                                }
                            });
                            break;
                        default:
                            getMvpView().showToast(errorContent);
                    }
                }
                break;
            case Http_Tag_Preamble_Code_Detail:
                // No dismiss here, because loadPreambleCodeDetail never shows the loading view.
                getMvpView().showToast(errorContent);
                break;
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errorContent);
                break;
            case Http_Tag_Preamble_Code_Login:
                //错误信息
                getMvpView().dismissLoadView();
                // Both 13100 and a non-null response are needed for the dialog; otherwise
                // errorContent is shown as a toast.
                if (errorCode == 13100 && beanResponse != null) {
                    WarnDialog.showWarn(activity, (LoginBean) beanResponse.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int type) {

                        }
                    });
                } else {
                    getMvpView().showToast(errorContent);
                }
                break;
            case Http_Tag_User_Quick_Login: //快速登录，失败
            case Http_Tag_User_Register:    //注册失败
            case Http_Tag_Third_Login:      //三方登录失败
                getMvpView().dismissLoadView();
                //错误信息
                if (errorCode == 13100 && beanResponse != null) {
                    WarnDialog.showWarn(activity, (LoginBean) beanResponse.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int type) {

                        }
                    });
                } else {
                    getMvpView().showToast(errorContent);
                }
                break;
            // Second login is the only tag whose failure also calls onLoginCancelled, either right
            // away or once the warn dialog reports a state change.
            case Http_Tag_User_Second_Login: //二次登录，失败
                getMvpView().dismissLoadView();
                //错误信息
                if (errorCode == 13100 && beanResponse != null) {
                    WarnDialog.showWarn(activity, (LoginBean) beanResponse.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int type) {
                            getMvpView().onLoginCancelled();
                        }
                    });
                } else {
                    getMvpView().onLoginCancelled();
                    getMvpView().showToast(errorContent);
                }
                break;
        }
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse beanResponse) {

    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse beanResponse, Map<String, String> requestData) {
        super.onLoadDataSuccess(httpHelperTag, beanResponse, requestData);
        switch (httpHelperTag) {
            case Http_Tag_User_Login:
                //登录成功
                LoginBean loginBean = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();
                String showName = "";
                if (loginBean != null) {
                    showName = loginBean.getUsername();
                    loginBean.setShow_name(showName);
                    loginBean.setAccount_type("10");
                    handleLoginSuccess(loginBean);
                    getMvpView().onLoginResult(loginBean.getShow_name(), loginBean.getAccount_type(), loginBean);
                    SDKDanaClient.postEventLogin(loginBean.getAccount_type());
                    //保存用户名
                    UserInfoOperateUtil.updateErrorLoginBean(loginBean.getUsername());
                    UserInfoOperateUtil.saveLoginEmail(loginBean.getUsername());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Register:
                // 注册成功
                LoginBean registerBean = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();
                // Register uses the submitted username from requestData as the show name, not a
                // value from the response.
                String name = requestData.get("username");
                if (registerBean != null) {
                    //保存登录信息
                    registerBean.setShow_name(name);
                    registerBean.setAccount_type("10");
                    handleLoginSuccess(registerBean);
                    getMvpView().onLoginResult(registerBean.getShow_name(), registerBean.getAccount_type(), registerBean);
                    // A successful register posts a register event and then a login event, both
                    // with type "10".
                    SDKDanaClient.postEventRegister("10");
                    SDKDanaClient.postEventLogin("10");
                    //保存用户名
                    UserInfoOperateUtil.saveLoginEmail(name);
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Quick_Login: // 快速登录成功
                LoginBean loginBean_quick = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();
                if (loginBean_quick != null) {

                    loginBean_quick.setShow_name(loginBean_quick.getUsername());
                    loginBean_quick.setAccount_type("30");
                    //保存登录信息
                    handleLoginSuccess(loginBean_quick);
                    //保存设备信息
                    if (!loginBean_quick.getEquip().isEmpty()) {
                        UserInfoOperateUtil.saveQuickLoginEquip(loginBean_quick.getEquip());
                    }
                    //登录后通知
                    getMvpView().onLoginResult(loginBean_quick.getShow_name(), loginBean_quick.getAccount_type(), loginBean_quick);
                    //Dana 数据统计
                    if (loginBean_quick.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(loginBean_quick.getAccount_type());
                        SDKDanaClient.postEventLogin(loginBean_quick.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(loginBean_quick.getAccount_type());
                    }
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Info_Detail:
                // Only stores the detail bean; the view gets no callback and the loading view is
                // not changed.
                UserInfoDetailBean detailBean = (UserInfoDetailBean) beanResponse.getData();
                UserInfoOperateUtil.saveUserDetail(detailBean);
                break;
            case Http_Tag_User_Second_Login: // 二次登录
                LoginBean beanSecond = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();

                if (beanSecond != null) {
                    String loginType = beanSecond.getLogin_type();//登录的方式
                    // The account type comes from the request body, because the second-login
                    // response is not given one here.
                    String account_type = requestData.get("account_type");
                    beanSecond.setAccount_type(account_type);
                    //保存登录信息
                    handleLoginSuccess(beanSecond);
                    //登录后通知
                    getMvpView().onLoginResult(beanSecond.getUsername(), beanSecond.getAccount_type(), beanSecond);
                    //Dana 数据统计
                    SDKDanaClient.postEventLogin(beanSecond.getAccount_type());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Third_Login:
                LoginBean loginBean_third = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();

                if (loginBean_third != null) {
                    String thirdLoginType = loginBean_third.getLogin_type();//登录的方式

                    loginBean_third.setShow_name(loginBean_third.getUsername());
                    // The request channel is mapped to an account type: 6 to 40, 7 to 50, 9 to 60,
                    // 10 to 70, 11 to 80 and 13 to 140. Any other channel leaves the account type
                    // the response carried.
                    String channel = requestData.get("channel");
                    if (TextUtils.equals(channel, "6")) {
                        loginBean_third.setAccount_type("40");
                    } else if (TextUtils.equals(channel, "7")) {
                        loginBean_third.setAccount_type("50");
                    } else if (TextUtils.equals(channel, "9")) {
                        loginBean_third.setAccount_type("60");
                    }
                    else if (TextUtils.equals(channel, "10")) {
                        loginBean_third.setAccount_type("70");
                    }
                    else if (TextUtils.equals(channel, "11")) {
                        loginBean_third.setAccount_type("80");
                    }
                    else if (TextUtils.equals(channel, "13")) {
                        loginBean_third.setAccount_type("140");
                    }
                    handleLoginSuccess(loginBean_third);
                    getMvpView().onLoginResult(loginBean_third.getUsername(), loginBean_third.getAccount_type(), loginBean_third);
                    //Dana 数据统计
                    if (loginBean_third.getIs_register().equals("true")) {
                        SDKDanaClient.postEventRegister(loginBean_third.getAccount_type());
                        SDKDanaClient.postEventLogin(loginBean_third.getAccount_type());
                    } else {
                        SDKDanaClient.postEventLogin(loginBean_third.getAccount_type());
                    }
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Preamble_Code_Login:
                LoginBean loginBeanPreamble = (LoginBean) beanResponse.getData();
                getMvpView().dismissLoadView();

                if (loginBeanPreamble != null) {
                    loginBeanPreamble.setShow_name(loginBeanPreamble.getUsername());
                    loginBeanPreamble.setAccount_type("90");

                    handleLoginSuccess(loginBeanPreamble);
                    getMvpView().onLoginResult(loginBeanPreamble.getShow_name(), loginBeanPreamble.getAccount_type(), loginBeanPreamble);
                    SDKDanaClient.postEventLogin(loginBeanPreamble.getAccount_type());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Preamble_Code_Detail:
                PreambleCodeDetailBean preambleDetail = (PreambleCodeDetailBean) beanResponse.getData();
                UserInfoOperateUtil.savePreambleCodeInfo(preambleDetail);
                // The view receives an empty name, type "1" and a null bean, so it has to tell
                // this apart from a real login result by the type value; create below uses "2".
                getMvpView().onLoginResult("","1",null);
                break;
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                PreambleCodeDetailBean createdPreamble = (PreambleCodeDetailBean) beanResponse.getData();
                UserInfoOperateUtil.savePreambleCodeInfo(createdPreamble);
                getMvpView().onLoginResult("","2",null);
                break;


        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag httpHelperTag, int errorCode, Map<String, String> requestData, String errorContent) {
        super.loadDataFail(httpHelperTag, errorCode, requestData, errorContent);
        switch (httpHelperTag) {
            case Http_Tag_User_Login:
            case Http_Tag_User_Quick_Login: //快速登录，失败
            case Http_Tag_User_Register:    //注册失败
            case Http_Tag_User_Second_Login: //二次登录，失败
            case Http_Tag_Third_Login:      //三方登录失败
            case Http_Tag_Preamble_Code_Login:
                getMvpView().dismissLoadView();
        }
    }

    /**
     * Saves the user through UserInfoOperateUtil and then reports the user id to SdkCollectUtils.
     * Every login success branch calls this before onLoginResult, so the view sees the stored
     * state.
     */
    public void handleLoginSuccess(LoginBean userBean) {
        //保存用户信息
        UserInfoOperateUtil.loginSuccess(userBean);
        //数据统计
        SdkCollectUtils.loginSuccess(userBean.getUser_id());
    }
}
