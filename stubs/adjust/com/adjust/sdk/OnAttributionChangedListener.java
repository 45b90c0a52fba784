/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.OnAttributionChangedListener. Attribution comes from
 * Adjust's servers, so the stand-in never calls it.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
