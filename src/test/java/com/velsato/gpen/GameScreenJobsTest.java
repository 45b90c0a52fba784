/*
 * Boots the app through Start before each test and drives MainActivity with the engine's text
 * commands, such as "call login" or "click Play as guest". Each test then checks the callbacks the
 * game receives, the server's records, dialogs, toasts and saved files. Game callbacks are strings
 * made of a numeric code, a space and an optional JSON body; the assertions show 1 for init, 2 for
 * login and 3 for logout. Because GameEngine.received() and the server's events are read across
 * tests, each test counts only what was added after its own start.
 */
package com.velsato.gpen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.dialog.LoginPageDialog;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.mu.update.ConfigInfo;
import com.velsato.stub.GameEngine;
import com.velsato.stub.SdkTestServer;
import com.velsato.stub.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** MainActivity's jobs as the engine drives them, from the start (FirstActivity's hot update to the game screen). */
@RunWith(RobolectricTestRunner.class)
public class GameScreenJobsTest {
    /**
     * Role JSON with the dataType left to format: tests pass 2 before a pay and 3 for the role
     * report, and both check roleLevel 12.
     */
    private static final String ROLE = "{\"dataType\":%d,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverID\":5,\"serverName\":\"S5\"}";
    private int mFrom;
    private Start mStart;

    @Before
    public void boot() throws Exception {
        // Recorded before boot, so game() skips the callbacks of earlier tests.
        mFrom = GameEngine.received().size();
        // Each test is a new process start: the first project.
        ConfigInfo.projectType = 1;
        mStart = Start.boot(false);
    }

    @After
    public void close() {
        mStart.game.finish();
    }

    /** The callbacks the game received since the start. */
    private List<String> game() {
        List<String> all = GameEngine.received();
        // A view from mFrom to the current end; tests call game() again after each play to see
        // newer callbacks.
        return all.subList(mFrom, all.size());
    }

    private void loginAsGuest() throws Exception {
        mStart.play("call login");
        mStart.play("click Play as guest");
    }

    private long events(String name) {
        // Copies the server's event list before streaming, so the count runs over a snapshot.
        return new ArrayList<>(SdkTestServer.sdk().events).stream().filter(e -> name.equals(e.get("event"))).count();
    }

    @Test
    public void loginBeforeInitSendsOneInitThenShowsLoginPage() throws Exception {
        mStart.play("call login");
        // Login before init: exactly one init callback (code 1) is sent, then the login page
        // dialog opens.
        assertEquals(1, game().stream().filter(c -> c.startsWith("1 ")).count());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPageDialog);
        mStart.play("click Play as guest");
        String login = game().get(game().size() - 1);
        assertTrue(login, login.startsWith("2 "));
        // substring(2) drops the "2 " prefix; the rest is the login JSON, whose userid and token
        // must match the saved login.
        JSONObject json = new JSONObject(login.substring(2));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), json.getString("userid"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getAccess_token(), json.getString("token"));
        assertEquals("204", json.getString("pid"));
        assertEquals("europe", json.getString("opName"));
    }

    @Test
    public void logoutTellsTheGameOnce() throws Exception {
        loginAsGuest();
        int before = game().size();
        mStart.play("call logoutAccount");
        // Exactly one callback follows the logout: code 3 with an empty body.
        assertEquals(List.of("3 "), game().subList(before, game().size()));
        assertEquals(null, UserInfoOperateUtil.getLoginUserInfo());
        assertFalse(CommonPartyInit.isLoginSuccess);
    }

    @Test
    public void payKeepsTheReportedRoleLevel() throws Exception {
        loginAsGuest();
        mStart.play("call submitExtendData " + String.format(ROLE, 2));
        mStart.play("call pay {\"game_Role_Id\":\"r1\",\"app_user_Name\":\"Hero\",\"sid\":\"5\",\"product_name\":\"100 gems\",\"product_Id\":\"gem100\",\"amount\":\"0.99\",\"app_order_Id\":\"o-1\",\"notify_Uri\":\"http://127.0.0.1/n\"}");
        assertEquals("12", UserInfoOperateUtil.getGameRoleInfo().getLevel());
        Map<String, String> order = SdkTestServer.pay().orders.values().stream()
                .filter(o -> "o-1".equals(o.get("app_order_id"))).findFirst().get();
        // The product id reaches the server prefixed with "com.velsato.gpen.", so gem100 arrives
        // as com.velsato.gpen.gem100.
        assertEquals("com.velsato.gpen.gem100", order.get("product_id"));
    }

    @Test
    public void roleReportReachesTheServer() throws Exception {
        loginAsGuest();
        mStart.play("call submitExtendData " + String.format(ROLE, 3));
        Map<String, String> role = SdkTestServer.sdk().roles.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals("r1", role.get("role_id"));
        assertEquals("12", role.get("level"));
    }

    @Test
    public void javaEventsAreSentOncePerInstall() throws Exception {
        // Baselines, because events from earlier tests stay counted: over two rounds tutorial may
        // rise by one and shop_open by two.
        long once = events("tutorial");
        long each = events("shop_open");
        for (int i = 0; i < 2; i++) {
            mStart.play("call SendJavaSDKEvent tutorial | tutorial | {\"step\":1}");
            mStart.play("call SendSDKEvent shop_open | shop_open | {} | ");
        }
        assertEquals(once + 1, events("tutorial"));
        assertEquals(each + 2, events("shop_open"));
    }

    @Test
    public void projectSwitchAndResourceVersionAreKeptWhenTheScreenIsRecreated() throws Exception {
        assertEquals("1.1.7.0", mStart.game.GetServerResVersion());
        mStart.play("call SetProject 2");
        // Project 9 is not taken: the project stays 2, with pid 206.
        mStart.play("call SetProject 9");
        mStart.play("call ResUpdateSuccess 1.1.9");
        assertEquals(2, mStart.game.GetProject());
        assertEquals("206", mStart.game.GetPid());
        File saved = new File(mStart.game.getExternalFilesDir("version"), "ProjectConfigTwo/VersionFile.json");
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath())).contains("\"resVersion\":\"1.1.9\""));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        assertEquals(2, again.GetProject());
        assertEquals("206", again.GetPid());
        assertEquals("1.1.9.0", again.GetLocalResVersion());
        again.finish();
    }

    @Test
    public void floatBallFollowsTheEngine() throws Exception {
        loginAsGuest();
        View decor = mStart.game.getWindow().getDecorView();
        mStart.play("call SetFloatBall false");
        // With the ball off, no view with that id is in the decor view at all, not just hidden.
        assertEquals(null, decor.findViewById(ResourceUtils.getViewId("ky_float_ball")));
        mStart.play("call SetFloatBall true");
        assertTrue(decor.findViewById(ResourceUtils.getViewId("ky_float_ball")).isShown());
    }

    @Test
    public void languageSwitchesOnce() throws Exception {
        assertTrue(mStart.game.SetDeflanguage("de"));
        // True for a change, false when the language asked for is already set.
        assertFalse(mStart.game.SetDeflanguage("de"));
        assertEquals("de", mStart.game.GetCurrentlanguage());
    }

    @Test
    public void facebookShareResultReachesTheGame() throws Exception {
        loginAsGuest();
        mStart.game.FBShare("#fun", "https://example.org/share");
        ShadowActivity.IntentForResult asked = shadowOf(mStart.game).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", asked.intent.getComponent().getClassName());
        // Answers the share request as cancelled; idling the main looper runs the callback, which
        // logs the cancel under MuDebug.
        shadowOf(mStart.game).receiveResult(asked.intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(asked.intent, null, new FacebookOperationCanceledException()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MuDebug").stream().anyMatch(log -> log.msg.equals("FBShare .... Cancel")));
    }

    @Test
    public void customerServiceNeedsALogin() throws Exception {
        loginAsGuest();
        mStart.play("call GoCustomerService");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_button_faq")).isShown());
        // Closes the help dialog; after logout the same command shows the "not login" toast
        // instead.
        mStart.play("back");
        mStart.play("call logoutAccount");
        mStart.play("call GoCustomerService");
        assertEquals("not login", ShadowToast.getTextOfLatestToast());
    }
}
