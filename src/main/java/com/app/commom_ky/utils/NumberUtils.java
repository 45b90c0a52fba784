package com.app.commom_ky.utils;

public class NumberUtils {

    /**
     * The number in the text, or 0 for null, empty or non-numeric text.
     */
    public static int strToNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
