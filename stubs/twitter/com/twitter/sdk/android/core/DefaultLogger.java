/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.DefaultLogger: logs to logcat from the given level up.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger {

    private final int mLogLevel;

    public DefaultLogger(int logLevel) {
        mLogLevel = logLevel;
    }

    void log(int priority, String message) {
        if (priority >= mLogLevel) {
            Log.println(priority, "Twitter", message);
        }
    }
}
