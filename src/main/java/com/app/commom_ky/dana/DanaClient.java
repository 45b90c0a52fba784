/*
 * sendDataByDanaData, sendGameEvent and objectEvent all build on sendDataFlush, which is the only
 * method that posts to the SDK server. The two Facebook methods only reach AppEventsLogger and the
 * local log. Properties reach Facebook and Firebase as a Bundle of string values built by
 * toBundle. No answer is handed back to the caller, so a failed post is not reported to anyone.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Bundle;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's analytics ("Dana"): own events go to the SDK server's event path (ROOT_URL +
 * "/sdk/dana/event", signed and XXTEA-encoded like the other SDK posts); game events also go to
 * Facebook App Events (when the Facebook SDK is started) and, for the store build (channel
 * "null"), to Firebase.
 */
public class DanaClient {
    private static final String DANA_PATH = "/sdk/dana/event";

    /** Sends one own event now. */
    public static void sendDataFlush(Context context, String event, Map<String, Object> properties) {
        // With a null context, the process-wide context from CommonPartyInit is used instead.
        Context ctx = context != null ? context : CommonPartyInit.mContext;
        String root = MetaUtils.getSolmeraParam(ctx, "ROOT_URL");
        // Without a ROOT_URL meta value, nothing is posted and nothing is logged.
        if (root == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appid", SDKSetUtils.getAppId());
        map.put("event", event);
        // The properties travel as one JSON string field; a null map becomes "{}".
        map.put("properties", new Gson().toJson(properties == null ? new HashMap<>() : properties));
        map.put("gaid", UserInfoOperateUtil.getFileBaseGPSAdid());
        map.put("adid", UserInfoOperateUtil.getAdjustAdid());
        // Unix seconds, for example 1000500 ms gives "1000".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed over the fields put so far, so it must be the last put; a
        // field added after it would not be covered.
        map.put("sign", SignUtils.getSignParams(map));
        // The whole map, sign included, is encoded before it is sent as url-encoded form fields.
        OkGo.<String>post(root + DANA_PATH)
                .params(XXUtils.getXXTEAMap(map))
                .headers("Accept", "application/json")
                .headers("encrypt-type", "xxtea")
                .isMultipart(false)
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // The body is read into a string, or "" when there is none; nothing from
                        // it reaches the caller.
                        return response.body() == null ? "" : response.body().string();
                    }
                });
        // The log line is written right after the post is queued, before any answer, so it only
        // records that the event was sent off.
        KyLog.sdk_event(event, String.valueOf(properties));
    }

    public static void sendDataByDanaData(String event, Map<String, Object> properties) {
        // Uses the stored process context.
        sendDataFlush(CommonPartyInit.mContext, event, properties);
    }

    /**
     * A tracked event: to the own server, and when isSend also to Firebase (store build). The
     * Adjust token the settings give for the event is logged.
     */
    public static void objectEvent(Context context, String event, Map<String, Object> properties, boolean isSend) {
        sendDataFlush(context, event, properties);
        // This only logs the Adjust token from the meta params; no Adjust call is made here.
        KyLog.sdk_event(KyLog.TAG_ADJUST + event, MetaUtils.getAdjustParam(context, event));
        // The server post above happens either way; Firebase gets the event only when isSend is
        // true and SDKDanaClient has set up its analytics instance.
        if (isSend && SDKDanaClient.mFirebaseAnalytics != null) {
            SDKDanaClient.mFirebaseAnalytics.logEvent(event, toBundle(properties));
        }
    }

    public static void sendFBGameEvent(Context context, String event, Map<String, Object> properties) {
        // Before the Facebook SDK is started, the event is skipped for Facebook but still logged
        // locally.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(event, toBundle(properties));
        }
        KyLog.sdk_event(KyLog.TAG_FB + event, String.valueOf(properties));
    }

    public static void sendFBPayEvent(Context context, String event, Map<String, Object> properties, Double value) {
        if (FacebookSdk.isInitialized()) {
            // properties must be non-null here, because get is called on it directly.
            Object currency = properties.get("fb_currency");
            // Only a purchase that carries fb_currency goes through logPurchase. For example,
            // "fb_mobile_purchase" with fb_currency "USD" and value 4.99 logs a 4.99 USD purchase,
            // while without fb_currency it becomes a plain valued event. An unknown currency code
            // makes Currency.getInstance throw.
            if ("fb_mobile_purchase".equals(event) && currency != null) {
                // value is unboxed on both branches, so it must not be null.
                AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(value),
                        Currency.getInstance(String.valueOf(currency)), toBundle(properties));
            } else {
                AppEventsLogger.newLogger(context).logEvent(event, value, toBundle(properties));
            }
        }
        // Only the value is logged, not the properties.
        KyLog.sdk_event(KyLog.TAG_FB + event, String.valueOf(value));
    }

    public static void sendGameEvent(Context context, String eventName, String value, String extra1,
                                     String extra2, String extendedName) {
        // The four arguments become the event's properties, serialized to JSON by sendDataFlush.
        Map<String, Object> map = new HashMap<>();
        map.put("value", value);
        map.put("extra1", extra1);
        map.put("extra2", extra2);
        map.put("extended_name", extendedName);
        sendDataFlush(context, eventName, map);
    }

    /**
     * Each value becomes its String.valueOf text, so numbers arrive as strings and null values as
     * "null"; a null map gives an empty Bundle.
     */
    private static Bundle toBundle(Map<String, Object> properties) {
        Bundle bundle = new Bundle();
        if (properties != null) {
            for (Map.Entry<String, Object> e : properties.entrySet()) {
                bundle.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return bundle;
    }
}
