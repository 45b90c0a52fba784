/*
 * Each request method ends in the callback built by callback(), which turns the raw answer text
 * into a presenter call. The presenter always gets the caller's original params, not the signed
 * map that was sent. GETs and POSTs go through OkGo with the tag as the request tag. Uploads call
 * OkHttp directly and wrap their results in OkGo Response objects, so the same callback handles
 * them. Signing works on a copy, and the class keeps no state between calls.
 */
package com.app.commom_ky.http;

import android.os.Handler;
import android.os.Looper;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The SDK server's requests for the presenters. SDK paths get the app id and the signature added;
 * POSTs are XXTEA-encoded form fields (header "encrypt-type: xxtea"), GETs plain query params,
 * as the SDK's direct requests send them. The legacy pay server's requests (*Pay) go as the
 * caller built them. Answers {code, msg, data} parse into the given class: code 0, and the pay
 * answers 4 (order) and 12 (already delivered) that PayPresenter reads, go to onLoadDataSuccess,
 * any other code to loadDataFail with it, a failed transport to loadDataFail
 * with -2 and an unreadable answer with -1, all on the main thread.
 */
public class AppCompatRepository {
    /**
     * Besides an unreadable answer, -1 also marks an answer that Gson parses to null, such as an
     * empty body.
     */
    private static final int CODE_PARSE_FAIL = -1;
    private static final int CODE_NET_FAIL = -2;

    /**
     * Copies the params, adds the app id unless the caller gave one, and replaces any sign the
     * caller passed; for example {user:"a", sign:"x"} becomes user, appid and a freshly computed
     * sign.
     */
    private Map<String, String> signed(Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        if (!map.containsKey("appid")) {
            map.put("appid", SDKSetUtils.getAppId());
        }
        // Removing the old sign first keeps it out of the input to getSignParams.
        map.remove("sign");
        map.put("sign", SignUtils.getSignParams(map));
        return map;
    }

    public void doPostRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                  Class<?> clazz, BasePresenter presenter) {
        // The tag also marks the request in OkGo, so requests of one kind can be cancelled
        // together by tag.
        OkGo.post(HttpInterfaceConfig.getHttpApiUrl(tag))
                .tag(tag)
                .params(XXUtils.getXXTEAMap(signed(params)))
                .headers("Accept", "application/json")
                .headers("encrypt-type", "xxtea")
                .isMultipart(false)
                .execute(callback(params, tag, clazz, presenter));
    }

    public void doGetRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                 Class<?> clazz, BasePresenter presenter) {
        // The signed copy goes out as query params, while the original map goes to the callback.
        doGet(HttpInterfaceConfig.getHttpApiUrl(tag), signed(params), params, tag, clazz, presenter);
    }

    public void doGetRequestData(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                                 String id, Class<?> clazz, BasePresenter presenter) {
        // Same as above, with the id placed into the url by getHttpApiUrl(tag, id).
        doGet(HttpInterfaceConfig.getHttpApiUrl(tag, id), signed(params), params, tag, clazz, presenter);
    }

    public void doGetForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                            Class<?> clazz, BasePresenter presenter) {
        // Pay GETs are sent unsigned, with the caller's map as it is.
        doGet(HttpInterfaceConfig.getHttpApiUrlForPay(tag, url), params, params, tag, clazz, presenter);
    }

    public void doPostPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                          Class<?> clazz, BasePresenter presenter) {
        // doPostPay and doPostForPay build the same request: unsigned, unencoded form fields.
        doPostPlain(HttpInterfaceConfig.getHttpApiUrlForPay(tag, url), params, tag, clazz, presenter);
    }

    public void doPostForPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                             Class<?> clazz, BasePresenter presenter) {
        doPostPlain(HttpInterfaceConfig.getHttpApiUrlForPay(tag, url), params, tag, clazz, presenter);
    }

    /** The url already holds the Razer path and query. */
    public void doPostForRazerPay(Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag, String url,
                                  Class<?> clazz, BasePresenter presenter) {
        doPostPlain(url, params, tag, clazz, presenter);
    }

    /** Multipart: the signed params as plain fields and each file as a part named "files[]". */
    public void doPostRequestUploads(Map<String, String> params, List<File> files,
                                     final HttpInterfaceConfig.HttpHelperTag tag, Class<?> clazz,
                                     BasePresenter presenter) {
        // The signed fields go as plain parts with no XXTEA encoding, unlike doPostRequestData.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : signed(params).entrySet()) {
            // A null value is sent as "", so no part is built from a null string.
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // A null file list sends only the fields.
        if (files != null) {
            for (File file : files) {
                // Each file goes under the same part name with its own file name and a generic
                // binary type.
                body.addFormDataPart("files[]", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        // Only an Accept header is set; there is no encrypt-type header because the fields are not
        // encoded.
        Request request = new Request.Builder().url(HttpInterfaceConfig.getHttpApiUrl(tag))
                .header("Accept", "application/json").post(body.build()).build();
        // Reusing the shared callback makes uploads parse and route exactly like the other
        // requests.
        final AppCompatCallback<?> callback = callback(params, tag, clazz, presenter);
        // OkHttp's enqueue calls back on its own worker thread, so results are posted to the main
        // looper before the presenter sees them.
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliverError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // The body is read here on the OkHttp thread, because the response is closed
                // before the main thread runs.
                Object parsed = null;
                Throwable failure = null;
                try {
                    if (response.isSuccessful()) {
                        parsed = callback.convertResponse(response);
                    } else {
                        // A non-2xx status is turned into an error, for example 500 gives "HTTP
                        // 500", and reaches the presenter as a transport failure with -2.
                        failure = new IOException("HTTP " + response.code());
                    }
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    // Closing in finally releases the connection whether reading succeeded or
                    // threw.
                    response.close();
                }
                // These are final copies so the Runnable can capture them.
                final Object body = parsed;
                final Throwable error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            deliverError(callback, error);
                        } else {
                            deliverSuccess(callback, body);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliverError(AppCompatCallback callback, Throwable error) {
        // Wraps the error in an OkGo Response so the shared onError can read it through
        // getException.
        callback.onError(new Response(null, -1, error));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliverSuccess(AppCompatCallback callback, Object body) {
        // onSuccess casts the body to String, so body must be the answer text.
        callback.onSuccess(new Response(body, 200, null));
    }

    private void doGet(String url, Map<String, String> sent, Map<String, String> params,
                       HttpInterfaceConfig.HttpHelperTag tag, Class<?> clazz, BasePresenter presenter) {
        // The sent map becomes query params; the callback gets the caller's params.
        OkGo.get(url).tag(tag).params(sent).execute(callback(params, tag, clazz, presenter));
    }

    private void doPostPlain(String url, Map<String, String> params, HttpInterfaceConfig.HttpHelperTag tag,
                             Class<?> clazz, BasePresenter presenter) {
        // These posts carry neither a signature nor the encrypt-type header.
        OkGo.post(url).tag(tag).params(params).headers("Accept", "application/json").isMultipart(false)
                .execute(callback(params, tag, clazz, presenter));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AppCompatCallback callback(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag tag,
                                       final Class<?> clazz, final BasePresenter presenter) {
        // The answer is taken as text; Gson parsing into clazz happens in onSuccess.
        return new AppCompatCallback(String.class) {
            @Override
            public void onSuccess(Response response) {
                BaseApiResponse body;
                try {
                    // clazz must be a BaseApiResponse subclass; any other type makes the cast
                    // throw, and that is reported as an unreadable answer.
                    body = (BaseApiResponse) new Gson().fromJson((String) response.body(), clazz);
                } catch (Exception e) {
                    KyLog.e(tag + " unreadable answer: " + e);
                    // The response argument is null, so a presenter gets no body for a parse
                    // failure.
                    presenter.loadDataFail(tag, CODE_PARSE_FAIL, params, "unreadable answer", null);
                    return;
                }
                if (body == null) {
                    presenter.loadDataFail(tag, CODE_PARSE_FAIL, params, "empty answer", null);
                } else if (body.getCode() == 0 || body.getCode() == 4 || body.getCode() == 12) {
                    presenter.onLoadDataSuccess(tag, body, params);
                } else {
                    // The parsed body is passed along, so a presenter overriding the five-argument
                    // loadDataFail can read the failure's data.
                    presenter.loadDataFail(tag, body.getCode(), params, body.getMsg(), body);
                }
            }

            @Override
            public void onError(Response response) {
                // The exception is only logged; the presenter gets a fixed message, not the cause.
                KyLog.e(tag + " request failed: " + response.getException());
                presenter.loadDataFail(tag, CODE_NET_FAIL, params, "the internet connection failed", null);
            }
        };
    }
}
