package com.solmera.pay.google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What BillingManager reports to its user.
 */
public interface BillingListener {

    /** A negative status: the billing service could not be reached. */
    void onBillingClientSetupFinished(int status);

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

    /** The paid, unconsumed purchases found when billing starts. */
    void onPurchasesConsume(BillingResult result, List<Purchase> purchases);

    void onConsumeFinished(String token, int responseCode);

    /** type 1: the product details list; type 2: the SkuDetails path, list null. */
    void onQueryPurchasesFinished(int type, List<ProductDetails> list);

    void onAcknowledge(BillingResult result);
}
