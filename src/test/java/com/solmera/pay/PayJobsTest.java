package com.solmera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ShadowPaidBillingClient;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;
import com.velsato.stub.PayBackend;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One test a job, from GooglePayChannel as SolmeRaSdk reaches it, against the stand-in server. */
public class PayJobsTest extends PayTestBase {

    /** J1 as it runs here: the order is placed, then Play billing is unavailable. */
    @Test
    public void payEndsInInitFailureWhenBillingIsUnavailable() throws Exception {
        pay("gem_60");
        waitUntil(() -> !results.isEmpty());
        assertEquals("[100011 Payment initialization failed]", results.toString());
        assertEquals("created", serverOrder().get("status"));
    }

    /** J1 paid (test-only billing), with J5's re-delivery of an old purchase and J8's pay count. */
    @Test
    public void paidPurchaseIsDeliveredConsumedAndCounted() throws Exception {
        ShadowPaidBillingClient.paid = true;
        ShadowPaidBillingClient.productId = "gem_60";
        Purchase old = ShadowPaidBillingClient.purchase("gem_60", "old-" + sSeq);
        ShadowPaidBillingClient.unconsumed.add(old);
        sPay.delivered.put(old.getPurchaseToken(), "MG-old");

        pay("gem_60");
        waitUntil(() -> !results.isEmpty() && ShadowPaidBillingClient.consumed.size() == 2);
        assertEquals("[success]", results.toString());
        assertEquals("delivered", serverOrder().get("status"));
        assertTrue(ShadowPaidBillingClient.consumed.contains(old.getPurchaseToken()));
        assertTrue(ShadowPaidBillingClient.unconsumed.isEmpty());
        assertEquals(1, UserInfoOperateUtil.getAccountPayCount(user).getCount());
    }

    /** J2: the judgement asks for a birthday, the birthday is saved, and an adult gets the tip. */
    @Test
    public void realNameJudgementFollowsTheSavedBirthday() throws Exception {
        List<Object> answers = new ArrayList<>();
        PayRealNamePresenter presenter = new PayRealNamePresenter(new PayAduitCallBack() {
            @Override
            public void onPayFailure(int code, String error) {
                answers.add(code);
            }

            @Override
            public void onPaySuccess(PayRealNameAduit info) {
                answers.add(info == null ? "saved" : info.isIs_set_birthday() + "/" + info.isShow_adult_tip());
            }
        });
        presenter.judgmentAdult("gem_60");
        waitUntil(() -> answers.size() == 1);
        presenter.setUserBirthday("2000-01-02");
        waitUntil(() -> answers.size() == 2);
        presenter.judgmentAdult("gem_60");
        waitUntil(() -> answers.size() == 3);
        assertEquals("[false/false, saved, true/true]", answers.toString());
    }

    /** J3: the pre-registration gift bought on Play is consumed and claimed at the server. */
    @Test
    public void preRegistrationGiftIsConsumedAndClaimed() throws Exception {
        AppSharedPreferences.saveString("pre_registration_gift_code", "gift_1");
        ShadowPaidBillingClient.paid = true;
        ShadowPaidBillingClient.productId = "gift_1";
        Purchase gift = ShadowPaidBillingClient.purchase("gift_1", "gift-" + sSeq);
        ShadowPaidBillingClient.unconsumed.add(gift);
        Robolectric.buildActivity(Activity.class).setup();

        new GooglePayChannel().checkReward();
        waitUntil(() -> sPay.delivered.containsKey(gift.getPurchaseToken()));
        assertEquals("gift", sPay.delivered.get(gift.getPurchaseToken()));
        assertEquals("[" + gift.getPurchaseToken() + "]", ShadowPaidBillingClient.consumed.toString());
    }

    /** J4: the reward order is placed at the legacy pay server; there is no gift to hand out. */
    @Test
    public void rewardOrderIsPlacedWithNoGiftToSend() throws Exception {
        AppSharedPreferences.saveString("KY_PAY_BASE_URL", MetaUtils.getSolmeraParam(app, "ROOT_URL") + PayBackend.LEGACY_PATH);
        Robolectric.buildActivity(Activity.class).setup();
        new GooglePayChannel().sendReward(order("gem_60"), (code, msg) -> results.add(code + " " + msg));
        waitUntil(() -> !results.isEmpty());
        assertEquals("[10003 No gift bag to distribute.]", results.toString());
        assertEquals("gift", serverOrder().get("flag"));
    }

    /** J6: a purchase whose delivery failed is sent again at SDK start, then forgotten. */
    @Test
    public void remedyOrderDeliversTheKeptPurchase() throws Exception {
        OrderPayInfo order = order("gem_60");
        Map<String, String> placed = new HashMap<>();
        placed.put("product_id", "gem_60");
        placed.put("user_id", user);
        sPay.orders.put("MG-r" + sSeq, placed);
        order.setMg_order_id("MG-r" + sSeq);
        Purchase purchase = ShadowPaidBillingClient.purchase("gem_60", "kept-" + sSeq);
        OrderCheckUtil.saveOrder(order, purchase);

        OrderCheckUtil.remedyOrder();
        waitUntil(() -> "[]".equals(AppSharedPreferences.getString("KY_PAY_REMEDY_ORDERS")));
        assertEquals("MG-r" + sSeq, sPay.delivered.get(purchase.getPurchaseToken()));
    }

    private void pay(String productId) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new GooglePayChannel().pay(order(productId), payCallBack);
        Intent started = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(PayCenterActivity.class, started).setup();
    }
}
