/*
 * Holds fixed SDK identifiers and the 30000 ms default timeout that OkHttpInit applies to
 * requests.
 */
package com.app.commom_ky.global;

public class SDKConfig {

    public static final String TD_APPNAME = "solmera_and";

    public static final String sdk_version = "3.3.14";

    public static final String TD_PARTNERCODE = "solmera";

    /**
     * 请求默认失败时间
     */
    public static final long DEFAULT_MILLISECONDS = 30000;


}
