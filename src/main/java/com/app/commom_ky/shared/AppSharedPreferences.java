/*
 * Static getters and setters for strings, ints and booleans over one private preferences file,
 * each opening it through prefs. Writes use apply, so they reach disk asynchronously.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * The SDK's one preferences file, reached through the app context kept in CommonPartyInit.
 */
public class AppSharedPreferences {
    private static final String PREFS_NAME = "ky_sdk_prefs";

    /**
     * A null context means CommonPartyInit.mContext is used. The application context is taken
     * either way, so the file is never tied to an activity.
     */
    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : CommonPartyInit.mContext;
        return ctx.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        String value = prefs(null).getString(key, defValue);
        // getString already returns the default for a missing key; this check also turns a stored
        // null into defValue.
        return value == null ? defValue : value;
    }

    public static void saveInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        // A key that was never saved reads as 0.
        return prefs(null).getInt(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(null).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
