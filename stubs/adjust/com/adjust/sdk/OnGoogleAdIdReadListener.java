/* Stand-in for the Adjust SDK v5 listener OnGoogleAdIdReadListener (served 5.0.1 lacks members the app calls; see PROJECT.md). */
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
