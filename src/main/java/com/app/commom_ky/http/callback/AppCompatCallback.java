package com.app.commom_ky.http.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * Parses the answer body into the given class with Gson (String.class gets the body as it is).
 */
public class AppCompatCallback<T> extends AbsCallback<T> {
    private final Class<T> mClazz;

    public AppCompatCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body() == null ? "" : response.body().string();
        if (mClazz == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, mClazz);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
    }
}
