/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.LogLevel.
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE,
    INFO
}
