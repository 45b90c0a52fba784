package com.mu.utility.Encrypt;

/**
 * Reads the version files and settings. They are plain text here, and plain text passes through.
 */
public class Encrypt {
    public static String DeCode(String text) {
        return text;
    }
}
