/*
 * Sets up each pay test with the in-process test server, the product list its config holds, a
 * freshly logged-in user and role r1 on server s1, and resets the billing shadow's static state
 * afterwards. The server handles and sSeq are static and shared by all tests; sSeq rises once per
 * test, so each test's user id, app order id and purchase tokens differ from the last. Subclasses
 * build orders with order(), find them at the server with serverOrder() and poll with waitUntil().
 */
package com.solmera.pay;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.ShadowPaidBillingClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velsato.stub.PayBackend;
import com.velsato.stub.SdkBackend;
import com.velsato.stub.SdkTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The stand-in server in-process with the pay paths, a logged-in user and a role. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidBillingClient.class)
public abstract class PayTestBase {
    static SdkBackend sSdk;
    static PayBackend sPay;
    static int sSeq;

    Application app;
    String user;
    final List<String> results = new ArrayList<>();

    final KyPayCallback payCallBack = new KyPayCallback() {
        @Override
        public void onPaySuccess() {
            results.add("success");
        }

        @Override
        public void onPayFailure(String code, String msg) {
            results.add(code + " " + msg);
        }
    };

    @Before
    public void startSdk() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        ActivityStack.init(app);
        SdkBackend sdk = SdkTestServer.start();
        // The extra gem_big product, priced 60000, is added only when a new backend is returned,
        // so repeated tests on one backend do not add it twice.
        if (sSdk != sdk) {
            sSdk = sdk;
            sPay = SdkTestServer.pay();
            JsonObject big = new JsonObject();
            big.addProperty("product_id", "gem_big");
            big.addProperty("price", "60000");
            config().getAsJsonArray("product_list").add(big);
        }
        // What the config fetch stores at SDK start.
        SDKSetUtils.saveProduct_list(new Gson().fromJson(config().get("product_list"),
                new TypeToken<List<SDKConfigBean.ProductList>>() {
                }.getType()));
        // Pre-increment: the first test logs in as u1, the next as u2.
        login("u" + (++sSeq));
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        role.setRolename("Hero");
        role.setServerid("s1");
        role.setServername("One");
        UserInfoOperateUtil.saveGameRoleInfo(role);
    }

    /**
     * The shadow's fields are static, so without this a paid flag or leftover purchases would
     * carry into the next test.
     */
    @After
    public void resetBilling() {
        ShadowPaidBillingClient.paid = false;
        ShadowPaidBillingClient.unconsumed.clear();
        ShadowPaidBillingClient.consumed.clear();
    }

    static JsonObject config() {
        // Reads the config of the first app the backend holds; an empty apps map would throw
        // NoSuchElementException.
        return sSdk.apps.values().iterator().next().config;
    }

    void login(String userId) {
        user = userId;
        // The id goes into the JSON text as is, so login("") gives an empty user_id.
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson("{\"user_id\":\"" + userId + "\",\"token\":\"t\"}", LoginBean.class));
    }

    /** The order SolmeRaSdk.doPay builds for the game's product. */
    OrderPayInfo order(String productId) {
        OrderPayInfo order = new OrderPayInfo();
        order.setProduct_name("Gems");
        order.setGoogle_pay_id(productId);
        order.setPay_amount("0.99");
        order.setNotify_url("http://127.0.0.1/notify");
        order.setApp_name(SDKSetUtils.getAppName());
        order.setRole_id("r1");
        order.setRole_name("Hero");
        // openuid is the current user, so order() must follow login; the app order id set below is
        // what serverOrder() matches.
        order.setOpenuid(user);
        order.setServer_id("s1");
        order.setServer_name("One");
        order.setApp_order_id("game-" + sSeq);
        order.setApp_extra1("e1");
        order.setApp_extra2("e2");
        order.setPurchase_type(1);
        return order;
    }

    /** The server's order for this test's app order id. */
    Map<String, String> serverOrder() {
        for (Map<String, String> order : sPay.orders.values()) {
            if (("game-" + sSeq).equals(order.get("app_order_id"))) {
                return order;
            }
        }
        // Null when no server order carries this test's app order id, as when no order was placed.
        return null;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        SdkTestServer.await(done);
    }
}
