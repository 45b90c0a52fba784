package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test-only: a Play billing client that answers paid for `productId` (in this package for ProductDetails' constructor). */
@Implements(className = "com.android.billingclient.api.BillingClientImpl")
public class ShadowPaidBillingClient {
    public static String productId;
    public static final List<Purchase> unconsumed = new ArrayList<>();
    public static final List<String> consumed = new ArrayList<>();
    private static int sSeq;
    private PurchasesUpdatedListener mListener;

    public static Purchase purchase(String product, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + (++sSeq) + "\",\"productId\":\"" + product
                + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}", "sig");
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    @Implementation
    protected void __constructor__(String version, boolean pending, Context context, PurchasesUpdatedListener listener, zzc alt) {
        mListener = listener;
    }

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    @Implementation
    protected boolean isReady() {
        return true;
    }

    @Implementation
    protected void endConnection() {
    }

    @Implementation
    protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
        listener.onProductDetailsResponse(ok(), Collections.singletonList(new ProductDetails("{\"productId\":\"" + productId
                + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"KRW\",\"formattedPrice\":\"1\"}}")));
    }

    @Implementation
    protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>(unconsumed));
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
        Purchase purchase = purchase(productId, "token-" + sSeq);
        unconsumed.add(purchase);
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        return ok();
    }

    @Implementation
    protected void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        consumed.add(params.getPurchaseToken());
        unconsumed.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        listener.onConsumeResponse(ok(), params.getPurchaseToken());
    }
}
