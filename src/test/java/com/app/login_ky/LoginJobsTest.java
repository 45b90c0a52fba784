/*
 * Robolectric tests that drive the login flows through BaseAnchor.startLogin and the login page
 * dialog, tapping views found by id or by shown text, against a server whose backends hold the
 * accounts and the app config. Results reach the game through mCallBack, which logs into mGame;
 * tests wait on that log, on toasts or on dialogs with SdkTestServer.await. setUp keeps the login
 * backend while the server's backend stays the same, initializes the SDK, builds a fresh
 * AppCompatActivity and BaseAnchor, and clears the double-tap guard; tearDown destroys the
 * activity. Helpers find the topmost page, search views by text, and tap after a one-second
 * advance of the main looper. On top of these, openLoginPage, guestLogin and openAccountPage build
 * the steps the tests start from.
 */
package com.app.login_ky;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.SendLoadingDailog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.view.FloatView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.velsato.stub.LoginBackend;
import com.velsato.stub.SdkBackend;
import com.velsato.stub.SdkTestServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs as SolmeRaSdk reaches them: BaseAnchor and the login page dialog, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Static so accounts registered in one test are still known in the next while the same server
     * backend runs.
     */
    private static SdkBackend sSdk;
    private static LoginBackend sLogin;
    /**
     * What mCallBack told the game, in order.
     */
    private final List<String> mGame = new ArrayList<>();
    private Activity mActivity;
    private ActivityController<AppCompatActivity> mController;
    private BaseAnchor mAnchor;

    /**
     * Logs each login event into mGame; a failure is logged with its code only, without the
     * message.
     */
    private final BaseLoginCallBack mCallBack = new BaseLoginCallBack() {
        public void onLoginSuccess() { mGame.add("success"); }
        public void onLoginFailure(int code, String msg) { mGame.add("failure " + code); }
        public void onLoginChange() { mGame.add("change"); }
        public void exitGame() { mGame.add("exit"); }
    };

    @Before
    public void setUp() throws Exception {
        SdkBackend sdk = SdkTestServer.start();
        // login() runs only when start hands back a different backend than the one held; otherwise
        // the earlier LoginBackend, with its accounts, is reused.
        if (sSdk != sdk) {
            sSdk = sdk;
            sLogin = SdkTestServer.login();
        }
        SdkTestServer.initSdk();
        mController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        mActivity = mController.get();
        mAnchor = new BaseAnchor();
        LoginPageDialog.resetInstance();
        // The double-tap guard keeps the last tap's time across tests, whose clocks start over.
        java.lang.reflect.Field last = NoDoubleClickUtils.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    /**
     * Counts LoginPageDialogs among all dialogs shown so far, closed ones included, so an
     * unchanged count means no new login page was opened.
     */
    private static int loginPages() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof LoginPageDialog ? 1 : 0;
        }
        return n;
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    /** The window on top: the last dialog still showing, the loading one aside. */
    private View page() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, skipping closed ones and the loading dialog so a
        // spinner does not hide the page under it; with no dialog it falls back to the activity's
        // own window.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !(d instanceof SendLoadingDailog)) {
                return d.getWindow().getDecorView();
            }
        }
        return mActivity.getWindow().getDecorView();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares it as a CharSequence, so styled text matches too. Returns null when
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(View v) {
        // Advancing one second lets delayed work due by then run, and puts this tap at least a
        // second after the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails here when find or view returned null, rather than at the tap.
        assertNotNull(v);
        v.performClick();
        // Runs the work the click posted, so the next page is in place when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String id) {
        // Looks the id up by resource name in the topmost page; the result is null when that page
        // lacks the view.
        return page().findViewById(ResourceUtils.getViewId(id));
    }

    private void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String str(String name) {
        // Resolves a string resource by name, so assertions compare against the text the SDK shows
        // in the current locale.
        return mActivity.getString(ResourceUtils.getStringId(name));
    }

    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        SdkTestServer.await(condition);
    }

    /** The login page as startLogin opens it for a player with no stored login. */
    private void openLoginPage() {
        // With no stored login, startLogin shows the login page instead of logging in silently.
        UserInfoOperateUtil.deleteLoginUser();
        LoginPageDialog.resetInstance();
        mAnchor.startLogin(mCallBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPageDialog);
    }

    /**
     * Logs in as guest through the page, then clears mGame so the test's own checks start from an
     * empty log.
     */
    private void guestLogin() throws Exception {
        openLoginPage();
        click(find(page(), str("ky_login_guest_title")));
        await(() -> mGame.contains("success"));
        mGame.clear();
    }

    private void openAccountPage() {
        openLoginPage();
        // Taps the account-login entry on the login home to reach the email page.
        click(find(page(), str("ky_login_account_title_2")));
    }

    // No stored login -> login home (ways + guest) -> guest login -> the game hears success.
    @Test
    public void guestLoginFromLoginHome() throws Exception {
        openLoginPage();
        assertNotNull(find(page(), str("ky_login_account_title_2")));
        click(find(page(), str("ky_login_guest_title")));
        await(() -> mGame.contains("success"));
        // Guest logins are stored with account type "30".
        assertEquals("30", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertTrue(CommonPartyInit.isLoginSuccess);
        // The login page closes once the login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // A stored login code logs in silently with the welcome toast.
    @Test
    public void storedLoginLogsInSilently() throws Exception {
        // guestLogin leaves a stored login, so the next startLogin, on a fresh BaseAnchor, skips
        // the page.
        guestLogin();
        String user = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // Pages shown so far; the count must not grow during the silent login.
        int pages = loginPages();
        // Clears earlier toasts so the latest one is this login's welcome.
        ShadowToast.reset();
        new BaseAnchor().startLogin(mCallBack);
        await(() -> mGame.contains("success"));
        assertEquals(user, UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals(pages, loginPages());
        // The welcome toast uses its own layout, and the player's greeting sits in
        // ky_enter_game_name.
        TextView welcome = ShadowToast.getLatestToast().getView().findViewById(ResourceUtils.getViewId("ky_enter_game_name"));
        assertTrue(welcome.getText().toString(), welcome.getText().toString().startsWith("Welcome"));
    }

    // An account pending deletion is offered back; resuming restores it and the game is told.
    @Test
    public void pendingDeletionIsResumed() throws Exception {
        guestLogin();
        // Marks the stored account as pending deletion in the backend.
        sLogin.account(UserInfoOperateUtil.getLoginUserInfo().getUsername()).delete_account = 1;
        ShadowToast.reset();
        mAnchor.startLogin(mCallBack);
        // Instead of a silent login, a KyChangeAccountDialog offers to resume the account.
        await(() -> ShadowDialog.getLatestDialog() instanceof KyChangeAccountDialog);
        assertEquals(str("ky_account_resume"), ((TextView) view("ky_button_confirm")).getText().toString());
        // No welcome toast before the player chooses.
        assertNull(ShadowToast.getLatestToast());
        click(view("ky_button_confirm"));
        await(() -> mGame.contains("success"));
        // Resuming sets the backend's deletion flag back to 0.
        assertEquals(0, sLogin.account(UserInfoOperateUtil.getLoginUserInfo().getUsername()).delete_account);
        assertTrue(CommonPartyInit.isLoginSuccess);
    }

    // A LINE sign-in (stand-in) is authorized by the server and kept as account type 70.
    @Test
    public void lineSignInIsLineAccount() throws Exception {
        // Adds a "line" way to the first app's support_login_type, which the SDK reads at init;
        // the finally block removes it again for later tests.
        JsonArray ways = sSdk.apps.values().iterator().next().config.getAsJsonArray("support_login_type");
        JsonObject line = new JsonObject();
        line.addProperty("type", "line");
        ways.add(line);
        try {
            // Rebuilding the activity and running setUp again makes the SDK init read the changed
            // config.
            tearDown();
            setUp();
            openLoginPage();
            RecyclerView list = (RecyclerView) view("login_way_recyclerView");
            // The new way was appended, so its item sits at the last adapter position, ways.size()
            // - 1; the tap goes to that item's first child.
            click(((ViewGroup) list.findViewHolderForAdapterPosition(ways.size() - 1).itemView).getChildAt(0));
            // The LINE login is started for a result with LINE's login action.
            Intent asked = shadowOf(mActivity).getNextStartedActivityForResult().intent;
            assertEquals(LineLoginApi.ACTION_LOGIN, asked.getAction());
            // The result comes back under request code 10003, with a token the login backend
            // issues for a "line" sign-in.
            mAnchor.handleActivityResult(10003, Activity.RESULT_OK,
                    new Intent().putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, sLogin.signInToken("line")));
            await(() -> mGame.contains("success"));
            // The server's answer is stored as account type "70".
            assertEquals("70", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        } finally {
            ways.remove(ways.size() - 1);
        }
    }

    // After login the red dot is fetched and the float ball shown over the game; hiding removes it.
    @Test
    public void floatBallAfterLogin() throws Exception {
        guestLogin();
        // Fetches the red dot after login; the float ball appears once that answer is in.
        mAnchor.fetchVipDialog();
        // ball() scans the content view again on each poll, until a FloatView is there and
        // showing.
        await(() -> ball() != null && ball().isShow());
        // Tapping the ball opens its menu, which holds the user center entry.
        click(find(ball(), str("ky_float_ball")));
        assertNotNull(find(ball(), str("ky_user_center")));
        mAnchor.hideFloatBall(mActivity);
        // Hiding takes the FloatView out of the content view, so the scan finds none.
        assertNull(ball());
    }

    private FloatView ball() {
        // Scans only the direct children of the activity's content view and returns the first
        // FloatView, or null when there is none.
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatView) {
                return (FloatView) content.getChildAt(i);
            }
        }
        return null;
    }

    // The privacy notice shows the server's text.
    @Test
    public void privacyNoticeShowsServerText() throws Exception {
        // The notice is filled from the server's answer, so wait until its content shows the
        // privacy text.
        mAnchor.showNoticeDialog(mActivity, 0);
        await(() -> view("ky_agreement_content") != null
                && ((TextView) view("ky_agreement_content")).getText().toString().startsWith("Privacy policy"));
        click(view("ky_button_confirm"));
        // Confirming closes the notice.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Register on the account page, then log in with it; the email is remembered, the password is not kept.
    @Test
    public void registerThenLogIn() throws Exception {
        openAccountPage();
        TabLayout tabs = (TabLayout) view("ky_login_reg_tab_layout");
        // The second tab is registration, which uses the same email, password and login button as
        // the login tab.
        click(tabs.getTabAt(1).view);
        type("ky_edit_email_input", "ann@example.com");
        type("ky_edit_pwd_input", "secret1");
        click(view("ky_button_login"));
        await(() -> mGame.contains("success"));
        // An email registration is stored by the backend as account type "10".
        assertEquals("10", sLogin.account("ann@example.com").account_type);
        mGame.clear();
        openAccountPage();
        // Reopening the account page fills in the remembered email, while the password field stays
        // empty.
        assertEquals("ann@example.com", ((EditText) view("ky_edit_email_input")).getText().toString());
        assertEquals("", ((EditText) view("ky_edit_pwd_input")).getText().toString());
        // The remembered emails hold only this one address.
        assertEquals("[ann@example.com]", UserInfoOperateUtil.getLoginEmail().toString());
        type("ky_edit_pwd_input", "secret1");
        click(view("ky_button_login"));
        await(() -> mGame.contains("success"));
    }

    // A new password through the code sent to the email.
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String mail = "bob@example.com";
        // The account has to exist before its password can be reset.
        registerDirect(mail, "oldpass1");
        openAccountPage();
        click(view("forget_pwd_tv"));
        type("ky_edit_email_input", mail);
        click(view("ky_button_send_code"));
        // Waits until the backend has issued a code for this email; the test reads that code from
        // the backend and types it in.
        await(() -> sLogin.lastCode(mail) != null);
        type("ky_edit_code_input", sLogin.lastCode(mail));
        type("ky_edit_pwd_input", "newpass1");
        click(view("ky_button_confirm"));
        // The password-changed toast confirms the reset before logging in with the new password.
        await(() -> str("ky_pwd_changed").equals(ShadowToast.getTextOfLatestToast()));
        type("ky_edit_email_input", mail);
        type("ky_edit_pwd_input", "newpass1");
        click(view("ky_button_login"));
        await(() -> mGame.contains("success"));
    }

    /**
     * Registers through the registration tab, waits for success, and clears mGame for the caller.
     */
    private void registerDirect(String mail, String pwd) throws Exception {
        openAccountPage();
        click(((TabLayout) view("ky_login_reg_tab_layout")).getTabAt(1).view);
        type("ky_edit_email_input", mail);
        type("ky_edit_pwd_input", pwd);
        click(view("ky_button_login"));
        await(() -> mGame.contains("success"));
        mGame.clear();
    }

    // The agreement link opens the agreement page with the server's text.
    @Test
    public void agreementLinkShowsServerText() throws Exception {
        openAccountPage();
        // The agreement link opens a page whose text the server supplies.
        click(view("ky_xieyi_tv_2"));
        await(() -> view("ky_agreement_content") != null
                && ((TextView) view("ky_agreement_content")).getText().toString().startsWith("User agreement"));
    }

    // With the protocol switch on: agreeing is remembered and goes on to the login page.
    @Test
    public void protocolAgreementLeadsToLoginPage() throws Exception {
        UserInfoOperateUtil.deleteLoginUser();
        // Turns the protocol switch on with no agreement stored, so startLogin shows the protocol
        // dialog before the login page.
        AppSharedPreferences.saveInt("SW_PROTOOL", 1);
        AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 0);
        mAnchor.startLogin(mCallBack);
        shadowOf(Looper.getMainLooper()).idle();
        click(view("ky_button_confirm"));
        // Confirming stores the agreement as 1, and the login page follows.
        assertEquals(1, AppSharedPreferences.getInt("SW_PROTOOL_AGREE"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPageDialog);
        // Turns the switch back off so later tests go straight to the login page.
        AppSharedPreferences.saveInt("SW_PROTOOL", 0);
    }

    // The input checks answer with their toasts before anything is sent.
    @Test
    public void inputChecksToast() throws Exception {
        openAccountPage();
        // With the email empty, the email prompt comes first.
        type("ky_edit_email_input", "");
        type("ky_edit_pwd_input", "");
        click(view("ky_button_login"));
        assertEquals(str("ky_login_input_email"), ShadowToast.getTextOfLatestToast());
        type("ky_edit_email_input", "c@example.com");
        // Five characters fail the password check, while "123456" below gets past it.
        type("ky_edit_pwd_input", "12345");
        click(view("ky_button_login"));
        assertEquals(str("ky_input_correct_password_"), ShadowToast.getTextOfLatestToast());
        type("ky_edit_pwd_input", "123456");
        // After this tap the agreement is unchecked, and the next login is stopped by the
        // agreement hint.
        click(view("ky_checkbox_agree"));
        click(view("ky_button_login"));
        assertEquals(str("ky_xieyi_hint"), ShadowToast.getTextOfLatestToast());
    }

    // A wrong password is refused with the server's message.
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerDirect("dan@example.com", "rightpw1");
        openAccountPage();
        type("ky_edit_email_input", "dan@example.com");
        type("ky_edit_pwd_input", "wrongpw1");
        click(view("ky_button_login"));
        // The server's refusal message is shown as a toast.
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // The game hears nothing on a refused login, not even a failure.
        assertTrue(mGame.isEmpty());
    }

    // An account the server warns about (13100) gets the warning and no login.
    @Test
    public void warnedAccountGetsWarning() throws Exception {
        registerDirect("eve@example.com", "evepass1");
        // A warning message on the account makes the server answer the login with a warning.
        sLogin.account("eve@example.com").warn_msg = "suspicious activity";
        openAccountPage();
        type("ky_edit_email_input", "eve@example.com");
        type("ky_edit_pwd_input", "evepass1");
        click(view("ky_button_login"));
        // The warning text appears in the latest dialog, and no login happens.
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "suspicious activity") != null);
        assertTrue(mGame.isEmpty());
        // Clears the warning, since the backend keeps this account for later tests.
        sLogin.account("eve@example.com").warn_msg = "";
    }
}
