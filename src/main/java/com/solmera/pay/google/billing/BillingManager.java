/*
 * Wraps a Play Billing client for a single product id and purchase type, forwarding outcomes to
 * one BillingListener. init must run first: it connects, then queries the product through the
 * ProductDetails API, falling back to the legacy SkuDetails query when that reports -2, and either
 * path ends in openPay, which lists owned purchases of the same type. Owned purchases go to
 * onPurchasesConsume and the product result to onQueryPurchasesFinished, while purchase-flow
 * updates and consume and acknowledge results are relayed as they arrive. Connection and product
 * query failures are posted through SDKDanaClient and signalled as
 * onBillingClientSetupFinished(-1).
 */
package com.solmera.pay.google.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ToastUtils;
import com.app.pay_ky.entity.OrderPayInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as its client's purchases-updated listener, so purchase flows launched through
 * it report to onPurchasesUpdated below.
 */
public class BillingManager implements PurchasesUpdatedListener, Serializable {

    private static final String TAG = "=====BillingManager=====";
    // 商品ID；purchase_type 为 1 或 3 时查询 "inapp"，否则查询 "subs"
    private String sku = "";
    /**
     * Besides choosing the product type, 3 stops openPay from reporting the product result once
     * owned purchases were found.
     */
    private int purchase_type = 1;

    /**
     * Set in init and used for toasts and as the host of the purchase screen, so both
     * launchBillingFlow overloads need init to have run.
     */
    private Activity mActivity;
    private BillingListener mBillingListener;
    // 谷歌 支付计费服务
    private BillingClient billingClient;
    private BillingFlowParams flowParams;

    /**
     * Filled only by the legacy query, keyed by sku, and read by launchBillingFlow(OrderPayInfo,
     * String).
     */
    private HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * Set by a reconnect callback and reset to false at the end of each retry run.
     */
    private boolean isConnectionEstablished = false;

    public BillingManager(String sku, int purchase_type) {
        this.sku = sku;
        this.purchase_type = purchase_type;
    }

    // 根据商品Id来查询设置的商品
    private void querySku(String productType) {

        ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // Response 0 goes on to list owned purchases with the returned details; -2, the
                // library's feature-not-supported code, retries with the legacy SkuDetails query;
                // any other code is reported, shown as a toast and signalled as -1.
                if (billingResult.getResponseCode() == 0) {
                    openPay(false, productType, list);
                } else if (billingResult.getResponseCode() == -2) {
                    querySkuDetailsAsync(productType);
                } else {
                    SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, sku,
                            "onProductDetailsResponse: " + billingResult.getResponseCode());
                    ToastUtils.showShortToast(mActivity, "google service fail ");
                    mBillingListener.onBillingClientSetupFinished(-1);
                }
            }
        };
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // A single product, the manager's own sku, with the type chosen in init.
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(productType).build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    private void querySkuDetailsAsync(String productType) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        params.setType(productType).setSkusList(skuList);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (billingResult.getResponseCode() == 0) {

                    // Each returned entry is cached by its sku so the string overload of
                    // launchBillingFlow can find it.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }

                    // isOld true makes openPay report type 2 with no product list.
                    openPay(true, productType, null);
                } else {
                    SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, sku,
                            "querySkuDetailsAsync: " + billingResult.getResponseCode());
                    ToastUtils.showShortToast(mActivity, "google service fail ");
                    mBillingListener.onBillingClientSetupFinished(-1);
                }
            }
        });
    }

    /**
     * 确认购买
     */
    public void acknowledgePurchase(ProductDetails productDetails) {
        // Takes the token from the first subscription offer, so productDetails must be a
        // subscription with at least one offer; the result goes to onAcknowledge unchanged.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                mBillingListener.onAcknowledge(billingResult);
            }
        });
    }

    /**
     * 消费
     */
    public void consumeAsync(String purchaseToken) {
        // A null or empty token returns at once, and then no onConsumeFinished follows, so a
        // waiting caller hears nothing.
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return;
        }
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Passes on the token the library returns, which onConsumeFinished compares with
                // the pending gift purchase.
                mBillingListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
            }
        };

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 释放
     */
    public void destroy() {
        // The connection is ended and the client dropped only when it is ready; otherwise the
        // client is kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    // 开始初始化
    public void init(Activity activity, BillingListener billingListener) {
        // Stored before connecting, since every later callback uses the listener and the activity.
        mActivity = activity;
        mBillingListener = billingListener;
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // For example purchase_type 2 queries subs, while 1 or 3 query inapp.
                    if (purchase_type != 1 && purchase_type != 3) {
                        querySku("subs");
                    } else {
                        querySku("inapp");
                    }
                } else {
                    SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, sku,
                            "init: " + billingResult.getResponseCode());
                    mBillingListener.onBillingClientSetupFinished(-1);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection starts the retry loop instead of reporting failure at once.
                retryBillingServiceConnection();
            }
        });

    }

    /**
     * Launches the purchase screen from product details: subscriptions with offers use the first
     * offer's token, others go without one. openuid and mg_order_id become the account and profile
     * ids, so the profile id carries whatever mg_order_id holds at launch.
     */
    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, ProductDetails details) {
        try {
            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            // 订阅商品需设置优惠令牌，一次性购买商品则无需设置。
            if ("subs".equals(details.getProductType())) {
                if (details.getSubscriptionOfferDetails() != null) {
                    // 为订阅优惠的令牌和 productDetails 创建一个 productDetailsParams 对象，让 Google Play 处理购买流程。

                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build());
                } else {
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
                }
            } else {
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
            }
            // Set your in-app product details.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(orderPayInfo.getOpenuid())
                    .setObfuscatedProfileId(orderPayInfo.getMg_order_id())
                    .build();

            return billingClient.launchBillingFlow(mActivity, billingFlowParams);

        } catch (Exception e) {
            ToastUtils.showShortToast(mActivity, e.getMessage());
            e.printStackTrace();
            KyLog.i(e.getMessage());
            return null;
        }

    }

    /**
     * Legacy launch that reads the SkuDetails cached by querySkuDetailsAsync for sku and keeps the
     * built params in flowParams.
     */
    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, String sku) {
        try {
            flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(sku))
                    .setObfuscatedAccountId(orderPayInfo.getOpenuid())
                    .setObfuscatedProfileId(orderPayInfo.getMg_order_id())
                    .build();

            return billingClient.launchBillingFlow(mActivity, flowParams);
        } catch (Exception e) {
            ToastUtils.showShortToast(mActivity, e.getMessage());
            e.printStackTrace();
            KyLog.i(e.getMessage());
            return null;
        }

    }


    /**
     * 支付发起回调 用于获取正在进行中的购买的最新消息，转交给 mBillingListener。
     */

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        mBillingListener.onPurchasesUpdated(billingResult, purchases);
    }

    /**
     * 重新连接
     */
    public void retryBillingServiceConnection() {
        // Calls startConnection up to three times, stopping earlier once a callback has set
        // isConnectionEstablished; an exception from startConnection is swallowed and still counts
        // as a try.
        int tries = 1;
        do {
            try {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // A successful reconnect only sets the flag; the product query is not
                        // repeated.
                        if (billingResult.getResponseCode() == 0) {
                            // 连接成功
                            isConnectionEstablished = true;
                        } else {
                            SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, sku,
                                    "startConn:\u8fde\u63a5\u91cd\u8bd5 " + billingResult.getResponseCode());
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });


            } catch (Exception e) {

            }
            // After the third try tries is 4, which ends the loop and, with no connection flagged,
            // sends -1 below.
            tries++;
        } while (tries <= 3 && !isConnectionEstablished);
        if (tries > 3 && !isConnectionEstablished) {
            // 连接失败
            mBillingListener.onBillingClientSetupFinished(-1);

        }
        // Reset so the next disconnect starts again from unconnected.
        isConnectionEstablished = false;
    }

    /**
     * 订阅 查询购买包
     */
    public void openPay(boolean isOld, String productType,
                        List<ProductDetails> productDetailsList) {
        if (mBillingListener != null) {
            // A non-empty list goes to onPurchasesConsume first and the product result follows
            // except for purchase_type 3; an empty list or a failed query still reports the
            // product result.
            PurchasesResponseListener purchasesResult = (billingResult, list) -> {
                if (billingResult.getResponseCode() == 0) {
                    if (list != null && list.size() > 0) {
                        mBillingListener.onPurchasesConsume(billingResult, list);
                        // For a gift manager (type 3) that owns purchases, only onPurchasesConsume
                        // fires, so no REWARD_HAS or REWARD_NO comes from this query.
                        if (purchase_type != 3) {
                            if (isOld) {
                                mBillingListener.onQueryPurchasesFinished(2, null);
                            } else {
                                mBillingListener.onQueryPurchasesFinished(1, productDetailsList);

                            }
                        }
                    } else {
                        if (isOld) {
                            mBillingListener.onQueryPurchasesFinished(2, null);
                        } else {
                            mBillingListener.onQueryPurchasesFinished(1, productDetailsList);

                        }
                    }
                } else {
                    // Passes isOld as type 2 or 1, with the list from the product query, which is
                    // null on the legacy path.
                    mBillingListener.onQueryPurchasesFinished(isOld ? 2 : 1, productDetailsList);


                }

            };
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
            billingClient.queryPurchasesAsync(params, purchasesResult);
        } else {
            // Without a listener nothing is queried; the user gets a toast and the failure is
            // posted with an empty product id.
            ToastUtils.showShortToast(mActivity, "Pay exception,Please back to game.");
            SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, "",
                    "mBillingListener is null ");
        }

    }
}
