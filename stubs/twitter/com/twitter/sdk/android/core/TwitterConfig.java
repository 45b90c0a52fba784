/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterConfig: the settings handed to Twitter.initialize.
 */
package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

public class TwitterConfig {

    final DefaultLogger mLogger;
    final TwitterAuthConfig mAuthConfig;
    final boolean mDebug;

    private TwitterConfig(Builder builder) {
        mLogger = builder.mLogger;
        mAuthConfig = builder.mAuthConfig;
        mDebug = builder.mDebug;
    }

    public static class Builder {
        private DefaultLogger mLogger = new DefaultLogger(Log.INFO);
        private TwitterAuthConfig mAuthConfig;
        private boolean mDebug;

        /**
         * The context is ignored here, while Twitter Kit rejects a null one and keeps its
         * application context.
         */
        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            mLogger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            mAuthConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
