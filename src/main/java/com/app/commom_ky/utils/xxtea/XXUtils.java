/*
 * Turns each parameter value into XXTEA ciphertext and then Base64 text, keeping the parameter
 * names unchanged. getXXTEAMap reads the key once per call, and encrypt then packs the bytes into
 * 32-bit words, runs the mixing rounds and unpacks the words again. The helper methods do the key
 * sizing, the word packing and the per-word mixing.
 */
package com.app.commom_ky.utils.xxtea;

import android.util.Base64;

import com.app.commom_ky.utils.MetaUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * XXTEA for the request params sent with header "encrypt-type: xxtea": each value is encrypted
 * (UTF-8, length word appended, key from the settings padded to 16 bytes) and Base64-encoded; the
 * names stay plain.
 */
public class XXUtils {
    private static final int DELTA = 0x9E3779B9;

    /**
     * Builds a new map with the same names; the input map is not changed, and the result's
     * iteration order need not match the input. A null value is treated as empty and so comes out
     * as an empty string.
     */
    public static Map<String, String> getXXTEAMap(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        byte[] key = MetaUtils.getMetaValue(null, "sdk_xxtea_key").getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<String, String> e : params.entrySet()) {
            byte[] data = (e.getValue() == null ? "" : e.getValue()).getBytes(StandardCharsets.UTF_8);
            result.put(e.getKey(), Base64.encodeToString(encrypt(data, key), Base64.NO_WRAP));
        }
        return result;
    }

    static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input is returned unchanged, with no length word added.
        if (data.length == 0) {
            return data;
        }
        // For 5 bytes, v holds 2 data words plus the length word, so n is 2 and q is 6 + 52/3 = 23
        // rounds, giving a 12-byte output.
        int[] v = toIntArray(data, true);
        int[] k = toIntArray(fixKey(key), false);
        int n = v.length - 1;
        int z = v[n];
        int y;
        int sum = 0;
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            // Each word is mixed with z, its already-updated left neighbour, and y, its original
            // right neighbour. The last word wraps around to use v[0], and at that point p equals
            // n.
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return toByteArray(v);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        // Because + binds tighter than ^, this computes (a + b) ^ (c + d). The index p & 3 ^ e
        // picks one of the four key words.
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        // Keys longer than 16 bytes are cut to their first 16.
        System.arraycopy(key, 0, fixed, 0, Math.min(16, key.length));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Bytes are packed little-endian: byte i goes into word i/4 at bit 8*(i%4). For example,
        // 01 02 03 04 05 gives the words 0x04030201 and 0x00000005.
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data) {
        // Writes every word back out in the same little-endian order, including the length word.
        byte[] result = new byte[data.length << 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
