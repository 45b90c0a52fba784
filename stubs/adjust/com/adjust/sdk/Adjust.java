/*
 * Stand-in for the Adjust Android SDK 5.x (com.adjust.sdk.Adjust), an ad attribution service that this machine
 * cannot reach. It keeps what the app hands it and logs it; it sends nothing. The adid is given by Adjust's servers
 * after the first session, so getAdid never answers here; getGoogleAdId answers null on the main thread, as there
 * are no Google Play services.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {

    private static final String TAG = "Adjust";

    private static final Map<String, String> sGlobalCallbackParameters = new LinkedHashMap<>();
    private static AdjustConfig sConfig;
    private static boolean sEnabled;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig config) {
        sConfig = config;
        Log.d(TAG, "initSdk " + config + ", callback parameters " + sGlobalCallbackParameters);
    }

    public static void enable() {
        sEnabled = true;
        Log.d(TAG, "enable");
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        sGlobalCallbackParameters.put(key, value);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        Log.d(TAG, "trackThirdPartySharing " + thirdPartySharing + (sEnabled ? "" : " (not enabled)"));
    }

    public static void endFirstSessionDelay() {
        Log.d(TAG, "endFirstSessionDelay" + (sConfig == null ? " (before initSdk)" : ""));
    }

    public static void getAdid(OnAdidReadListener listener) {
        Log.d(TAG, "getAdid: no Adjust server, no adid");
    }

    public static void getGoogleAdId(Context context, final OnGoogleAdIdReadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGoogleAdIdRead(null);
            }
        });
    }
}
