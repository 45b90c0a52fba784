/* Stand-in for the Adjust SDK v5 listener OnAttributionChangedListener (served 5.0.1 lacks members the app calls; see PROJECT.md). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
