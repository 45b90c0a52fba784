/* Stand-in for OkGo's callback.AbsCallback: convertResponse runs on okhttp's thread, onSuccess/onError on the main looper. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }
}
