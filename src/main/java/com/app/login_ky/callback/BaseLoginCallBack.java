package com.app.login_ky.callback;

/**
 * What the SDK's login pages tell their caller (SolmeRaSdk adapts it to the game's KyLoginCallBack).
 */
public interface BaseLoginCallBack {
    void onLoginSuccess();

    void onLoginFailure(int code, String msg);

    void onLoginChange();

    void exitGame();
}
