/*
 * Routes the Google Play side of payments: pay opens PayCenterActivity, while checkReward and
 * sendReward each set up a BillingManager whose callbacks all land in billingListener. checkReward
 * reads a stored gift code, marks giftPending and builds a manager for that code. sendReward
 * stores the order and one CheckCallBack as both queryCallBack and rewardCallBack, keeps any
 * existing manager, then asks a freshly built rewardPresenter to place the order. Owned purchases
 * whose JSON holds the quoted gift code are consumed and then sent through giftPresenter; other
 * purchases go to rewardPresenter when one exists. Results reach the game through the
 * CheckCallBack as KySdkResponse codes.
 */
package com.solmera.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

/**
 * Google Play channel behind PayAnchor. One billingListener serves both the pre-registration gift
 * flow (checkReward) and the reward flow (sendReward), and giftPending (for a finished consume, with
 * the gift purchase's token) decides which flow each billing callback belongs to.
 */
public class GooglePayChannel extends PayAnchor {

    /**
     * Created by checkReward, or by sendReward when still null, and then shared by both flows; the
     * reward presenter's unconsumed-order callback also consumes through it.
     */
    BillingManager billingManager;
    /**
     * Product id of the reward order, set only in sendReward; onQueryPurchasesFinished compares
     * product details against it, so in a gift-only run it stays null and no details match.
     */
    private String productId;
    /**
     * Read in checkReward; purchases are matched by finding it wrapped in double quotes inside
     * their original JSON, so a code abc matches any JSON key or string value that is exactly abc.
     */
    private String giftCode;

    private OrderPayInfo orderInfo;
    private CheckCallBack queryCallBack;
    private CheckCallBack rewardCallBack;

    /**
     * The gift purchase last handed to consumeAsync; onConsumeFinished compares the returned token
     * with its token to tell a gift consume from a reward one.
     */
    private Purchase pendingPurchase;
    private PayPresenter giftPresenter;
    /**
     * Set by checkReward once a gift code exists and cleared only after the gift is sent, so it
     * gates gift matching in every callback until then.
     */
    private boolean giftPending = false;

    /**
     * Null until sendReward runs; while null, onPurchasesConsume skips every non-gift purchase.
     */
    private PayPresenter rewardPresenter;


    BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished(int status) {
            // BillingManager passes -1 when the connection, the product query or the reconnect
            // attempts fail; this reports 100011 only to queryCallBack, which only sendReward
            // sets, so a gift-only check gets no failure callback.
            if (status < 0) {
                if (queryCallBack != null) {
                    queryCallBack.onCallBack(100011, "Payment initialization failed");
                }
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            // Reached when a purchase flow reports back. With response code 0, the first purchase
            // holding the gift code is consumed and nothing is reported yet; any other outcome,
            // including a successful non-gift purchase, reports REWARD_NO to queryCallBack.
            if (result.getResponseCode() == 0) {
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        if (giftPending && purchase.getOriginalJson().contains("\"" + giftCode + "\"")) {
                            pendingPurchase = purchase;
                            billingManager.consumeAsync(pendingPurchase.getPurchaseToken());
                            return;
                        }
                    }
                }
            }
            if (queryCallBack != null) {
                queryCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_NO, KySdkResponse.PAY_CHECK_REWARD_NO_MSG);
            }
        }

        @Override
        public void onPurchasesConsume(BillingResult result, List<Purchase> purchases) {
            // Fed by BillingManager.openPay with the owned purchases of the queried type. A gift
            // match is consumed and returns at once, leaving other owned purchases for a later
            // query; for example with purchases [reward, gift] the loop reaches gift second,
            // consumes it, and the reward purchase is not sent in this call.
            if (result.getResponseCode() == 0) {
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        if (giftPending && purchase.getOriginalJson().contains("\"" + giftCode + "\"")) {
                            pendingPurchase = purchase;
                            billingManager.consumeAsync(pendingPurchase.getPurchaseToken());
                            return;
                        }
                    }
                    // Runs only when no purchase matched the gift code above. Without sendReward
                    // (the gift check alone) there is no rewardPresenter, and the purchases are left
                    // for PayCenterActivity, which re-sends the unconsumed ones it finds.
                    for (Purchase purchase : purchases) {
                        if (giftPending && purchase.getOriginalJson().contains("\"" + giftCode + "\"")) {
                            billingManager.consumeAsync(purchase.getPurchaseToken());
                            continue;
                        }
                        if (rewardPresenter == null) {
                            continue;
                        }
                        // Reported with a count of 1 and only the first product id, then handed to
                        // rewardPresenter with its JSON, signature, token and order id.
                        SDKDanaClient.postPaySuccess("", CurrencyBean.KRW_TYPE, purchase.getOrderId(), 1, purchase.getProducts().get(0));
                        rewardPresenter.doConsumeSendToGooogle("", purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken(),purchase.getOrderId());
                    }
                }
            }
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            // On failure giftPending stays true, and the failure is reported through
            // rewardCallBack with 10005. Only the gift purchase's token goes to the gift flow.
            if (result == 0) {
                // The token comparison keeps a reward consume that finishes while giftPending is
                // true from being sent as the gift.
                if (giftPending && pendingPurchase != null && TextUtils.equals(token, pendingPurchase.getPurchaseToken())) {
                    giftPresenter.doSendGooogleGift(pendingPurchase.getOriginalJson(), pendingPurchase.getSignature(), pendingPurchase.getPurchaseToken());
                    giftPending = false;
                } else {
                    // Any successful consume that is not the pending gift is treated as the
                    // reward: it reads orderInfo, which only sendReward sets, and reports success
                    // through rewardCallBack.
                    SDKDanaClient.sendGetGift(orderInfo.getGoogle_pay_id());
                    if (null != rewardCallBack) {
                        rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_SUCCESS, KySdkResponse.PAY_SEND_REWARD_SUCCESS_MSG);
                    }
                }
            } else {
                if (null != rewardCallBack) {
                    rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_FAILD, KySdkResponse.PAY_REWARD_SEND_FAILD_MSG);
                }
            }
        }

        @Override
        public void onQueryPurchasesFinished(int type, List<ProductDetails> list) {
            // type is 1 with details from the current product query, or 2 with a null list after
            // the legacy SkuDetails path, which therefore always ends in REWARD_NO.
            if (list != null && list.size() > 0) {
                //商品列表
                for (ProductDetails details : list) {
                    // For example productId gem_100 and a details entry for gem_100 reports
                    // REWARD_HAS and stops; an empty or null list, or no matching id, falls
                    // through to REWARD_NO.
                    if (TextUtils.equals(productId, details.getProductId())) {
                        if (queryCallBack != null) {
                            queryCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_HAS, KySdkResponse.PAY_CHECK_REWARD_HAS_MSG);
                        }
                        return;
                    }
                }
            }
            if (queryCallBack != null) {
                queryCallBack.onCallBack(KySdkResponse.PAY_CHECK_REWARD_NO, KySdkResponse.PAY_CHECK_REWARD_NO_MSG);
            }
        }

        // Acknowledgement results are ignored here.
        @Override
        public void onAcknowledge(BillingResult result) {
        }
    };

    /**
     * 检测预注册礼包
     */

    @Override
    public void checkReward() {
        Activity activity = ActivityStack.getTopActivity();
        giftCode = AppSharedPreferences.getString("pre_registration_gift_code");
        // Without a stored code nothing is set up and no callback runs.
        if (giftCode == null || giftCode.length() == 0) {
            return;
        }
        // Set before the manager connects, so the first billing callbacks already look for the
        // gift.
        giftPending = true;
        KyLog.checkReward("预注册礼包id=" + giftCode + ";" + UserInfoOperateUtil.getGameRoleInfo().toString());
        // Type 3 queries inapp products and stops openPay from calling onQueryPurchasesFinished
        // when purchases are owned.
        billingManager = new BillingManager(giftCode, 3);
        billingManager.init(activity, billingListener);
        // Used only from onConsumeFinished after a gift consume; every view method is empty, so
        // the gift send produces no callback here.
        giftPresenter = new PayPresenter(new PayView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showToast(int message) {

            }

            @Override
            public void showToast(String toastMsg) {

            }

            @Override
            public void loadDataFail(String errMsg) {

            }


            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {

            }

            @Override
            public void onPayOrderFailure(String errorMsg) {

            }

            @Override
            public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {

            }

            @Override
            public void onQueryUnConsumeOrderResult(int requestCode, String purchaseToken) {

            }
        });

    }

    /**
     * 支付接入
     */

    @Override
    public void pay(OrderPayInfo orderInfo, PayCallBack callBack) {
        Activity activity = ActivityStack.getTopActivity();
        // Without a top activity nothing happens and callBack is never called.
        if (activity != null) {
            // Kept in a static field, so a later pay call replaces the callback of an earlier one.
            PayDelegate.mCallBack = callBack;
            PayCenterActivity.start(activity, orderInfo);
        }
    }

    /**
     * 请求发放奖励
     */
    @Override
    public void sendReward(OrderPayInfo orderInfo, CheckCallBack checkCallBack) {
        this.orderInfo = orderInfo;
        rewardCallBack = checkCallBack;
        // The same callback receives both query results and reward results.
        queryCallBack = checkCallBack;
        productId = orderInfo.getGoogle_pay_id();
        // An existing manager, such as the one checkReward builds for the gift code, is kept as it
        // is, so no connection or product query for productId starts here.
        if (billingManager == null) {
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                // Type 1 queries inapp products and lets openPay report the product query even
                // when purchases are owned.
                billingManager = new BillingManager(productId, 1);
                billingManager.init(activity, billingListener);
            } else {
                // Reports failure and places no order, as nothing could consume its purchase.
                if (null != rewardCallBack) {
                    rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_FAILD, KySdkResponse.PAY_REWARD_SEND_FAILD_MSG);
                }
                return;
            }
        }
        // The presenter is rebuilt and configured before the order request below uses it.
        initRewardPresenter(orderInfo);
        rewardPresenter.doRewardGooglePay(orderInfo.getGoogle_pay_id());
    }

    /**
     * Recreated on every call, replacing the presenter that onPurchasesConsume uses. PayCenterActivity
     * re-sends the unconsumed purchases it finds through it as well.
     */
    void initRewardPresenter(OrderPayInfo orderInfo) {
        rewardPresenter = new PayPresenter(new PayView() {
            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void showToast(int message) {

            }

            @Override
            public void showToast(String toastMsg) {

            }

            @Override
            public void loadDataFail(String errMsg) {
                // Load failures and order failures both report SEND_ORDER_FAILD.
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_ORDER_FAILD, KySdkResponse.PAY_SEND_ORDER_FAILD_MSG);
                }
            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
                // Writes the server order id into the channel's orderInfo field, which sendReward
                // set to this same order before building the presenter, then reports REWARD_NO.
                GooglePayChannel.this.orderInfo.setMg_order_id(payOrderInfo.getOrder_id());
                if (null != rewardCallBack) {
                    rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_REWARD_NO, KySdkResponse.PAY_SEND_REWARD_NO_MSG);
                }
            }

            @Override
            public void onPayOrderFailure(String errorMsg) {
                if (rewardCallBack != null) {
                    rewardCallBack.onCallBack(KySdkResponse.PAY_SEND_ORDER_FAILD, KySdkResponse.PAY_SEND_ORDER_FAILD_MSG);
                }
            }

            @Override
            public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {

            }

            @Override
            public void onQueryUnConsumeOrderResult(int requestCode, String purchaseToken) {
                // Only requestCode 12 triggers a consume of the purchase token, and the result
                // arrives in onConsumeFinished.
                if (requestCode == 12) {
                    billingManager.consumeAsync(purchaseToken);
                }
            }
        });
        // Order, resource id and base url are set after construction; sendReward calls
        // doRewardGooglePay only after all three.
        rewardPresenter.initOrderInfo(orderInfo);
        rewardPresenter.initResourceId(SDKSetUtils.getPayResourceId());
        rewardPresenter.initBaseUrl(SDKSetUtils.getPayUrl());
    }


}
