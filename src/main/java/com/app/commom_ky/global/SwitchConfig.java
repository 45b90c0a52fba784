/*
 * Holds switch values and login-type identifiers as constants only, and has no behavior.
 */
package com.app.commom_ky.global;

public class SwitchConfig {

    public static final int ACCOUNT_LOGIN_TYPE_TEMPLATE = 2;

    /**
     * SWITCH_YES and SWITCH_NO are int flags. The SWITCH_STRING_* values repeat 1 and 0 as Strings
     * and add "2" and "3", so a String flag must be compared with equals and never against the
     * ints.
     */
    public static final int SWITCH_YES = 1;
    public static final int SWITCH_NO = 0;
    public static final String SWITCH_STRING_YES = "1";
    public static final String SWITCH_STRING_NO = "0";
    public static final String SWITCH_STRING_ING = "2";
    public static final String SWITCH_STRING_DONE = "3";

    public static final String SWITCH_ON = "on";
    public static final String SWITCH_OFF = "off";

    /**
     * These are name-style keys. SUPPORT_LOGIN_TYPE_LOGOUT and SUPPORT_LOGIN_TYPE_MOBILE have no
     * numeric LOGIN_TYPE_ counterpart in the group below.
     */
    public static final String SUPPORT_LOGIN_TYPE_LOGOUT = "logout";
    public static final String SUPPORT_LOGIN_TYPE_ACCOUNT = "account";
    public static final String SUPPORT_LOGIN_TYPE_FACEBOOK = "facebook";
    public static final String SUPPORT_LOGIN_TYPE_GUEST = "guest";
    public static final String SUPPORT_LOGIN_TYPE_HUAWEI = "huawei";
    public static final String SUPPORT_LOGIN_TYPE_LINE = "line";
    public static final String SUPPORT_LOGIN_TYPE_GOOGLE = "google";
    public static final String SUPPORT_LOGIN_TYPE_MOBILE = "mobile";
    public static final String SUPPORT_LOGIN_TYPE_NAVER = "naver";
    public static final String SUPPORT_LOGIN_TYPE_TWITTER = "twitter";
    public static final String SUPPORT_LOGIN_TYPE_PREAMBLE_CODE = "preamble_code";


    /**
     * The numeric login-type codes are held as Strings, so "40" and 40 are never equal; compare
     * with equals. No two of these codes share a value.
     */
    public static final String LOGIN_TYPE_PREAMBLE_CODE = "90";
    public static final String LOGIN_TYPE_ACCOUNT = "10";
    public static final String LOGIN_TYPE_GUEST = "30";
    public static final String LOGIN_TYPE_GOOGLE = "40";
    public static final String LOGIN_TYPE_FACEBOOK = "50";
    public static final String LOGIN_TYPE_NAVER = "60";
    public static final String LOGIN_TYPE_LINE = "70";
    public static final String LOGIN_TYPE_TWITTER = "80";
    public static final String LOGIN_TYPE_HUAWEI = "140";

}
