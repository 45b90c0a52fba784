/*
 * Writes debug and error messages to the Android log under one fixed tag.
 */
package com.mu.utility;

import android.util.Log;

/**
 * The launcher's log.
 */
public class MuDebug {
    private static final String TAG = "MuDebug";

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}
