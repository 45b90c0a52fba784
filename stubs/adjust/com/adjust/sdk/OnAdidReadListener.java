/* Stand-in for the Adjust SDK v5 listener OnAdidReadListener (served 5.0.1 lacks members the app calls; see PROJECT.md). */
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
