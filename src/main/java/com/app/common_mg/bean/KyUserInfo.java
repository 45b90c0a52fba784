/*
 * Holds seven login values that are set once in the constructor and, with no setters, stay fixed.
 * Only the user id, access token, verify sign and server timestamp have getters.
 */
package com.app.common_mg.bean;

/**
 * The logged-in user as the game receives it in KyLoginCallBack.onLoginSuccess.
 */
public class KyUserInfo {
    private String mUsername;
    private String mUserId;
    private String mAccessToken;
    private String mGameUrl;
    private String mLoginVerifySign;
    private String mServerTs;
    private String mCountryCode;

    /**
     * Arguments follow the field order above. Swapping two String arguments still compiles but
     * puts values in the wrong fields.
     */
    public KyUserInfo(String username, String userId, String accessToken, String gameUrl,
                      String loginVerifySign, String serverTs, String countryCode) {
        mUsername = username;
        mUserId = userId;
        mAccessToken = accessToken;
        mGameUrl = gameUrl;
        mLoginVerifySign = loginVerifySign;
        mServerTs = serverTs;
        mCountryCode = countryCode;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAccess_token() {
        return mAccessToken;
    }

    public String getLogin_verify_sign() {
        return mLoginVerifySign;
    }

    public String getServer_ts() {
        return mServerTs;
    }
}
