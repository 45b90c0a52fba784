/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.Twitter: keeps the config of the latest initialize, which
 * the sign-in client reads.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    private static TwitterConfig sConfig;

    private Twitter() {
    }

    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }

    /** The auth config of the latest initialize; signing in before any fails as Twitter Kit does. */
    public static TwitterAuthConfig getAuthConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("Must initialize Twitter before using it");
        }
        return sConfig.mAuthConfig;
    }

    /** Writes a debug line through the configured logger when the config asks for debug output. */
    public static void debug(String message) {
        if (sConfig != null && sConfig.mDebug) {
            sConfig.mLogger.log(Log.DEBUG, message);
        }
    }
}
