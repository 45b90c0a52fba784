package com.app.commom_ky;

import android.app.Activity;
import android.os.Looper;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.app.common_mg.utils.CheckPayUtil;
import com.app.common_mg.utils.ForegroundCallbacks;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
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

    // Rule: complete pay info passes; each missing field fails with its KySdkResponse code.
    @Test
    public void checkPayInfoCodes() {
        assertTrue(CheckPayUtil.checkPayInfo(fullPayInfo(), recorder));
        KyPayInfo noProduct = fullPayInfo();
        noProduct.product_name = "";
        KyPayInfo noServer = fullPayInfo();
        noServer.server_id = null;
        KyPayInfo noAmount = fullPayInfo();
        noAmount.pay_amount = "";
        assertFalse(CheckPayUtil.checkPayInfo(noProduct, recorder));
        assertFalse(CheckPayUtil.checkPayInfo(noServer, recorder));
        assertFalse(CheckPayUtil.checkPayInfo(noAmount, recorder));
        assertEquals("[100001, 100007, 100005]", failures.toString());
        // The game's callback may be null.
        assertFalse(CheckPayUtil.checkPayInfo(noServer, null));
    }

    // Rule: an activity created before ActivityStack.init is on top once it resumes.
    @Test
    public void activityStackKnowsActivityCreatedBeforeInit() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ActivityStack.init(controller.get().getApplication());
        controller.start().resume();
        assertSame(controller.get(), ActivityStack.getTopActivity());
        controller.pause().stop().destroy();
        assertNotSame(controller.get(), ActivityStack.getTopActivity());
    }

    // Rule: background is told once when no activity resumes within the delay after a pause, and
    // foreground when one resumes again; a quick pause/resume tells nothing.
    @Test
    public void foregroundCallbacksDebounceBackground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        final List<String> seen = new ArrayList<>();
        ForegroundCallbacks.init(controller.get().getApplication()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                seen.add("front");
            }

            @Override
            public void onBecameBackground() {
                seen.add("back");
            }
        });
        controller.setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[]", seen.toString());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        assertEquals("[back, front]", seen.toString());
    }

    // Rules of the user store: the saved role outlives a re-login clear
    // but not a logout clear; the login page's account list keeps one entry per e-mail, last used last.
    @Test
    public void userStoreRules() {
        GameRoleBean role = new GameRoleBean();
        role.setRoleid("r1");
        UserInfoOperateUtil.saveGameRoleInfo(role);
        UserInfoOperateUtil.clearGameRoleInfo();
        assertEquals("r1", UserInfoOperateUtil.getGameRoleInfo().getRoleid());
        UserInfoOperateUtil.clearGameRoleInfoBK();
        assertNull(UserInfoOperateUtil.getGameRoleInfo().getRoleid());
        UserInfoOperateUtil.saveLoginEmail("a@x.com,1");
        UserInfoOperateUtil.saveLoginEmail("b@x.com,2");
        UserInfoOperateUtil.saveLoginEmail("a@x.com,3");
        assertEquals("[b@x.com,2, a@x.com,3]", UserInfoOperateUtil.getLoginEmail().toString());
    }

    // Rule (join N10): a stored login, by any way of sign-in, marks the player logged in; a guest
    // (upgraded 0) is offered the account upgrade.
    @Test
    public void loginSuccessMarksLoggedIn() {
        CommonPartyInit.isLoginSuccess = false;
        UserInfoOperateUtil.loginSuccess(new Gson().fromJson(
                "{\"user_id\":\"u1\",\"token\":\"t1\",\"account_type\":\"30\",\"upgraded\":0}", LoginBean.class));
        assertTrue(CommonPartyInit.isLoginSuccess);
        assertEquals("u1", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals("t1", UserInfoOperateUtil.getToken());
        assertTrue(UserInfoOperateUtil.isUpgrade());
    }
}
