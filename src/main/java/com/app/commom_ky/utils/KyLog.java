package com.app.commom_ky.utils;

import android.util.Log;

/**
 * The SDK's log. Debug lines are written only while debug is on (the config turns it on for
 * debug devices); errors always.
 */
public class KyLog {
    public static boolean debug = false;

    public static final String TAG = "KySdk";
    public static final String TAG_ADJUST = "KySdk_adjust";
    public static final String TAG_FB = "KySdk_fb";
    public static final String TAG_FILEBASE = "KySdk_firebase";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void pf() {
        i("sdk config loaded");
    }

    public static void pay_cp(String msg) {
        i("pay_cp: " + msg);
    }

    public static void event(String msg) {
        i("event: " + msg);
    }

    public static void sdk_event(String name, String value) {
        i("sdk_event: " + name + " = " + value);
    }

    public static void pay_fb(String msg) {
        i("pay_fb: " + msg);
    }

    public static void checkReward(String msg) {
        i("checkReward: " + msg);
    }
}
