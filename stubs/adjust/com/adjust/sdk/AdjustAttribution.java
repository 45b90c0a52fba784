/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.AdjustAttribution, the attribution that Adjust's servers
 * send; the app reads none of it.
 */
package com.adjust.sdk;

public class AdjustAttribution {
}
