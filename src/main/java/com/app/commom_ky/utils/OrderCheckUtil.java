/*
 * Keeps a JSON list of pending purchases in the SDK preferences under one key, one entry per
 * purchase token. saveOrder replaces any entry with the same token. remedyOrder builds a
 * PayPresenter for each entry and asks it to send the purchase to the server again. A RemedyView
 * removes the entry once the server reports the order delivered. saveOrder and remove are
 * synchronized on the class, so their read-modify-write cycles do not overwrite each other.
 */
package com.app.commom_ky.utils;

import com.android.billingclient.api.Purchase;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Paid Google purchases whose delivery the server did not confirm are kept here and sent to it
 * again at SDK start (remedyOrder), until the server has them.
 */
public class OrderCheckUtil {

    /**
     * Changing this key leaves orders saved under the old key unread.
     */
    private static final String KEY_ORDERS = "KY_PAY_REMEDY_ORDERS";

    /**
     * One stored entry: the SDK order plus the Google purchase fields sent back to the server. It
     * is stored as Gson JSON by field name, so a renamed field loses its value in entries saved
     * earlier.
     */
    private static class RemedyOrder {
        OrderPayInfo order;
        String purchaseJson;
        String signature;
        String token;
        String orderId;
    }

    /**
     * A null purchase is ignored. Entries are matched by purchase token, so saving the same
     * purchase twice leaves one entry, moved to the end.
     */
    public static synchronized void saveOrder(OrderPayInfo order, Purchase purchase) {
        if (purchase == null) {
            return;
        }
        RemedyOrder remedy = new RemedyOrder();
        remedy.order = order;
        remedy.purchaseJson = purchase.getOriginalJson();
        remedy.signature = purchase.getSignature();
        remedy.token = purchase.getPurchaseToken();
        remedy.orderId = purchase.getOrderId();
        List<RemedyOrder> orders = load();
        orders.removeIf(new Predicate<RemedyOrder>() {
            @Override
            public boolean test(RemedyOrder o) {
                return o.token.equals(remedy.token);
            }
        });
        orders.add(remedy);
        store(orders);
    }

    /**
     * 补发未完成的订单
     */
    public static void remedyOrder() {
        // Loops over a list loaded once; removals made by RemedyView during the loop change the
        // stored list, not this one.
        for (RemedyOrder remedy : load()) {
            KyLog.i("remedy order " + remedy.orderId);
            // Each entry gets its own view carrying its token, so a server answer removes only
            // that entry.
            PayPresenter presenter = new PayPresenter(new RemedyView(remedy.token));
            presenter.initOrderInfo(remedy.order);
            // The resource id and pay URL come from the current SDK settings, not from the time
            // the order was saved.
            presenter.initResourceId(SDKSetUtils.getPayResourceId());
            presenter.initBaseUrl(SDKSetUtils.getPayUrl());
            presenter.doConsumeSendToGooogle(remedy.order.getMg_order_id(), remedy.purchaseJson, remedy.signature,
                    remedy.token, remedy.orderId);
        }
    }

    private static synchronized void remove(String token) {
        // The list is loaded again before removing, so entries saved since remedyOrder started are
        // kept.
        List<RemedyOrder> orders = load();
        orders.removeIf(new Predicate<RemedyOrder>() {
            @Override
            public boolean test(RemedyOrder o) {
                return o.token.equals(token);
            }
        });
        store(orders);
    }

    private static List<RemedyOrder> load() {
        String json = AppSharedPreferences.getString(KEY_ORDERS);
        if (json == null || json.isEmpty()) {
            // Nothing stored gives an empty, changeable list.
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the element type, so Gson builds RemedyOrder objects
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<RemedyOrder>>() {
        }.getType());
    }

    private static void store(List<RemedyOrder> orders) {
        AppSharedPreferences.saveString(KEY_ORDERS, new Gson().toJson(orders));
    }

    /** The server's answer to one re-sent order: delivered now, or delivered before (12). */
    private static class RemedyView implements PayView {
        private final String mToken;

        RemedyView(String token) {
            mToken = token;
        }

        @Override
        public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {
            // Delivery is confirmed, so the entry is dropped.
            remove(mToken);
        }

        @Override
        public void onQueryUnConsumeOrderResult(int requestCode, String purchaseToken) {
            // Code 12 is treated as delivered before, so the entry is dropped too; any other code
            // keeps it for the next start.
            if (requestCode == 12) {
                remove(mToken);
            }
        }

        @Override
        public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        }

        /**
         * The remaining callbacks do nothing because this view has no screen. A failed order stays
         * stored.
         */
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
    }
}
