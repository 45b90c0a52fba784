package com.app.commom_ky.entity.pay;

/**
 * Pay settings taken from the config: the currency code and which pay server to use (1 = the
 * SDK's own /sdk/account/zf API).
 */
public class CurrencyBean {
    public static String KRW_TYPE = "KRW";
    public static int py_sdk_server = 1;
}
