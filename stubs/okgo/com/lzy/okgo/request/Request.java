/*
 * Stand-in for OkGo 3.x's request base (com.lzy.okgo.request.base.Request): collects the tag, parameters and headers
 * of one request, sends it through OkGo's OkHttpClient and hands the outcome to the callback on the main thread.
 * A request that cannot reach the server is sent again up to OkGo's retry count.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {

    protected final String mUrl;
    protected final Map<String, String> mParams = new LinkedHashMap<>();
    protected final okhttp3.Headers.Builder mHeaders = new okhttp3.Headers.Builder();
    protected Object mTag;

    protected Request(String url) {
        mUrl = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        mHeaders.set(key, value);
        return (R) this;
    }

    /** The okhttp request for the URL, parameters and headers collected. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Unlike OkGo, no onStart or onFinish is called around the request; only onSuccess or onError
     * reaches the callback.
     */
    public void execute(final AbsCallback<T> callback) {
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliver(callback, new Response<T>(null, -1, e), false);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int mTries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && mTries++ < OkGo.getInstance().getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<T>(null, -1, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, new Response<T>(null, response.code(),
                                new IOException("HTTP " + response.code() + " " + response.message())), false);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(callback, new Response<>(body, response.code(), null), true);
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, response.code(), t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
