/*
 * Gives the game one object through which it drives the account SDK: login, logout, float ball,
 * customer service, VIP and red-dot fetches, role upload, upgrade check, store review and social
 * sharing. The static CommonPartyInit.isLoginSuccess flag is the shared state:
 * startBackgroundServices and logout clear it, restoreLoginState sets it, and showFloatBall,
 * openCustomerService and showServiceDialog refuse to act without it. fetchVipDialog chains into
 * requestRedDot, which chains into showFloatBall, so the ball appears only after the VIP and
 * red-dot answers are in. Silent logins from startLogin report back through
 * LoginResultCallbackImpl, and Facebook and login activity results reach their handlers only when
 * the host passes them to handleActivityResult.
 */
package com.app.login_ky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.dana.AdvertisingThread;
import com.app.commom_ky.dana.HeartPollMgr;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.AppUpgradeInfo;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyUpdataDialog;
import com.app.commom_ky.view.KyWebActivity;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.dialog.VipDialog;
import com.app.login_ky.account.manage.presenter.LoginController;
import com.app.login_ky.account.callback.AccountDeleteView;
import com.app.login_ky.feedback.ui.FeedBackFragment;
import com.app.login_ky.feedback.ui.GmCustomFragment;
import com.app.login_ky.dialog.notice.NoticeDialog;
import com.app.login_ky.dialog.notice.ProtocolDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.utils.UploadUtil;
import com.app.login_ky.view.FloatView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAnchor {

    /**
     * Package-visible so LoginResultCallbackImpl.onLoginCancelled can store its own ProtocolDialog
     * here; holds whichever protocol dialog was created last, by startLogin or by a cancelled
     * login.
     */
    ProtocolDialog protocolDialog;
    /**
     * Replaced on every inviteFriends call; keeps a reference to the latest game-request dialog.
     */
    GameRequestDialog gameRequestDialog;
    /**
     * Null until shareToFacebook or inviteFriends runs; each of them creates a new manager, so
     * handleActivityResult forwards results only to the dialog registered most recently.
     */
    private CallbackManager facebookCallbackManager;

    /**
     * Clears the login flag first, so the float ball and customer service stay blocked until a
     * later login sets it again, then starts fresh HeartPollMgr and AdvertisingThread instances;
     * calling it twice starts two of each.
     */
    public void startBackgroundServices() {
        CommonPartyInit.isLoginSuccess = false;
        new HeartPollMgr().start();
        new AdvertisingThread().start();
    }

    public void hideFloatBall(Context context) {
        FloatUtil.getInstance().hideFloatView(context);
    }

    /**
     * Asks the server whether VIP customer service is enabled and may show VipDialog on the top
     * activity, then calls requestRedDot from the success path, the error callback and the catch
     * block; with no network nothing is sent and the red-dot step is skipped too.
     */
    public void fetchVipDialog() {
        try {
            if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("appid", SDKSetUtils.getAppId());
                map.put("user_id", SDKSetUtils.getOpenUid());
                map.put("token", UserInfoOperateUtil.getToken());
                // The signature is computed over appid, user_id and token before the sign entry is
                // added, then the whole map goes through XXUtils.getXXTEAMap to match the
                // encrypt-type header.
                map.put("sign", SignUtils.getSignParams(map));

                PostRequest request = OkGo.<VipKfBean>post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_VIP_DIALOG))
                        .tag(this)
                        .params(XXUtils.getXXTEAMap(map))
                        .headers("Accept", "application/json")
                        .headers("encrypt-type", "xxtea")
                        .isMultipart(false);
                request.execute(new AppCompatCallback<VipKfBean>(VipKfBean.class) {
                    @Override
                    public void onSuccess(Response<VipKfBean> response) {
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            // Only the exact string "1" stores the VIP data and considers the
                            // dialog; any other value skips straight to the red-dot request.
                            if (response.body().getData().getEnabled().equals("1")) {
                                UserInfoOperateUtil.saveVipKfBean(response.body().getData());
                                String vipTime = UserInfoOperateUtil.getVipTime();
                                // A stored VIP click suppresses the dialog; otherwise it shows
                                // when no VIP time is stored, or when the stored value, read as
                                // epoch milliseconds, is already past: with 5000 stored and a
                                // current time of 6000 the dialog shows, with 7000 stored it does
                                // not.
                                if (!UserInfoOperateUtil.getVipClick()) {
                                    if (TextUtils.isEmpty(vipTime)) {
                                        Activity topActivity = ActivityStack.getTopActivity();
                                        VipDialog dialog = new VipDialog(topActivity);
                                        dialog.show();
                                    } else {
                                        Long lastTime = Long.parseLong(vipTime);
                                        if (System.currentTimeMillis() > lastTime) {
                                            Activity topActivity = ActivityStack.getTopActivity();
                                            VipDialog dialog = new VipDialog(topActivity);
                                            dialog.show();
                                        }

                                    }
                                }

                            }
                        }
                        // Placed after the VIP branch so the red-dot request, and through it the
                        // float ball, start only once the VIP dialog decision is made, whatever
                        // the response held.
                        requestRedDot(ActivityStack.getTopActivity());
                    }

                    @Override
                    public void onError(Response<VipKfBean> response) {
                        requestRedDot(ActivityStack.getTopActivity());
                        super.onError(response);
                    }

                });
            }
        } catch (Exception e) {
            // Synchronous failures while building or sending the request still continue the chain
            // to the red dot.
            requestRedDot(ActivityStack.getTopActivity());
        }
    }

    /**
     * Shows the ball only when a login has succeeded and BaseDialog.showDialog is false, so it
     * stays hidden while an SDK dialog is open; a click reports an event through SDKDanaClient.
     * Any exception is swallowed and the ball is simply not shown.
     */
    public void showFloatBall(Context context) {
        try {
            if (CommonPartyInit.isLoginSuccess) {
                if (!BaseDialog.showDialog) {
                    FloatUtil.getInstance().showFloatView(context, new FloatView.OnFloatBallClickListener() {
                        @Override
                        public void onFloatBallClicked() {
                            SDKDanaClient.postClickBall();
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the customer-service web address and opens it through LaunchUtils with tag 10011. The
     * base is the URL of the first float panel item whose id is "4", followed by "?appid="; the
     * other values are appended with "&" in a fixed order without URL encoding, and missing role
     * fields become empty strings.
     */
    public void openCustomerService(Activity activity) {
        if (CommonPartyInit.isLoginSuccess) {
            LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
            Map<String, String> params = new HashMap<>();
            GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
            params.put("appid", SDKSetUtils.getAppId());
            params.put("game_name", SDKSetUtils.getAppName());
            params.put("user_id", bean.getUser_id());
            params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
            params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
            params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
            // The role name is passed through SignUtils.handleRoleName once, and that processed
            // value is both signed and put in the URL.
            params.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
            params.put("token", UserInfoOperateUtil.getToken());
            SDKConfigBean.FloatPanel floatPanel = UserInfoOperateUtil.getFloatPanel();
            String url = "";
            for (int i = 0; i < floatPanel.getItems().size(); i++) {
                SDKConfigBean.FloatPanel.Floatitems e = floatPanel.getItems().get(i);
                if (e.getId().equals("4")) {
                    url = e.getUrl() + "?appid=" + params.get("appid");
                    break;
                }
            }
            url = url + "&game_name=" + params.get("game_name");
            url = url + "&user_id=" + params.get("user_id");
            url = url + "&server_id=" + params.get("server_id");
            url = url + "&server_name=" + params.get("server_name");
            url = url + "&role_id=" + params.get("role_id");
            url = url + "&role_name=" + params.get("role_name");
            url = url + "&token=" + params.get("token");
            // The sign covers exactly the eight values placed in the query string, taken from the
            // same params map.
            url = url + "&sign=" + SignUtils.getSignParams(params);
            LaunchUtils.getInstance().startPageByTag(10011, url);
        } else {
            ToastUtils.showShortToast(activity, "not login");
        }
    }

    /**
     * Stores the game's callback in the static Delegate.mLoginCallBack, sends the activation event
     * and picks a login path. When a saved login has a non-empty login code and user id,
     * LoginPresenter.secondLogin logs in silently and reports to a LoginResultCallbackImpl bound
     * to this anchor and the top activity; otherwise the protocol dialog or the login page is
     * shown. With no top activity only an error is logged and the callback is not stored.
     */
    public void startLogin(BaseLoginCallBack mLoginCallBack) {
        // 重置已存储的vip信息
        UserInfoOperateUtil.saveVipKfBean(new VipKfBean());
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            Delegate.mLoginCallBack = mLoginCallBack;
            SDKDanaClient.sdkActivation();
            LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
            if (bean != null && !bean.getLogin_code().isEmpty() && !bean.getUser_id().isEmpty()) {
                new LoginPresenter(new LoginResultCallbackImpl(this, topActivity))
                        .secondLogin(bean.getUser_id(), bean.getLogin_code(), bean.getAccount_type());
            } else {
                SDKDanaClient.ChooseLoginPage();
                // The protocol dialog comes first when the protocol switch is 1 and the agreement
                // flag is still 0; LoginResultCallbackImpl.onLoginCancelled repeats this same
                // choice.
                if (AppSharedPreferences.getInt("SW_PROTOOL") == 1 && AppSharedPreferences.getInt("SW_PROTOOL_AGREE") == 0) {
                    protocolDialog = new ProtocolDialog(topActivity);
                    protocolDialog.show();
                } else {
                    LoginPageDialog.getInstance(topActivity, 10001).show();
                }
            }
        } else {
            KyLog.e("获取栈顶Activity失败");
        }
    }

    /**
     * Fetches red-dot state, stores it and then shows the float ball from both the success and
     * error callbacks; without network no request is made and the ball is not shown from here. The
     * sign is computed over appid and token before it is added.
     */
    public void requestRedDot(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("token", UserInfoOperateUtil.getToken());
        map.put("sign", SignUtils.getSignParams(map));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest request = OkGo.<RedDotBean>post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Account_redDot))
                    .tag(this)
                    .params(XXUtils.getXXTEAMap(map))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false);
            request.execute(new AppCompatCallback<RedDotBean>(RedDotBean.class) {
                @Override
                public void onError(Response<RedDotBean> response) {
                    super.onError(response);
                    showFloatBall(context);

                }

                @Override
                public void onSuccess(Response<RedDotBean> response) {
                    // Saving happens before showFloatBall, so the red-dot data is stored by the
                    // time the ball appears.
                    UserInfoOperateUtil.saveRedDot(response.body().getData());
                    showFloatBall(context);
                }
            });
        }
    }

    /**
     * Clears the customer-service dot by saving a new RedDotBean with customer_service_dot "0",
     * then opens a new LoginPageDialog with tag 10010; without a login only a toast appears.
     */
    public void showServiceDialog(Activity activity) {
        if (CommonPartyInit.isLoginSuccess) {
            RedDotBean bean = new RedDotBean();
            bean.setCustomer_service_dot("0");
            UserInfoOperateUtil.saveRedDot(bean);
            new LoginPageDialog(activity, 10010).show();
        } else {
            ToastUtils.showShortToast(activity, "not login");
        }
    }

    /**
     * Reads the stored "game_share_page" switch; false when it was never stored.
     */
    public boolean isGameSharePageEnabled(){
        return AppSharedPreferences.getBoolean("game_share_page",false);
    }

    /**
     * Stored user data is removed and the login flag cleared before the game's onLoginChange runs,
     * so code in that callback already sees the logged-out state; the float ball is hidden last.
     */
    public void logout(Context context) {
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        SDKDanaClient.postEventLogout();
        if (null != Delegate.mLoginCallBack) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        hideFloatBall(context);
    }

    /**
     * Unlike the other requests here, this is a plain GET whose parameters are neither
     * XXTEA-processed nor gated on a network check. It sends the app version code and a fixed SDK
     * version string with a sign over appid and both versions, and shows the dialog from
     * createUpgradeDialog only when data comes back; errors go to the default AppCompatCallback
     * handling.
     */
    public void checkAppUpgrade(Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("app_version", SDKSetUtils.getAppVersionCode() + "");
        map.put("sdk_version", "3.3.14");
        map.put("sign", SignUtils.getSignParams(map));
        GetRequest<AppUpgradeInfo> request = OkGo.<AppUpgradeInfo>get(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_App_Info))
                .params(map);
        request.execute(new AppCompatCallback<AppUpgradeInfo>(AppUpgradeInfo.class) {
            @Override
            public void onSuccess(Response<AppUpgradeInfo> response) {
                if (response.body().getData() != null) {
                    KyUpdataDialog kyUpdataDialog = createUpgradeDialog(response, activity);
                    kyUpdataDialog.show();
                }

            }

            @Override
            public void onError(Response<AppUpgradeInfo> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Passes the VIP background URL, each enabled connection's icon, and for "qr_code" connections
     * the link URL as well, to UploadUtil.cacheImageViewVip, but only when the VIP config status
     * is 1. Any exception, such as a missing config or connection list, stops the loop and is
     * swallowed.
     */
    public void preloadVipImages() {
        try {
            SDKConfigBean.VipConfig vipInitBean =  UserInfoOperateUtil.getVipInitBean();
            UploadUtil uploadUtil = new UploadUtil();
            if (vipInitBean.getStatus()==1){
                // 图片预加载
                uploadUtil.cacheImageViewVip(vipInitBean.getBackground_url());
                List<SDKConfigBean.Link> connections = vipInitBean.getConnections();
                for (SDKConfigBean.Link connection : connections) {
                    if (connection.getStatus()==1){
                        // qr_code 二维码的情况
                        uploadUtil.cacheImageViewVip(connection.getPlatform_icon());
                        if (connection.getPlatform_link_type().equals("qr_code")) {
                            uploadUtil.cacheImageViewVip(connection.getPlatform_link_url());
                        }
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Saves the role locally before any network check, so openCustomerService sees it even
     * offline, then posts it signed and XXTEA-processed; the server reply is ignored. A null role
     * does nothing, and each null field is sent as an empty string.
     */
    public void uploadRoleInfo(GameRoleBean roleBean) {
        if (roleBean==null){
            return;
        }
        UserInfoOperateUtil.saveGameRoleInfo(roleBean);
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("user_id", SDKSetUtils.getOpenUid());
        map.put("server_id", (roleBean.getServerid() == null ? "" : roleBean.getServerid()));
        map.put("server_name", (roleBean.getServername() == null ? "" : roleBean.getServername()));
        map.put("role_id", (roleBean.getRoleid() == null ? "" : roleBean.getRoleid()));
        // This overload of handleRoleName also receives the map being built; it runs before level,
        // token and sign are added.
        map.put("role_name", (roleBean.getRolename() == null ? "" : SignUtils.handleRoleName(map,roleBean.getRolename()) ));
        map.put("level", (roleBean.getLevel() == null ? "" :  roleBean.getLevel() ));
        map.put("token", UserInfoOperateUtil.getToken());
        map.put("sign", SignUtils.getSignParams(map));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest requset = OkGo.<String>post(HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_SAVE_ROLE_INFO))
                    .tag(this)
                    .params(XXUtils.getXXTEAMap(map))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .isMultipart(false);
            requset.execute(new AppCompatCallback<String>(String.class) {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * Asks LoginController to handle "restore". A delete-info callback of type 7 marks the session
     * logged in and tells the game, and a load failure logs out. The other view callbacks do nothing.
     */
    void restoreLoginState(Context context) {
        LoginController controller = new LoginController(new AccountDeleteView() {
            @Override
            public void showDeleteInfo(int type, DeleteInfo info) {
                if (type == LoginController.RESULT_RESTORED) {
                    // The flag is set before the game is told, so login-gated methods such as
                    // showFloatBall work as soon as the game reacts.
                    CommonPartyInit.isLoginSuccess = true;
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            }

            @Override
            public void showResultCode(int code) {

            }

            @Override
            public void loadDataFail(String err) {
                // Reuses the context given to restoreLoginState for logout, which also clears the
                // flag, notifies the game and hides the float ball.
                logout(context);
            }

            @Override
            public void showToast(int code) {

            }

            @Override
            public void showToast(String code) {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showLoadingView() {

            }
        });
        controller.handleAccount(context, "restore");
    }

    /**
     * Forwards the dialog's two buttons to the game's exit callback unchanged; exitCallBack is
     * dereferenced only when a button is pressed.
     */
    public void showChangeAccountDialog(Context context, BaseExitCallBack exitCallBack, String title, String content, String confirm, String cancel) {
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(context, title, content, confirm, cancel);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                exitCallBack.onCancel();
            }

            @Override
            public void onConfirm() {
                exitCallBack.onConfirm();
            }
        });
        dialog.show();
    }

    /**
     * Each result first goes to KyLoginApi, then to the Facebook callback manager when
     * shareToFacebook or inviteFriends has created one, and finally to the feedback fragments'
     * static handlers for request codes 987 and 988; results with other codes reach only the first
     * two.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        //登录的结果回调
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
        //facebook 分享回调处理
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // 根据请求码交给对应的fragment处理
        if (requestCode == 987) {
            GmCustomFragment.handleImagePicked(requestCode, resultCode, data);
        }
        if (requestCode == 988) {
            FeedBackFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only request codes 955 and 956 are routed, to the same two fragments; any other permission
     * result is ignored.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // 根据请求码交给对应的fragment处理
        if (requestCode == 955) {
            GmCustomFragment.handlePermissionResult(requestCode, permissions, grantResults);
        } else if (requestCode == 956) {
            FeedBackFragment.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the share page in a browser with the player's identity as query parameters. The base
     * comes from the stored "game_share_page_url", empty if never stored. When some activity can
     * handle the VIEW intent the user picks one through a chooser; otherwise the intent is started
     * directly.
     */
    public void shareGamePageInBrowser(Activity activity, String roleName, String serverId, String roleId, String serverName) {
        // 构造URL跳到网页
        String baseUrl = AppSharedPreferences.getString("game_share_page_url","");
        HashMap<String, String> map = new HashMap<>();
        map.put("appid",MetaUtils.getAppID(activity));
        map.put("user_id",UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("token",UserInfoOperateUtil.getLoginUserInfo().getToken());
        map.put("game_id",MetaUtils.getGameID(activity));
        map.put("role_name",SignUtils.handleRoleName(map,roleName));
        map.put("server_name",serverName);
        map.put("server_id",serverId);
        map.put("role_id",roleId);
        // The sign is taken over the map's raw values, while the query passes role_name and
        // server_name through UrlEncodeUtil.encode and appends the rest as they are.
        String sign = SignUtils.getSignParams(map);
        String mUrl = "appid=" + MetaUtils.getAppID(activity) + "&user_id=" + UserInfoOperateUtil.getLoginUserInfo().getUser_id() + "&role_name=" + UrlEncodeUtil.encode(SignUtils.handleRoleName(map,roleName)) + "&server_id=" + serverId + "&role_id=" + roleId + "&server_name=" + UrlEncodeUtil.encode(serverName) + "&token=" + UserInfoOperateUtil.getLoginUserInfo().getToken() + "&game_id=" + MetaUtils.getGameID(activity) + "&sign=" + sign;
        String url = baseUrl + "?" + mUrl;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            if (url == null && url.equals("")) {
                ToastUtils.showShortToast(activity, "url error");
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Starts the two-step Play in-app review: ReviewFlowListener receives the review info and
     * launches the flow. An exception while creating the manager or request is swallowed, and the
     * callback is not told.
     */
    public void requestReview(Activity activity, GooglePlayCallBack callBack) {
        try {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new ReviewFlowListener(this,manager,activity,callBack));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the survey address from the survey endpoint plus user_id, appid, token and a sign
     * over those three, and opens it in KyWebUrlActivity through the "url" extra; unlike
     * openCustomerService, no login check is made first.
     */
    public void openSurvey(Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", MetaUtils.getAppID(activity));
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        String sign = SignUtils.getSignParams(map);
        String url = "";
        url = url + HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Survey);
        url = url + "?user_id=" + map.get("user_id");
        url = url + "&appid=" + map.get("appid");
        url = url + "&token=" + map.get("token");
        url = url + "&sign=" + sign;
        Intent intent = new Intent(activity, KyWebUrlActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void showNoticeDialog(Activity activity,int type) {
        NoticeDialog noticeDialog = new NoticeDialog(activity, type);
        noticeDialog.show();
    }

    /**
     * Initializes the Twitter SDK on every call with the key and secret from
     * MetaUtils.getSolmeraParam, then opens the tweet composer with text, link and image. Success
     * is reported as soon as the composer is shown, not when a tweet is posted; an invalid url
     * makes new URL throw, which is reported through callback.Error.
     */
    public void shareToTwitter(Activity activity, String content, String url, File file,ShareCallback callback) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(MetaUtils.getSolmeraParam(activity,"TWITTER_APIKEY"), MetaUtils.getSolmeraParam(activity,"TWITTER_SECRET"));
        Twitter.initialize(new TwitterConfig.Builder(activity)
                .twitterAuthConfig(authConfig)
                .build());
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(content)
                    .url(new URL(url))
                    .image(FileUtil.getImageContentUri(activity, file));
            builder.show();
            callback.Success();
        } catch (Exception e) {
            e.printStackTrace();
            callback.Error(e.toString());
        }
    }

    /**
     * Sets the Facebook app id from the manifest meta-data, initializes the SDK and creates a new
     * callback manager that replaces any earlier one. Success, cancel and error reach the callback
     * only if the host passes the activity result to handleActivityResult.
     */
    public void shareToFacebook(Activity activity,String hashtag,String url, ShareCallback callback) {
        FacebookSdk.setApplicationId(MetaUtils.getMetaValue(activity.getApplicationContext(),"com.facebook.sdk.ApplicationId"));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        //注册回调
        shareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.Success();
            }

            @Override
            public void onCancel() {
                callback.Cancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.Error(error.toString());
            }
        });

        //分享
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(hashtag)
                        .build())
                .build();
        shareDialog.show(shareLinkContent);

    }

    /**
     * Same Facebook setup as shareToFacebook, replacing the shared callback manager; only a
     * successful request reaches the InviteCallback, while cancel and error produce no callback.
     */
    public void inviteFriends(Activity activity,String message, InviteCallback callback) {
        FacebookSdk.setApplicationId(MetaUtils.getMetaValue(activity.getApplicationContext(),"com.facebook.sdk.ApplicationId"));
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        gameRequestDialog = new GameRequestDialog(activity);
        //注册回调
        gameRequestDialog.registerCallback(facebookCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callback.Success(result);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        GameRequestContent gameRequestContent = new GameRequestContent.Builder()
                .setMessage(message)
                .build();
        gameRequestDialog.show(gameRequestContent);
    }

    /**
     * Builds the upgrade dialog from the server data: is_force equal to "1" makes it a forced
     * upgrade, and the dialog is made non-cancelable. Confirm opens KyWebActivity with the
     * returned url and leaves the upgrade dialog open; cancel dismisses it.
     */
    public KyUpdataDialog createUpgradeDialog(Response<AppUpgradeInfo> response, Activity activity) {
        boolean forceUpgrade = response.body().getData().getIs_force().equals("1");

        KyUpdataDialog dialog = new KyUpdataDialog(activity, response.body().getData().getTitle(),
                response.body().getData().getContent(), activity.getString(ResourceUtils.getStringId("ky_confirm")),
                activity.getString(ResourceUtils.getStringId("ky_cancel")), forceUpgrade);
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {
                // 更新窗口消失
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // 网页方式下载更新包
                KyWebActivity kyWebActivity = new KyWebActivity(activity, response.body().getData().getUrl());
                kyWebActivity.show();
            }
        });

        return dialog;
    }
}
