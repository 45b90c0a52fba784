/*
 * Builds one OkHttp client and installs it in OkGo, so that later OkGo requests go through it.
 * init reads a debug flag from shared preferences to choose full-body or no HTTP logging, and sets
 * 30-second read, write and connect timeouts from SDKConfig. It wraps the platform's default X509
 * trust manager in SSLSocketFactoryCompat, then applies cache time, retry count and cache mode
 * from a new RequestConfig. init must run with the Application before OkGo requests are made.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.util.RequestConfig;
import com.app.commom_ky.http.util.SSLSocketFactoryCompat;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpInit {

    /**
     * 系统默认的服务器证书校验
     */
    private static X509TrustManager systemTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // The loop reaches this line only when the factory returns no X509 manager. init catches
        // the exception, so no client gets installed.
        throw new GeneralSecurityException("No default X509TrustManager");
    }

    public static void init(Application application) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("==================");
            // The "ky_sdk_debug" flag defaults to false, so bodies are logged only when it has
            // been stored as true.
            if (AppSharedPreferences.getBoolean(application, "ky_sdk_debug", false)) {
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
            // Each of the three timeouts is 30000 ms, which is 30 seconds.
            builder.readTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            builder.connectTimeout(SDKConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
            X509TrustManager trustManager = systemTrustManager();
            // OkHttp takes the socket factory and its trust manager together, so the same manager
            // instance is passed to both.
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
            RequestConfig requestConfig = new RequestConfig();
            OkGo.getInstance().init(application).setOkHttpClient(builder.build())
                    .setCacheTime(requestConfig.getCacheTime())
                    .setRetryCount(requestConfig.getRetryCount())
                    .setCacheMode(requestConfig.getCacheMode());

        } catch (Exception e) {
            // Any failure before the OkGo call leaves OkGo without this client. The exception is
            // only printed and is not rethrown to the caller.
            e.printStackTrace();
        }

    }

}
