/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.callback.AbsCallback, the base of the app's AppCompatCallback. The request
 * calls convertResponse on okhttp's thread, then onSuccess with the converted body or onError with the failure,
 * both on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the raw answer of a successful request into the body that onSuccess receives. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed, code " + response.code(), response.getException());
    }
}
