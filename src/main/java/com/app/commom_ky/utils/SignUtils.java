package com.app.commom_ky.utils;

import java.util.Map;

/**
 * The SDK server's request signature: MD5 of the params sorted by key (k=v joined with '&',
 * "sign" left out) followed by the sign key from the settings.
 */
public class SignUtils {

    public static String getSignParams(Map<String, String> params) {
        return MD5Utils.MD5(MD5Utils.joinSorted(params) + MetaUtils.getMetaValue(null, "sdk_sign_key"));
    }

    /** The role name as it is sent and signed: null becomes "", surrounding blanks go. */
    public static String handleRoleName(String roleName) {
        return roleName == null ? "" : roleName.trim();
    }

    public static String handleRoleName(Map<String, String> params, String roleName) {
        return handleRoleName(roleName);
    }
}
