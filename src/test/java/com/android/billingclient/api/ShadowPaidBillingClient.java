/*
 * A Robolectric shadow over the Play billing client's implementation class. While the static paid
 * switch is on, it replaces connection handling with immediate OK answers posted to the main
 * looper. The query, buy and consume methods answer the same way whatever paid holds. Tests share
 * the static fields: productId names what is sold, unconsumed holds bought purchases that
 * queryPurchasesAsync returns, consumed lists consumed tokens in order, and queries counts
 * purchase queries. Nothing here clears these statics, so tests reset them themselves.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-only: while `paid` is set, the Play billing client answers paid for `productId`; otherwise the real
 * library answers (BILLING_UNAVAILABLE here). In this package for ProductDetails' constructor.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl")
public class ShadowPaidBillingClient {
    public static boolean paid;
    public static String productId;
    public static final List<Purchase> unconsumed = new ArrayList<>();
    public static final List<String> consumed = new ArrayList<>();
    public static int queries;
    /**
     * Shared counter for all fake purchases; each purchase() call raises it and puts the new value
     * in the order id.
     */
    private static int sSeq;
    @RealObject
    private Object mReal;

    @ForType(className = "com.android.billingclient.api.BillingClientImpl")
    interface Real {
        @Direct
        void startConnection(BillingClientStateListener listener);

        @Direct
        boolean isReady();

        @Direct
        void endConnection();
    }

    public static Purchase purchase(String product, String token) throws Exception {
        // The Purchase is built from hand-written JSON, so getOrderId and getPurchaseToken return
        // exactly these values and the signature is "sig".
        return new Purchase("{\"orderId\":\"GPA." + (++sSeq) + "\",\"productId\":\"" + product
                + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}", "sig");
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        if (!paid) {
            reflector(Real.class, mReal).startConnection(listener);
            return;
        }
        // Setup success is posted rather than called, so the listener runs only when the test
        // idles the main looper.
        post(() -> listener.onBillingSetupFinished(ok()));
    }

    @Implementation
    protected boolean isReady() {
        return paid || reflector(Real.class, mReal).isReady();
    }

    @Implementation
    protected void endConnection() {
        // When paid, no real connection was opened, so there is nothing to end.
        if (!paid) {
            reflector(Real.class, mReal).endConnection();
        }
    }

    @Implementation
    protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
        // Always describes productId as a one-time product priced at 1,000,000 micros in KRW,
        // whatever products the params ask for.
        ProductDetails details = new ProductDetails("{\"productId\":\"" + productId
                + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"KRW\",\"formattedPrice\":\"1\"}}");
        post(() -> listener.onProductDetailsResponse(ok(), Collections.singletonList(details)));
    }

    @Implementation
    protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queries++;
        // A copy is posted, so later changes to unconsumed do not alter the list the listener
        // receives.
        List<Purchase> purchases = new ArrayList<>(unconsumed);
        post(() -> listener.onQueryPurchasesResponse(ok(), purchases));
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
        // The token uses sSeq before purchase() increments it: on a fresh counter the first buy
        // gets token "token-0" and order id "GPA.1".
        Purchase purchase = purchase(productId, "token-" + sSeq);
        unconsumed.add(purchase);
        // The update goes to the listener the client was built with, found by searching its fields
        // up to three levels deep.
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) find(mReal, 3);
        post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        return ok();
    }

    @Implementation
    protected void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token is recorded even when no unconsumed purchase carries it; removal matches by
        // token.
        consumed.add(params.getPurchaseToken());
        unconsumed.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        post(() -> listener.onConsumeResponse(ok(), params.getPurchaseToken()));
    }

    /** Play answers later, on the main thread. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The client's PurchasesUpdatedListener, wherever the library keeps it (its field names are obfuscated). */
    private static Object find(Object holder, int depth) throws IllegalAccessException {
        // Walks the class and its superclasses, skipping static and primitive fields. It descends
        // only into non-null values whose class is in the billing package, lowering depth each
        // time, and returns the first listener in declaration order, or null.
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof PurchasesUpdatedListener) {
                    return value;
                }
                Object found = value != null && depth > 0 && value.getClass().getName().startsWith("com.android.billingclient")
                        ? find(value, depth - 1) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
