/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.OnGoogleAdIdReadListener.
 */
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
