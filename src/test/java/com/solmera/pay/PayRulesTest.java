/*
 * Sends purchase reports through one PayPresenter to the test server and records which view
 * callback each answer reaches: consume successes as "delivered" plus the order id,
 * unconsumed-order results as the code plus the token. Each Google send waits for exactly one new
 * record before the next begins, so the records follow the call order. The Huawei call runs last,
 * against a route made to fail with code 12.
 */
package com.solmera.pay;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ShadowPaidBillingClient;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.velsato.stub.SdkBackend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayRulesTest extends PayTestBase {

    /** Delivered now: the view consumes; delivered before (11002, or a check's 12): consume; refused: keep it. */
    @Test
    public void serverAnswerDecidesWhetherToConsume() throws Exception {
        List<String> seen = new ArrayList<>();
        PayPresenter presenter = new PayPresenter(new PayView() {
            @Override
            public void onPayConsumeSuccess(PayOrderInfo info) {
                seen.add("delivered " + info.getOrder_id());
            }

            @Override
            public void onQueryUnConsumeOrderResult(int requestCode, String token) {
                seen.add(requestCode + " " + token);
            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo info) {
            }

            @Override
            public void onPayOrderFailure(String errorMsg) {
            }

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
        });
        presenter.initOrderInfo(order("gem_60"));
        Map<String, String> placed = new HashMap<>();
        placed.put("product_id", "gem_60");
        // Only this order id is registered with the server; the third send uses MG-none, which is
        // not, and that ends in the 1103 record with an empty token.
        sPay.orders.put("MG-c" + sSeq, placed);
        Purchase paid = ShadowPaidBillingClient.purchase("gem_60", "c-" + sSeq);
        Purchase stray = ShadowPaidBillingClient.purchase("gem_60", "s-" + sSeq);
        send(presenter, "MG-c" + sSeq, paid, seen);
        // Sending the same purchase again gives no second delivery: the second record is code 12
        // with paid's token.
        send(presenter, "MG-c" + sSeq, paid, seen);
        send(presenter, "MG-none", stray, seen);
        // An answer 12 (already delivered) is a success answer the view reads by its code.
        sSdk.path("/sdk/account/zf/check/huawei", r -> {
            // Throwing from the handler makes this route answer with code 12; the last expected
            // record shows that answer reaching the view as 12 with an empty token.
            throw new SdkBackend.ApiError(12, "delivered");
        });
        presenter.doSendToHuaWei("MG-h", "h-" + sSeq, "gem_60", "");
        waitUntil(() -> seen.size() == 4);
        assertEquals("[delivered MG-c" + sSeq + ", 12 c-" + sSeq + ", 1103 , 12 ]", seen.toString());
    }

    private static void send(PayPresenter presenter, String orderId, Purchase purchase, List<String> seen) throws Exception {
        // Taken before the call, so the wait ends on exactly one new record: with three earlier
        // records it waits for four.
        int expected = seen.size() + 1;
        presenter.doSendToGooogle(orderId, purchase.getOriginalJson(), purchase.getSignature(),
                purchase.getPurchaseToken(), purchase.getOrderId());
        waitUntil(() -> seen.size() == expected);
    }
}
