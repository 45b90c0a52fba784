package com.solmera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ShadowPaidBillingClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;
import com.google.gson.Gson;
import com.velsato.stub.PayBackend;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One test a pay flow, from SolmeRaSdk.pay or the channel as SolmeRaSdk reaches it, against the stand-in server. */
public class PayJobsTest extends PayTestBase {

    /** A pay as it runs here: the order is placed, then Play billing is unavailable. */
    @Test
    public void payEndsInInitFailureWhenBillingIsUnavailable() throws Exception {
        pay("gem_60");
        waitUntil(() -> !results.isEmpty());
        assertEquals("[100011 Payment initialization failed]", results.toString());
        assertEquals("created", serverOrder().get("status"));
    }

    /**
     * A paid pay (test-only billing), with the re-delivery of two old purchases and the pay counts: each
     * purchase counts, the first sends firstpay with its product, the third pay3times.
     */
    @Test
    public void paidPurchaseIsDeliveredConsumedAndCounted() throws Exception {
        ShadowPaidBillingClient.paid = true;
        ShadowPaidBillingClient.productId = "gem_60";
        Purchase old = ShadowPaidBillingClient.purchase("gem_60", "old-" + sSeq);
        ShadowPaidBillingClient.unconsumed.add(old);
        ShadowPaidBillingClient.unconsumed.add(ShadowPaidBillingClient.purchase("gem_60", "old2-" + sSeq));
        for (Purchase p : ShadowPaidBillingClient.unconsumed) {
            sPay.delivered.put(p.getPurchaseToken(), "MG-old");
        }

        pay("gem_60");
        waitUntil(() -> !results.isEmpty() && ShadowPaidBillingClient.consumed.size() == 3
                && !events("pay3times", "r1").isEmpty());
        assertEquals("[success]", results.toString());
        assertEquals("delivered", serverOrder().get("status"));
        assertTrue(ShadowPaidBillingClient.unconsumed.isEmpty());
        assertEquals(3, UserInfoOperateUtil.getAccountPayCount(user).getCount());
        waitUntil(() -> !events("firstpay", old.getOrderId()).isEmpty());
        assertTrue(events("firstpay", old.getOrderId()).get(0).contains("\"itemid\":\"gem_60\""));
    }

    /** The judgement asks for a birthday, the birthday is saved, and an adult gets the tip. */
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

    /** The pre-registration gift bought on Play is consumed and claimed at the server. */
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

    /** The gift check with another product's purchase unconsumed: the gift check leaves it to the pay screen. */
    @Test
    public void giftCheckLeavesOtherPurchases() throws Exception {
        AppSharedPreferences.saveString("pre_registration_gift_code", "gift_1");
        ShadowPaidBillingClient.paid = true;
        ShadowPaidBillingClient.unconsumed.add(ShadowPaidBillingClient.purchase("gem_60", "other-" + sSeq));
        int queries = ShadowPaidBillingClient.queries;
        Robolectric.buildActivity(Activity.class).setup();

        new GooglePayChannel().checkReward();
        waitUntil(() -> ShadowPaidBillingClient.queries > queries);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowPaidBillingClient.unconsumed.size());
    }

    /** The reward order is placed at the legacy pay server; there is no gift to hand out. */
    @Test
    public void rewardOrderIsPlacedWithNoGiftToSend() throws Exception {
        AppSharedPreferences.saveString("KY_PAY_BASE_URL", MetaUtils.getSolmeraParam(app, "ROOT_URL") + PayBackend.LEGACY_PATH);
        Robolectric.buildActivity(Activity.class).setup();
        new GooglePayChannel().sendReward(order("gem_60"), (code, msg) -> results.add(code + " " + msg));
        waitUntil(() -> results.size() == 2);
        Collections.sort(results);
        // Play is unavailable here: the query reports it, the order reports no gift.
        assertEquals("[100011 Payment initialization failed, 10003 No gift bag to distribute.]", results.toString());
        assertEquals("gift", serverOrder().get("flag"));
    }

    /** The reward with no screen open: the failure is reported and no order is placed that nothing could consume. */
    @Test
    public void rewardWithNoScreenPlacesNoOrder() throws Exception {
        AppSharedPreferences.saveString("KY_PAY_BASE_URL", MetaUtils.getSolmeraParam(app, "ROOT_URL") + PayBackend.LEGACY_PATH);
        for (Activity top = ActivityStack.getTopActivity(); top != null; top = ActivityStack.getTopActivity()) {
            top.finish();
        }
        new GooglePayChannel().sendReward(order("gem_60"), (code, msg) -> results.add(code + " " + msg));
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("[10005 Gift package sending failed]", results.toString());
        assertEquals(null, serverOrder());
    }

    /** The real-name check's failure: the server refuses a protected player's audit, and the game hears it. */
    @Test
    public void refusedAuditEndsThePay() throws Exception {
        login("");
        UserInfoOperateUtil.saveProtectionOfMinors(new Gson().fromJson("{\"status\":1}", SDKConfigBean.ProtectionOfMinors.class));
        pay("gem_60");
        waitUntil(() -> !results.isEmpty());
        assertEquals("[-1 missing user_id or product_id]", results.toString());
    }

    /** A purchase whose delivery failed is sent again at SDK start, then forgotten. */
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

    /** The analytics events of that name the stand-in server received whose properties hold the text. */
    private static List<String> events(String name, String text) {
        List<String> found = new ArrayList<>();
        synchronized (sSdk.events) {
            for (Map<String, String> e : sSdk.events) {
                if (name.equals(e.get("event")) && e.get("properties").contains(text)) {
                    found.add(e.get("properties"));
                }
            }
        }
        return found;
    }

    /** As the game's pay(json) reaches the channel: SolmeRaSdk.pay, its channel set when bound to the app. */
    private void pay(String productId) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SolmeRaSdk.attachBaseContext(app);
        KyPayInfo info = new KyPayInfo();
        info.pay_id = productId;
        info.product_name = "Gems";
        info.pay_amount = "0.99";
        info.role_id = "r1";
        info.role_name = "Hero";
        info.server_id = "s1";
        info.server_name = "One";
        info.app_order_id = "game-" + sSeq;
        info.notify_url = "http://127.0.0.1/notify";
        info.purchase_type = 1;
        SolmeRaSdk.pay(info, payCallBack);
        Intent started = shadowOf(game).getNextStartedActivity();
        if (started != null) {
            Robolectric.buildActivity(PayCenterActivity.class, started).setup();
        }
    }
}
