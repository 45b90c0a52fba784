package com.app.commom_ky.utils;

/**
 * The Google advertising id once NetworkUtils.initGPSAdid has read it.
 */
public class DeviceInfo {
    public static String GAID = "";
}
