/*
 * Forwards login outcomes to the callback held in Delegate.mLoginCallBack and does nothing when
 * none is registered. onNetLoginResult simply routes to onLoginSuccess.
 */
package com.app.login_ky.utils;

import com.app.login_ky.callback.Delegate;

public class KyLoginCallBackUtils {

    public static void onLoginFailure(int errCode, String errorMsg) {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginFailure(errCode, errorMsg);
        }

    }

    public static void onNetLoginResult() {
        if (Delegate.mLoginCallBack != null) {
            onLoginSuccess();
        }
    }

    public static void onLoginSuccess() {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginSuccess();
        }
    }
}
