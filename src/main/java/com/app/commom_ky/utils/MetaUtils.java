/*
 * Every getter goes through getMetaValue, which reads one key from the application's manifest
 * meta-data, using CommonPartyInit.mContext when no context is passed. Most wrappers turn a
 * missing key into an empty string. getSolmeraParam passes null through, and getAppChannel returns
 * the text "null".
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.commom_ky.CommonPartyInit;

/**
 * The SDK's settings, read from the manifest's application meta-data (the block marked "SDK
 * settings" in AndroidManifest.xml): ROOT_URL and the other server/sign-in keys under their own
 * names, Adjust keys and event tokens as "adjust_<name>", Facebook event names as "fb_<event>".
 */
public class MetaUtils {

    public static String getMetaValue(Context context, String name) {
        Context ctx = context != null ? context : CommonPartyInit.mContext;
        // Returns null, rather than throwing, when no context is known yet or no name is given.
        if (ctx == null || name == null) {
            return null;
        }
        try {
            // The bundle is fetched from PackageManager on every call; nothing is cached.
            Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData == null || metaData.get(name) == null) {
                return null;
            }
            // String.valueOf turns values the platform did not store as strings, such as a plain
            // numeric meta-data value read as an integer, into text.
            return String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getSolmeraParam(Context context, String key) {
        return getMetaValue(context, key);
    }

    public static String getAdjustParam(Context context, String key) {
        // The key is prefixed, so key token reads the entry named adjust_token.
        return orEmpty(getMetaValue(context, "adjust_" + key));
    }

    public static String getFbParam(Context context, String eventName) {
        return orEmpty(getMetaValue(context, "fb_" + eventName));
    }

    /** The store channel; the text "null" when none is set. */
    public static String getAppChannel(Context context) {
        String channel = getMetaValue(context, "channel");
        // An empty channel is treated the same as an unset one.
        return channel == null || channel.isEmpty() ? "null" : channel;
    }

    public static String getAppID(Context context) {
        return orEmpty(getMetaValue(context, "appid"));
    }

    public static String getGameID(Context context) {
        return orEmpty(getMetaValue(context, "gameid"));
    }

    public static String getNvClientId(Context context) {
        return orEmpty(getMetaValue(context, "naver_client_id"));
    }

    public static String getNvSecret(Context context) {
        return orEmpty(getMetaValue(context, "naver_client_secret"));
    }

    public static String getNvName(Context context) {
        return orEmpty(getMetaValue(context, "naver_client_name"));
    }

    public static String getLineChannelId(Context context) {
        return orEmpty(getMetaValue(context, "line_channel_id"));
    }
}
