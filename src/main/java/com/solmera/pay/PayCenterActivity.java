/*
 * Runs one in-app purchase as a chain of callbacks. onCreate sends the start event and asks
 * PayPresenter to place the order, and onPayOrderSuccess builds the BillingManager. The product
 * query then launches Play's buy flow, onPurchasesUpdated hands the receipt to the presenter, and
 * a delivered order is consumed, with onConsumeFinished reporting success. The order, the purchase
 * being paid and the billing manager are fields that later callbacks read, so each step relies on
 * the one before it having run. Each failure branch ends in finishPay, which reports once and
 * closes the screen.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

/**
 * The Google Play pay screen: places the order at the server, buys through BillingManager, has the
 * server verify and deliver, consumes, and reports to PayDelegate.mCallBack. Paid purchases left
 * unconsumed go to GooglePayChannel's re-delivery, on this screen's billing client.
 */
public class PayCenterActivity extends Activity implements PayView, BillingListener {

    private static final String KEY_ORDER = "order_pay_info";

    /**
     * Read from the intent in onCreate; onPayOrderSuccess later writes the server's order id into
     * it, and the analytics calls and doSendToGooogle read that id back.
     */
    private OrderPayInfo mOrderInfo;
    private PayPresenter mPayPresenter;
    private BillingManager mBillingManager;
    /**
     * Set only in onPurchasesUpdated. onPayConsumeSuccess reads its token without a null check, so
     * the presenter's delivery answer must come after a purchase update. onConsumeFinished
     * compares tokens against it.
     */
    private Purchase mPurchase;
    /**
     * Guards finishPay so the game's callback fires at most once, even when several failing
     * callbacks arrive.
     */
    private boolean mDone;
    private final GooglePayChannel mChannel = new GooglePayChannel();

    /**
     * The order travels as a Serializable extra under KEY_ORDER, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, OrderPayInfo orderInfo) {
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra(KEY_ORDER, orderInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderInfo = (OrderPayInfo) getIntent().getSerializableExtra(KEY_ORDER);
        // With no order there is nothing to pay. The screen reports an init failure and returns
        // before the start event is sent or the presenter exists.
        if (mOrderInfo == null) {
            finishPay(KySdkResponse.PAY_INIT_FAIL_CODE, KySdkResponse.PAY_INIT_FAIL_MSG);
            return;
        }
        // isSubs picks which start event is sent; the purchase flow below is the same for both
        // kinds.
        if (isSubs()) {
            SDKDanaClient.postPaySubsStart(1, mOrderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "start",
                    mOrderInfo.getGoogle_pay_id());
        } else {
            SDKDanaClient.postPayStart(1, mOrderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "start",
                    mOrderInfo.getGoogle_pay_id(), mOrderInfo.getPay_amount());
        }
        // The presenter is given the order, resource id and base URL before doGooglePay, and it
        // answers through onPayOrderSuccess or onPayOrderFailure. The loading view stays up until
        // finishPay dismisses it.
        mPayPresenter = new PayPresenter(this);
        mPayPresenter.initOrderInfo(mOrderInfo);
        mPayPresenter.initResourceId(SDKSetUtils.getPayResourceId());
        mPayPresenter.initBaseUrl(SDKSetUtils.getPayUrl());
        showLoadingView();
        mPayPresenter.doGooglePay();
    }

    private boolean isSubs() {
        // Purchase types 1 and 3 count as one-time purchases; any other value, for example 0 or 2,
        // is treated as a subscription.
        return mOrderInfo.getPurchase_type() != 1 && mOrderInfo.getPurchase_type() != 3;
    }

    @Override
    public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        mOrderInfo.setMg_order_id(payOrderInfo.getOrder_id());
        // The billing manager is built only once the server order exists, and it is handed to
        // mChannel before init. init reports back through the listener methods below.
        mBillingManager = new BillingManager(mOrderInfo.getGoogle_pay_id(), mOrderInfo.getPurchase_type());
        mChannel.billingManager = mBillingManager;
        mChannel.initRewardPresenter(mOrderInfo);
        mBillingManager.init(this, this);
    }

    @Override
    public void onPayOrderFailure(String errorMsg) {
        KyLog.e("pay order: " + errorMsg);
        finishPay(KySdkResponse.ORDER_FAIL_CODE, KySdkResponse.ORDER_FAIL_MSG);
    }

    @Override
    public void onBillingClientSetupFinished(int status) {
        // Only a negative status fails; zero or above is left alone here.
        if (status < 0) {
            finishPay(KySdkResponse.GOOGLE_INIT_FAIL_CODE, KySdkResponse.GOOGLE_INIT_FAIL_MSG);
        }
    }

    @Override
    public void onQueryPurchasesFinished(int type, List<ProductDetails> list) {
        BillingResult result = null;
        // Type 2 launches by product id with no details list. Otherwise the list is searched for
        // the order's product id, and no match, including a null list, ends with the SKU error
        // before any flow starts.
        if (type == 2) {
            result = mBillingManager.launchBillingFlow(mOrderInfo, mOrderInfo.getGoogle_pay_id());
        } else {
            ProductDetails found = null;
            if (list != null) {
                for (ProductDetails details : list) {
                    if (TextUtils.equals(mOrderInfo.getGoogle_pay_id(), details.getProductId())) {
                        found = details;
                        break;
                    }
                }
            }
            if (found == null) {
                finishPay(KySdkResponse.Pay_SKU_ERROR_CODE, KySdkResponse.Pay_SKU_ERROR__MSG);
                return;
            }
            result = mBillingManager.launchBillingFlow(mOrderInfo, found);
        }
        // A null result or any response code other than 0 (OK) fails. When the launch succeeds,
        // nothing happens here and the outcome arrives in onPurchasesUpdated.
        if (result == null || result.getResponseCode() != 0) {
            finishPay(KySdkResponse.Pay_FAILURE_CODE, KySdkResponse.Pay_FAILURE_MSG);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only the first purchase of a successful update is kept and sent for server verification.
        // Code 1 (user cancelled) also sends a cancel event, and any other code or an empty list
        // is a plain failure.
        if (result.getResponseCode() == 0 && purchases != null && purchases.size() > 0) {
            mPurchase = purchases.get(0);
            mPayPresenter.doSendToGooogle(mOrderInfo.getMg_order_id(), mPurchase.getOriginalJson(),
                    mPurchase.getSignature(), mPurchase.getPurchaseToken(), mPurchase.getOrderId());
        } else if (result.getResponseCode() == 1) {
            SDKDanaClient.postPayCancel(mOrderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, 1,
                    mOrderInfo.getMg_order_id(), mOrderInfo.getGoogle_pay_id(), mOrderInfo.getPay_amount());
            finishPay(KySdkResponse.Pay_CANCEL_CODE, KySdkResponse.Pay_CANCEL_MSG);
        } else {
            finishPay(KySdkResponse.Pay_FAILURE_CODE, KySdkResponse.Pay_FAILURE_MSG);
        }
    }

    @Override
    public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {
        // Consumption starts only after the presenter reports delivery, using the token of the
        // purchase kept in onPurchasesUpdated.
        SDKDanaClient.postSendSuccess(mOrderInfo.getMg_order_id());
        consume(mPurchase.getPurchaseToken());
    }

    @Override
    public void onQueryUnConsumeOrderResult(int requestCode, String purchaseToken) {
        // Request code 12 goes on to consume with the token the presenter passes; any other code
        // saves the order and fails.
        if (requestCode == 12) {
            consume(purchaseToken);
        } else {
            // Not delivered: kept so that OrderCheckUtil.remedyOrder sends it again at the next start.
            OrderCheckUtil.saveOrder(mOrderInfo, mPurchase);
            finishPay(KySdkResponse.Pay_FAILURE_CODE, KySdkResponse.Pay_FAILURE_MSG);
        }
    }

    private void consume(String token) {
        // The consume-start event is sent before consumeAsync, and the answer returns through
        // onConsumeFinished carrying the same token.
        SDKDanaClient.postStartConsume(mOrderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, mOrderInfo.getPay_amount(), "start");
        mBillingManager.consumeAsync(token);
    }

    @Override
    public void onPurchasesConsume(BillingResult result, List<Purchase> purchases) {
        // Forwarded unchanged; this screen does nothing with the list itself.
        mChannel.billingListener.onPurchasesConsume(result, purchases);
    }

    @Override
    public void onConsumeFinished(String token, int responseCode) {
        // A token that differs from this screen's purchase, or no purchase yet, is only logged, so
        // it can never finish or report for this screen.
        if (mPurchase == null || !TextUtils.equals(token, mPurchase.getPurchaseToken())) {
            KyLog.i("re-delivered purchase consumed: " + responseCode);
            return;
        }
        // Only response code 0 counts as consumed. Success sends the consume and pay events, using
        // Play's own order id for the latter, and reports with a null code.
        if (responseCode == 0) {
            SDKDanaClient.postConsumeSuccess(mOrderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, mOrderInfo.getPay_amount());
            SDKDanaClient.postPaySuccess(mOrderInfo.getPay_amount(), CurrencyBean.KRW_TYPE, mPurchase.getOrderId(), 1,
                    mOrderInfo.getGoogle_pay_id());
            finishPay(null, null);
        } else {
            SDKDanaClient.postConsumeFaild(mOrderInfo.getMg_order_id(), CurrencyBean.KRW_TYPE, mOrderInfo.getPay_amount());
            finishPay(KySdkResponse.CONSUME_FAIL_CODE, KySdkResponse.CONSUME_FAIL_MSG);
        }
    }

    @Override
    public void onAcknowledge(BillingResult result) {
    }

    /** Reports once: a null code is a success. */
    private void finishPay(String code, String msg) {
        // The loading view is dismissed on every call, including repeats, before the mDone check.
        dismissLoadView();
        if (mDone) {
            return;
        }
        mDone = true;
        // The callback is read at finish time; if the game set none, the result is dropped but the
        // screen still finishes.
        PayCallBack callBack = PayDelegate.mCallBack;
        if (callBack != null) {
            if (code == null) {
                callBack.onPaySuccess();
            } else {
                callBack.onPayFailure(code, msg);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBillingManager stays null when the screen ends before an order was placed, for example
        // with no order in the intent or a failed order.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(this);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void showToast(int message) {
        // The int is a string resource id, resolved with this activity's getString.
        ToastUtils.showShortToast(this, getString(message));
    }

    @Override
    public void showToast(String toastMsg) {
        ToastUtils.showShortToast(this, toastMsg);
    }

    @Override
    public void loadDataFail(String errMsg) {
        ToastUtils.showShortToast(this, errMsg);
    }
}
