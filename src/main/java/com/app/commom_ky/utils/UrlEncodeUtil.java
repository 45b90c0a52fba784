/*
 * Form-encodes text as UTF-8, so a space becomes +; null becomes an empty string.
 */
package com.app.commom_ky.utils;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
