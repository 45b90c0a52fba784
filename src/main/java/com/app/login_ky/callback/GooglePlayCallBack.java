package com.app.login_ky.callback;

/**
 * Result of the Play in-app review flow.
 */
public interface GooglePlayCallBack {
    void OnCompleteListener();

    void OnErrorListener(int errorCode);
}
