/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.OnAdidReadListener.
 */
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
