/*
 * Checks CheckPayUtil.checkPayInfo against one complete pay info and three copies that each lack
 * one field, recording the codes the game callback receives. A fresh failures list comes with each
 * test instance.
 */
package com.app.commom_ky;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.utils.CheckPayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    /**
     * Failure codes in the order the callback receives them.
     */
    private final List<String> failures = new ArrayList<>();
    private final KyPayCallback recorder = new KyPayCallback() {
        @Override
        public void onPaySuccess() {
        }

        @Override
        public void onPayFailure(String code, String msg) {
            failures.add(code);
        }
    };

    /**
     * Returns a new object on each call, so blanking a field in one copy leaves the other copies
     * complete.
     */
    private KyPayInfo fullPayInfo() {
        KyPayInfo info = new KyPayInfo();
        info.pay_id = "com.velsato.gpen.gem100";
        info.product_name = "100 gems";
        info.role_id = "r1";
        info.server_id = "s1";
        info.app_order_id = "o1";
        info.pay_amount = "1.99";
        info.notify_url = "http://127.0.0.1/notify";
        return info;
    }

    // Complete pay info passes; each missing field fails with its KySdkResponse code.
    @Test
    public void checkPayInfoCodes() {
        assertTrue(CheckPayUtil.checkPayInfo(fullPayInfo(), recorder));
        KyPayInfo noProduct = fullPayInfo();
        // Both forms of missing are covered: product_name and pay_amount are emptied and server_id
        // is set to null.
        noProduct.product_name = "";
        KyPayInfo noServer = fullPayInfo();
        noServer.server_id = null;
        KyPayInfo noAmount = fullPayInfo();
        noAmount.pay_amount = "";
        assertFalse(CheckPayUtil.checkPayInfo(noProduct, recorder));
        assertFalse(CheckPayUtil.checkPayInfo(noServer, recorder));
        assertFalse(CheckPayUtil.checkPayInfo(noAmount, recorder));
        // The passing call adds nothing and each failing call adds one code, so the list holds
        // exactly three codes in call order.
        assertEquals("[100001, 100007, 100005]", failures.toString());
        // The game's callback may be null.
        assertFalse(CheckPayUtil.checkPayInfo(noServer, null));
    }
}
