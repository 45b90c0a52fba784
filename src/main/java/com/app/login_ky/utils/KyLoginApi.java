/*
 * Starts third-party sign-in through the Naver, Facebook, Google, LINE and Twitter SDKs and
 * reports each outcome to one OnThirdLoginListener as a JSON string of tokens. thirdLogin stores
 * the listener, the chosen type and the Activity in the singleton, then launches the provider
 * flow. Naver reports straight through its SDK callback. Google, LINE, Twitter and Facebook
 * results arrive only once the host Activity forwards its onActivityResult here, and that method
 * dispatches by request code to the matching handler. Each thirdLogin call overwrites the shared
 * state, so only the most recent attempt receives results.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class KyLoginApi {

    /**
     * Tags the provider of the current attempt; the tag is echoed back in onLoginSuccess and gates
     * onActivityResult.
     */
    public enum ThirdLoginType {
        Login_Tag_Naver, Login_Tag_FaceBook, Login_Tag_Google, Login_Tag_Line,
        Login_Tag_Twitter, Login_Tag_HuaWei
    }

    /**
     * Success data is a JSON object string whose keys depend on the provider: accessToken for
     * Naver and LINE, accessToken and userID for Facebook, userID and idToken for Google, and
     * authToken, authTokenSecret, userName and userId for Twitter.
     */
    public interface OnThirdLoginListener {
        void onLoginSuccess(String data, ThirdLoginType loginType);

        void onLoginFailure(String errorMsg);

        void onLoginCancel();
    }


    /**
     * onActivityResult compares incoming request codes against these, the Twitter SDK default code
     * and Facebook's login request code, so all of them must stay distinct.
     */
    private static final int Google_Request_Code = 10002;
    private static final int Line_Request_Code = 10003;
    private static final int huawei_Request_Code = 10004;
    /**
     * Created anew for each Facebook attempt and fed activity results in onActivityResult; it
     * stays null until the first Facebook login.
     */
    private CallbackManager callbackManager;
    //twitter
    private TwitterAuthClient mTwitterAuthClient;

    private static KyLoginApi mLoginApi;

    /**
     * Per-attempt state, set by thirdLogin and read by every callback below; context is the
     * Activity from which the LINE, Google and Twitter flows are started.
     */
    private OnThirdLoginListener mListener;
    private ThirdLoginType mLoginType;
    private Activity context;
    private String lineChannelID = "";


    private KyLoginApi() {
    }

    /**
     * Lazy singleton created under a class lock; the second null check stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static KyLoginApi getInstance() {
        if (mLoginApi == null) {
            synchronized (KyLoginApi.class) {
                if (mLoginApi == null) {
                    mLoginApi = new KyLoginApi();
                }
            }
        }
        return mLoginApi;
    }

    /**
     * On success the access token is read from the Naver SDK singleton and wrapped as
     * {"accessToken": ...}. Failure and error both go to onLoginFailure with the SDK message
     * appended.
     */
    private OAuthLoginCallback mOAuthLoginCallback = new OAuthLoginCallback() {
        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                ActivityStack.getApp();
                json.put("accessToken", NaverIdLoginSDK.INSTANCE.getAccessToken());
                mListener.onLoginSuccess(json.toString(), mLoginType);
            } catch (JSONException e) {
                mListener.onLoginFailure("naver login fail");
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int httpStatus, String message) {
            mListener.onLoginFailure("naver login fail" + ":" + message);
        }

        @Override
        public void onError(int errorCode, String message) {
            mListener.onLoginFailure("naver login error" + ":" + message);
        }
    };
    /**
     * Success sends the access token and its user id. A null LoginResult counts as failure.
     */
    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("accessToken", loginResult.getAccessToken().getToken());
                    json.put("userID", loginResult.getAccessToken().getUserId());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("facebook login fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("facebook login fail");
            }
        }

        @Override
        public void onCancel() {
            //取消的时候应该取历史信息
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            //有历史信息且没过期,直接登录成功
            if (accessToken != null && !accessToken.isExpired()) {
                // Reuses the still-valid current token as a success. If building the JSON fails,
                // this is reported as a cancel rather than a failure.
                JSONObject json = new JSONObject();
                try {
                    json.put("accessToken", accessToken.getToken());
                    json.put("userID", accessToken.getUserId());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onLoginCancel();
                }
            } else {
                if (mListener != null) {
                    mListener.onLoginCancel();
                }
            }
        }

        @Override
        public void onError(FacebookException exception) {
            if (exception instanceof FacebookAuthorizationException) {
                //这里（FacebookAuthorizationException）的意思是 登陆失败 和 授权失败都接收，所以加下面判断
                if (AccessToken.getCurrentAccessToken() != null) {//logout 当前账号
                    // Logging out clears the current Facebook token, so a later onCancel or
                    // attempt does not reuse it.
                    LoginManager.getInstance().logOut();
                }
            }
            if (mListener != null) {
                mListener.onLoginFailure(exception.toString());
            }
        }
    };

    /**
     * 是否安装了第三方应用
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null package name returns false. Otherwise any exception from the lookup, such as
        // NameNotFoundException for an absent package, means the app is not installed.
        if (packageName == null)
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 处理activity的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any thirdLogin call mLoginType is null and every result is ignored. Naver has no
        // branch because it reports through mOAuthLoginCallback.
        if (mLoginType == ThirdLoginType.Login_Tag_Google || mLoginType == ThirdLoginType.Login_Tag_FaceBook ||
                mLoginType == ThirdLoginType.Login_Tag_Line || mLoginType == ThirdLoginType.Login_Tag_HuaWei ||
                mLoginType == ThirdLoginType.Login_Tag_Twitter) {
            if (requestCode == Google_Request_Code) {
                // With a null Intent the Google handler is skipped, so the listener gets no
                // callback for that attempt.
                if (data != null) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleResult(result);
                }
            } else if (requestCode == Line_Request_Code) {
                handleLineResult(data);
            } else if (requestCode == huawei_Request_Code) {
                // 华为登录的回调不做处理
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                handleTwitterResult(requestCode, resultCode, data);
            } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 第三方登录入口
     *
     * @param context   Activity
     * @param loginType 登录类型
     * @param listener  监听回调
     */
    public void thirdLogin(Activity context, ThirdLoginType loginType, OnThirdLoginListener listener) {
        // Stored before the switch, so callbacks and onActivityResult see this attempt's listener
        // and type even when a provider branch below returns early.
        mListener = listener;
        mLoginType = loginType;
        this.context = context;
        switch (loginType) {
            case Login_Tag_Naver:
                String OAUTH_CLIENT_ID = MetaUtils.getNvClientId(context);
                String OAUTH_CLIENT_SECRET = MetaUtils.getNvSecret(context);
                String OAUTH_CLIENT_NAME = MetaUtils.getNvName(context);
                // If any Naver metadata value is empty, the method only logs and returns, and the
                // listener receives nothing.
                if (OAUTH_CLIENT_ID.isEmpty() || OAUTH_CLIENT_SECRET.isEmpty() || OAUTH_CLIENT_NAME.isEmpty()) {
                    Log.e("KyLoginApi", "请设置naver账号的OAUTH_CLIENT_ID，OAUTH_CLIENT_SECRET和OAUTH_CLIENT_NAME");
                    return;
                }
                NaverIdLoginSDK.INSTANCE.initialize(context, OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_CLIENT_NAME);
                // Logging out before authenticate drops any earlier Naver session, so the user
                // signs in again.
                NaverIdLoginSDK.INSTANCE.logout();
                NaverIdLoginSDK.INSTANCE.authenticate(context, mOAuthLoginCallback);
                break;
            case Login_Tag_FaceBook:
                // Clearing the session and the current token first means onCancel's fallback finds
                // a token only if this login produced one.
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
                // A new CallbackManager per attempt replaces the previous one, and
                // registerCallback binds facebookCallback to it.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                LoginManager.getInstance().logInWithReadPermissions(context,
                        Arrays.asList("public_profile", "user_gender", "email"));
                break;
            case Login_Tag_Google:
                // The server client id comes from shared preferences. requestIdToken needs it,
                // otherwise account.getIdToken() has nothing to return.
                String GoogleID = AppSharedPreferences.getString("google_client_id");
                if (GoogleID.isEmpty()) {
                    Log.e("KyLoginApi", "请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    return;
                }
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId().requestIdToken(GoogleID).build());
                // Signing out before getSignInIntent makes the user pick an account again instead
                // of reusing the last one.
                mGoogleSignInClient.signOut();
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result comes back through onActivityResult under Google_Request_Code.
                context.startActivityForResult(signInIntent, Google_Request_Code);
                break;
            case Login_Tag_Line:
                lineLogin();
                break;
            case Login_Tag_Twitter:
                twitterLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 展示Line登录
     */
    private void lineLogin() {
        // The channel id is read from metadata on every LINE login.
        lineChannelID = MetaUtils.getLineChannelId(context);
        Intent loginIntent;
        // App-to-app login
        if (checkApkExist(context, "jp.naver.line.android")) {
            loginIntent = LineLoginApi.getLoginIntent(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build()
            );
            // Web login
        } else {
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                    context,
                    lineChannelID,
                    new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build()
            );
        }
        // The result comes back through onActivityResult under Line_Request_Code.
        context.startActivityForResult(loginIntent, Line_Request_Code);
    }

    /**
     * 处理Google登录结果
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        // Success with an account sends userID and idToken, and a null account counts as failure.
        // Otherwise, a status code of RESULT_CANCELED or SIGN_IN_CANCELLED maps to cancel, and
        // every other code maps to failure.
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userID", account.getId());
                    json.put("idToken", account.getIdToken());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("google login fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("google login fail");
            }
        } else {
            if (result.getStatus().getStatusCode() == Status.RESULT_CANCELED.getStatusCode() || result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                //用户取消了
                mListener.onLoginCancel();
                return;
            }
            mListener.onLoginFailure("google login fail");
        }
    }

    /**
     * 处理Line登录结果
     */
    private void handleLineResult(Intent data) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        // Only SUCCESS, CANCEL and all other codes are told apart. The access token string from
        // the LINE credential is the only field sent.
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            String accessToken = result.getLineCredential().getAccessToken().getTokenString();
            JSONObject json = new JSONObject();
            try {
                json.put("accessToken", accessToken);
                mListener.onLoginSuccess(json.toString(), mLoginType);
            } catch (JSONException e) {
                mListener.onLoginFailure(e.toString());
                e.printStackTrace();
            }
        } else if (result.getResponseCode() == LineApiResponseCode.CANCEL) {
            mListener.onLoginCancel();
        } else {
            mListener.onLoginFailure("line login fail");
        }
    }

    /**
     * 处理twitter登录结果
     */
    private void handleTwitterResult(int requestCode, int resultCode, Intent intent) {
        // The client exists only after twitterLogin has run. Forwarding the result lets it call
        // the authorize callback registered there.
        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, intent);
        } else {
            mListener.onLoginFailure("twitter login fail");
        }
    }

    /**
     * Twitter登录
     */
    public void twitterLogin() {
        // Twitter is set up again on each login with the API key and secret read from metadata.
        // authorize starts the auth activity, whose result must come back through
        // onActivityResult.
        TwitterConfig twitterConfig = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(MetaUtils.getSolmeraParam(context, "twitter_apikey"), MetaUtils.getSolmeraParam(context, "twitter_sercet")))
                .debug(true)
                .build();
        Twitter.initialize(twitterConfig);
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(context, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                TwitterAuthToken authToken = twitterSessionResult.data.getAuthToken();
                JSONObject json = new JSONObject();

                try {
                    json.put("authToken", authToken.token);
                    json.put("authTokenSecret", authToken.secret);
                    json.put("userName", twitterSessionResult.data.getUserName());
                    // The numeric user id is turned into a string by concatenation, so every value
                    // in the JSON is a string.
                    json.put("userId", "" + twitterSessionResult.data.getUserId());
                    mListener.onLoginSuccess(json.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("twitter login fail");
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(TwitterException e) {
                mListener.onLoginFailure("twitter login fail");
            }
        });
    }
}
