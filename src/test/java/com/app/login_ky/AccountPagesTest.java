/*
 * Robolectric tests that drive the login dialogs and account pages against two test backends, one
 * for SDK config and one for accounts. setUp appends four login ways to the app's configured list
 * before the SDK is initialised, opens a host activity, and clears any logged-in user and leftover
 * login page. tearDown removes those ways again and destroys the activity. Helpers find the
 * topmost showing dialog, locate views in it by resource name or text, and click only after the
 * main looper has been idled. Every login callback is recorded as a string in mGame, so tests
 * assert on exactly what the game was told.
 */
package com.app.login_ky;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_mg.SolmeRaSdk;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.SendLoadingDailog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.dialog.VipDialog;
import com.app.login_ky.dialog.usercenter.UserCenterDialog;
import com.app.login_ky.ui.dialog.QrCodeDialog;
import com.app.login_ky.ui.dialog.UpgradeDialog;
import com.app.login_ky.utils.LaunchUtils;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.navercorp.nid.NaverIdLoginSDK;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.velsato.stub.LoginBackend;
import com.velsato.stub.SdkBackend;
import com.velsato.stub.SdkTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-ins, the guest binding, the user center, the VIP and QR dialogs and the pre-generated account page. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Appended in this order after the server's own login types; tearDown removes the same number
     * from the end.
     */
    private static final String[] WAYS = {"facebook", "naver", "twitter", "preamble_code"};
    private SdkBackend mSdk;
    private LoginBackend mLogin;
    private JsonArray mWays;
    /**
     * Login callback events in arrival order, such as "success" or "failure " plus the code.
     */
    private final List<String> mGame = new ArrayList<>();
    private Activity mActivity;
    private ActivityController<AppCompatActivity> mController;
    private BaseAnchor mAnchor;

    private final BaseLoginCallBack mCallBack = new BaseLoginCallBack() {
        public void onLoginSuccess() { mGame.add("success"); }
        public void onLoginFailure(int code, String msg) { mGame.add("failure " + code); }
        public void onLoginChange() { mGame.add("change"); }
        public void exitGame() { mGame.add("exit"); }
    };

    @Before
    public void setUp() throws Exception {
        mSdk = SdkTestServer.start();
        mLogin = SdkTestServer.login();
        // The first app's config array is edited in place, before initSdk fetches the config.
        mWays = mSdk.apps.values().iterator().next().config.getAsJsonArray("support_login_type");
        for (String type : WAYS) {
            JsonObject way = new JsonObject();
            way.addProperty("type", type);
            mWays.add(way);
        }
        SdkTestServer.initSdk();
        mController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        mActivity = mController.get();
        mAnchor = new BaseAnchor();
        // Each test starts logged out and with no LoginPageDialog instance kept from an earlier
        // test.
        UserInfoOperateUtil.deleteLoginUser();
        LoginPageDialog.resetInstance();
    }

    @After
    public void tearDown() {
        for (int i = 0; i < WAYS.length; i++) {
            // This relies on the appended ways still being the last entries of the array.
            mWays.remove(mWays.size() - 1);
        }
        mController.pause().stop().destroy();
    }

    private View page() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans shown dialogs from newest to oldest and takes the first one still showing that is
        // not the loading dialog; with none, the activity's own window is the page.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof SendLoadingDailog)) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return mActivity.getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // Depth-first search for a TextView whose text equals the given text exactly; children are
        // searched in order and the first match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View view(String id) {
        // Looks only inside the current page, so a view in a dialog that is not on top returns
        // null.
        return page().findViewById(ResourceUtils.getViewId(id));
    }

    private String str(String name) {
        return mActivity.getString(ResourceUtils.getStringId(name));
    }

    private void click(View v) {
        // Idling one second first runs delayed posts due within that time. The click then goes
        // through, and the final idle runs what it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        SdkTestServer.await(condition);
    }

    /** Opens the login home and picks a configured way (guest, added by the page, is last). */
    private void chooseWay(String type) {
        mAnchor.startLogin(mCallBack);
        shadowOf(Looper.getMainLooper()).idle();
        pick(type);
    }

    private void pick(String type) {
        // Position defaults to the slot after the last configured way, and the loop keeps the last
        // match. With n configured ways, a type not among them, such as guest, picks position n.
        int position = mWays.size();
        for (int i = 0; i < mWays.size(); i++) {
            position = type.equals(mWays.get(i).getAsJsonObject().get("type").getAsString()) ? i : position;
        }
        RecyclerView list = (RecyclerView) view("login_way_recyclerView");
        // Scrolling first lets the view holder at that position be laid out;
        // findViewHolderForAdapterPosition returns null for items not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0));
    }

    private void guestLogin() throws Exception {
        chooseWay("guest");
        await(() -> mGame.contains("success"));
        // Cleared after the guest login so later assertions see only the events that follow.
        mGame.clear();
    }

    private void naverSignIn() throws Exception {
        chooseWay("naver");
        // The Naver flow starts by intent action. Its result is simulated by a broadcast limited
        // to this package, carrying a token the login backend issues.
        assertEquals(NaverIdLoginSDK.ACTION_LOGIN, shadowOf(mActivity).getNextStartedActivity().getAction());
        mActivity.sendBroadcast(new Intent(NaverIdLoginSDK.ACTION_RESULT).setPackage(mActivity.getPackageName())
                .putExtra(NaverIdLoginSDK.EXTRA_ACCESS_TOKEN, mLogin.signInToken("naver")));
        await(() -> mGame.contains("success"));
    }

    // Google: the real client starts SignInHubActivity; its answer without Play services is a failure.
    @Test
    public void googleSignInStartsHubAndItsFailureLogsNoOneIn() throws Exception {
        chooseWay("google");
        ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The real hub activity is built from the requested intent, and its own result code and
        // data are passed back through BaseAnchor.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, asked.intent).setup().get();
        mAnchor.handleActivityResult(asked.requestCode, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // No callback at all is expected, not even a failure.
        assertTrue(mGame.isEmpty());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }

    // Facebook: the real LoginManager starts FacebookActivity; a cancelled answer logs no one in.
    @Test
    public void facebookSignInStartsFacebookActivity() throws Exception {
        // What facebook-core's init provider does at app start; its background fetches are not run.
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        chooseWay("facebook");
        ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The cancelled result carries no data intent.
        mAnchor.handleActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mGame.isEmpty());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }

    // Naver (stand-in): its token is authorized by the server and kept as account type 60.
    @Test
    public void naverSignInIsNaverAccount() throws Exception {
        naverSignIn();
        assertEquals("60", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }

    // Twitter (stand-in): the authorize answer goes through BaseAnchor and gives account type 80.
    @Test
    public void twitterSignInIsTwitterAccount() throws Exception {
        chooseWay("twitter");
        ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
        // The request code shows the Twitter client started the sign-in. The answer then carries a
        // backend token, a secret and user id 7.
        assertEquals(TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE, asked.requestCode);
        mAnchor.handleActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, mLogin.signInToken("twitter"))
                .putExtra(TwitterAuthClient.EXTRA_SECRET, "s").putExtra(TwitterAuthClient.EXTRA_USER_ID, 7L));
        await(() -> mGame.contains("success"));
        assertEquals("80", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }

    // After a pay a guest is offered the binding page (1002); changing account logs the guest out.
    @Test
    public void guestBindingPageAfterPay() throws Exception {
        guestLogin();
        // The upgrade dialog is checked right away, with no idling, so it must be shown
        // synchronously for a guest.
        SolmeRaSdk.isAccountUpgrade();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        click(view("ky_button_confirm"));
        assertNotNull(find(page(), str("ky_account_binding")));
        click(find(page(), str("change_account_content")));
        assertEquals("[change]", mGame.toString());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertNotNull(find(page(), str("ky_login_account_title_2")));
    }

    // A registered player's user center; a module opens its page and back returns.
    @Test
    public void userCenterOpensItsModules() throws Exception {
        naverSignIn();
        LaunchUtils.getInstance().startUserCenter();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserCenterDialog);
        click(view("ky_uc_change_pwd"));
        assertNotNull(view("ky_button_send_code"));
        // The first back leaves the change-password page for the user center, and the second
        // closes the user center.
        click(view("ky_button_back"));
        click(view("ky_button_back"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    // The server lists the player for VIP service: the VIP dialog opens after login; back closes it.
    @Test
    public void vipDialogForVipPlayer() throws Exception {
        guestLogin();
        // The user id is added to the backend's VIP list before fetchVipDialog, so the server's
        // answer lists this player.
        mSdk.vipUsers.add(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        mAnchor.fetchVipDialog();
        await(() -> ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertNotNull(view("unlock_vip"));
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    // A QR-code contact opens the QR dialog with the server's image.
    @Test
    public void qrContactShowsItsImage() throws Exception {
        File png = new File(SdkTestServer.server().root(), "qr.png");
        // A 4 by 4 PNG is written into the server's root so the link serves a real image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The VIP config is saved directly instead of fetched; its one connection is active, uses
        // the qr_code link type and points at that image.
        UserInfoOperateUtil.saveVipInitBean(new Gson().fromJson("{\"status\":1,\"background_url\":\"\",\"connections\":"
                + "[{\"status\":1,\"platform\":\"Chat\",\"platform_id\":\"GM\",\"platform_icon\":\"\","
                + "\"platform_link_type\":\"qr_code\",\"platform_link_url\":\"" + SdkTestServer.server().url()
                + "qr.png\"}]}", SDKConfigBean.VipConfig.class));
        new VipDialog(mActivity).show();
        click(view("unlock_vip"));
        click(find(page(), str("ky_vip_qr")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        ImageView qr = (ImageView) view("ky_img");
        // The image loads asynchronously, so the test waits for a drawable.
        await(() -> qr.getDrawable() != null);
    }

    // A guest has an account code made; after logout the code logs back into the same account (90).
    @Test
    public void preambleCodeLogsBackIn() throws Exception {
        guestLogin();
        String user = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        new LoginPageDialog(mActivity, 10001).show();
        pick("preamble_code");
        // Before any code exists, picking the way shows this toast.
        await(() -> "no pre-generated account".equals(ShadowToast.getTextOfLatestToast()));
        click(view("ky_button_create"));
        LoginBackend.Account account = mLogin.account(UserInfoOperateUtil.getLoginUserInfo().getUsername());
        // The backend account is polled until the create request has stored a code, and the page
        // must then show that code.
        await(() -> !account.preamble_code.isEmpty());
        String code = account.preamble_code;
        await(() -> ((TextView) view("ky_preamble_info")).getText().toString().contains(code));
        // Logging out, dismissing the dialog and resetting the instance give chooseWay a fresh
        // login page.
        mAnchor.logout(mActivity);
        ShadowDialog.getLatestDialog().dismiss();
        LoginPageDialog.resetInstance();
        mGame.clear();
        chooseWay("preamble_code");
        // With no one logged in, the create button is hidden and only the code login remains.
        assertEquals(View.GONE, view("ky_button_create").getVisibility());
        ((EditText) view("ky_edit_user_id_input")).setText(user);
        ((EditText) view("ky_edit_code_input")).setText(code);
        click(view("ky_button_login"));
        await(() -> mGame.contains("success"));
        // Logging in with the code returns the guest's original user id under account type 90.
        assertEquals(user, UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        assertEquals("90", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }
}
