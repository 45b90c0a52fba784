/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.AdjustConfig: the settings handed to Adjust.initSdk.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String mAppToken;
    private final String mEnvironment;
    private String mDefaultTracker;
    private String mFbAppId;
    private LogLevel mLogLevel = LogLevel.INFO;
    private boolean mFirstSessionDelay;
    private boolean mSendInBackground;
    private OnAttributionChangedListener mOnAttributionChangedListener;

    /**
     * The context is ignored in this stub, unlike the Adjust SDK, which keeps the application
     * context for the SDK to use.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setDefaultTracker(String defaultTracker) {
        mDefaultTracker = defaultTracker;
    }

    public void enableFirstSessionDelay() {
        mFirstSessionDelay = true;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        mOnAttributionChangedListener = listener;
    }

    public void setFbAppId(String fbAppId) {
        mFbAppId = fbAppId;
    }

    public void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }

    public void enableSendingInBackground() {
        mSendInBackground = true;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + mAppToken + ", environment=" + mEnvironment + ", defaultTracker="
                + mDefaultTracker + ", fbAppId=" + mFbAppId + ", logLevel=" + mLogLevel + ", firstSessionDelay="
                + mFirstSessionDelay + ", sendInBackground=" + mSendInBackground + "}";
    }
}
