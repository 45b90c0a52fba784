/*
 * Stand-in for the Adjust SDK v5 entry point (served 5.0.1 lacks enableCoppaComplianceInDelay and
 * enableFirstSessionDelay). No attribution service is reached: the adid is a random id made on
 * this device, answered on the main looper once the SDK has started and any first-session delay
 * has ended; the Google ad id is null (no Play services).
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OnAdidReadListener> pendingAdid = new ArrayList<>();
    private static final Map<String, String> globalCallbackParameters = new java.util.HashMap<>();
    private static AdjustConfig config;
    private static boolean enabled;
    private static boolean delayed;
    private static boolean coppa;
    private static String adid;
    private static AdjustThirdPartySharing lastThirdPartySharing;

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        enabled = true;
        delayed = adjustConfig.firstSessionDelayEnabled;
        flushAdid();
    }

    public static void enable() {
        enabled = true;
        flushAdid();
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        globalCallbackParameters.put(key, value);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        lastThirdPartySharing = sharing;
    }

    public static void enableCoppaComplianceInDelay() {
        coppa = true;
    }

    public static void endFirstSessionDelay() {
        delayed = false;
        flushAdid();
    }

    public static void getAdid(OnAdidReadListener listener) {
        pendingAdid.add(listener);
        flushAdid();
    }

    public static void getGoogleAdId(Context context, final OnGoogleAdIdReadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onGoogleAdIdRead(null);
            }
        });
    }

    /** The settings the app gave initSdk (for checks). */
    public static AdjustConfig getConfig() {
        return config;
    }

    public static AdjustThirdPartySharing getLastThirdPartySharing() {
        return lastThirdPartySharing;
    }

    public static String getGlobalCallbackParameter(String key) {
        return globalCallbackParameters.get(key);
    }

    private static void flushAdid() {
        if (config == null || !enabled || delayed || pendingAdid.isEmpty()) {
            return;
        }
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        final List<OnAdidReadListener> listeners = new ArrayList<>(pendingAdid);
        pendingAdid.clear();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnAdidReadListener l : listeners) {
                    l.onAdidRead(adid);
                }
            }
        });
    }
}
