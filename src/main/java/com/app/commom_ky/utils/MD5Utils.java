package com.app.commom_ky.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lower-case hex MD5, and the legacy pay server's signatures: the params sorted by key, joined as
 * k=v&..., followed by the pay key from the settings.
 */
public class MD5Utils {

    public static String MD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPaySignInfo(Map<String, String> params) {
        return MD5(joinSorted(params) + MetaUtils.getMetaValue(null, "sdk_pay_key"));
    }

    public static String getRazerSignInfo(Map<String, String> params) {
        return MD5(joinSorted(params) + MetaUtils.getMetaValue(null, "sdk_razer_key"));
    }

    /** Sorted by key, k=v joined with '&', the sign key itself left out. */
    static String joinSorted(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
