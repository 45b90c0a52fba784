/*
 * Robolectric tests that drive BaseAnchor's entry points other than login against SdkTestServer's
 * server, and check what reaches the server, the dialogs shown and the intents the activity
 * starts. For each test, setUp starts the server, logs in, initializes the SDK, builds a fresh
 * plain Activity and BaseAnchor, and resets LoginPageDialog; tearDown takes that activity to
 * destroy. Tests that need a user first call guestLogin, which drives LoginPresenter.quickLogin
 * and waits until the login is stored. Calls that post work to the main looper are followed by
 * idle before the resulting dialog is read. Signed URLs are split with query, and their sign is
 * checked against the backend's own signing.
 */
package com.app.login_ky;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyUpdataDialog;
import com.app.commom_ky.view.KyWebActivity;
import com.app.commom_ky.view.KyWebUrlActivity;
import com.app.login_ky.callback.BaseExitCallBack;
import com.app.login_ky.callback.GooglePlayCallBack;
import com.app.login_ky.callback.ShareCallback;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's other entries as SolmeRaSdk reaches them through BaseAnchor: service, exit, role, upgrade, share, review. */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobsTest {
    /**
     * Backend behind the test server: tests read the roles it recorded and change its app records
     * to steer the upgrade answer.
     */
    private SdkBackend mSdk;
    /**
     * Records what each callback tells the game, in order, so a test can compare the whole
     * sequence as one string such as "[confirm, cancel]".
     */
    private final List<String> mGame = new ArrayList<>();
    private Activity mActivity;
    private ActivityController<Activity> mController;
    private BaseAnchor mAnchor;

    /**
     * Logs each share outcome into mGame; an error is logged with its message after the word
     * "error".
     */
    private final ShareCallback mShare = new ShareCallback() {
        public void Success() { mGame.add("success"); }
        public void Cancel() { mGame.add("cancel"); }
        public void Error(String msg) { mGame.add("error " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        // The server comes up before login and SDK init, which both talk to it.
        mSdk = SdkTestServer.start();
        SdkTestServer.login();
        SdkTestServer.initSdk();
        Application app = ApplicationProvider.getApplicationContext();
        // The game's screen is a plain Activity (MainActivityBase), so Facebook's results come through onActivityResult.
        mController = Robolectric.buildActivity(Activity.class).setup();
        mActivity = mController.get();
        mAnchor = new BaseAnchor();
        // Resets LoginPageDialog's shared instance so no page left by an earlier test is reused.
        LoginPageDialog.resetInstance();
        // Facebook's background fetches (app settings, gatekeepers) would go to its servers: none runs here.
        FacebookSdk.setExecutor(task -> { });
        // INTERNET is granted at install on a device.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        // Ends the activity built in setUp, so each test's activity is gone before the next one
        // builds its own.
        mController.pause().stop().destroy();
    }

    /** A guest login through the login presenter, as the silent-login path drives it. */
    private String guestLogin() throws Exception {
        // With the stored user removed, quickLogin logs in from no saved account.
        UserInfoOperateUtil.deleteLoginUser();
        new LoginPresenter(new LoginResultCallbackImpl(mAnchor, mActivity)).quickLogin();
        // The login finishes off the test thread, so this polls until the success flag is set and
        // the user info is stored.
        SdkTestServer.await(() -> CommonPartyInit.isLoginSuccess && UserInfoOperateUtil.getLoginUserInfo() != null);
        // The returned id is the key the backend files this user's records under.
        return UserInfoOperateUtil.getLoginUserInfo().getUser_id();
    }

    /**
     * Splits the still-encoded query on "&" and each pair at its first "=", decoding only the
     * value. For example "server_name=x+%26+y" yields "x & y": the "&" is still "%26" when the
     * split happens, so it does not cut the value.
     */
    private static Map<String, String> query(String url) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : Uri.parse(url).getEncodedQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], java.net.URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    /**
     * Runs every task now queued on the main looper, so a dialog shown by posted work exists
     * before the test looks for it.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The uploaded role reaches the server and the signed invite page carries it.
    @Test
    public void roleUploadThenInvitePage() throws Exception {
        // The role has to belong to a logged-in user, because the backend stores it under that
        // user's id.
        String user = guestLogin();
        GameRoleBean role = new GameRoleBean();
        role.setServerid("s1");
        role.setServername("Dawn");
        role.setRoleid("r9");
        // The name carries spaces on both sides, and the check below expects it to reach the
        // server trimmed.
        role.setRolename(" Ann ");
        role.setLevel("12");
        mAnchor.uploadRoleInfo(role);
        // The upload is asynchronous, so wait until the backend holds a role for this user.
        SdkTestServer.await(() -> mSdk.roles.containsKey(user));
        assertEquals("Ann", mSdk.roles.get(user).get("role_name"));
        assertEquals("12", mSdk.roles.get(user).get("level"));
        mAnchor.openCustomerService(mActivity);
        idle();
        // Customer service opens as a dialog holding a WebView, and the page it last loaded is the
        // invite URL.
        WebView web = ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_flost_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SdkTestServer.server().url() + "sdk/invite?appid="));
        Map<String, String> params = query(url);
        assertEquals("r9", params.get("role_id"));
        // The backend's sign over the parsed parameters must equal the sign the URL carries.
        assertEquals(mSdk.sign(params), params.get("sign"));
    }

    // The exit dialog tells the game which button was pressed.
    @Test
    public void exitDialogButtons() {
        // Logs which button's callback reached the game.
        BaseExitCallBack exit = new BaseExitCallBack() {
            public void onConfirm() { mGame.add("confirm"); }
            public void onCancel() { mGame.add("cancel"); }
        };
        // The dialog is opened once per button, so confirm and cancel are each pressed on a fresh
        // dialog.
        for (String button : new String[]{"ky_button_confirm", "ky_button_cancel"}) {
            mAnchor.showChangeAccountDialog(mActivity, exit, "Quit", "Leave the game?", "Yes", "No");
            idle();
            Dialog top = ShadowDialog.getLatestDialog();
            assertTrue(top instanceof KyChangeAccountDialog);
            assertEquals("Leave the game?", ((TextView) top.findViewById(ResourceUtils.getViewId("ky_dialog_content"))).getText().toString());
            top.findViewById(ResourceUtils.getViewId(button)).performClick();
            // Either button closes the dialog as well as calling back.
            assertFalse(top.isShowing());
        }
        // The order shows that each press reached its own callback exactly once.
        assertEquals("[confirm, cancel]", mGame.toString());
    }

    // A newer version is offered, forced (no cancel); confirm opens its download page in the web dialog.
    @Test
    public void upgradePromptOpensDownloadPage() throws Exception {
        // Version 2 is above the value 1 the finally block restores, so the server now offers an
        // upgrade. Restoring it keeps later tests from seeing the offer.
        SdkBackend.App app = mSdk.apps.values().iterator().next();
        app.latestVersionCode = 2;
        app.upgradeUrl = SdkTestServer.server().url() + "new.apk";
        app.forceUpgrade = true;
        try {
            mAnchor.checkAppUpgrade(mActivity);
            // The check goes to the server first, so wait until the upgrade dialog is the latest
            // one shown.
            SdkTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof KyUpdataDialog);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("New version", ((TextView) prompt.findViewById(ResourceUtils.getViewId("ky_dialog_title"))).getText().toString());
            // With forceUpgrade set, cancel is hidden and the player can only confirm.
            assertEquals(View.GONE, prompt.findViewById(ResourceUtils.getViewId("ky_button_cancel")).getVisibility());
            prompt.findViewById(ResourceUtils.getViewId("ky_button_confirm")).performClick();
            idle();
            // The download page opens in KyWebActivity, which is found here among the shown
            // dialogs.
            assertTrue(ShadowDialog.getLatestDialog() instanceof KyWebActivity);
            WebView web = ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_web_view"));
            assertEquals(app.upgradeUrl, shadowOf(web).getLastLoadedUrl());
        } finally {
            app.latestVersionCode = 1;
            app.forceUpgrade = false;
        }
    }

    // The game page opens in the browser with its signed query.
    @Test
    public void gamePageInBrowser() throws Exception {
        guestLogin();
        // Gives the anchor a base URL for the share page, which the browser intent below starts
        // from.
        AppSharedPreferences.saveString("game_share_page_url", "http://127.0.0.1/share");
        // The server name holds "&" and spaces, so the value has to arrive encoded for query to
        // split and decode it back intact.
        mAnchor.shareGamePageInBrowser(mActivity, "Ann Lee", "s1", "r9", "Dawn & Dusk");
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Map<String, String> params = query(intent.getDataString());
        assertEquals("Dawn & Dusk", params.get("server_name"));
        assertEquals(mSdk.sign(params), params.get("sign"));
    }

    // The tweet goes to the composer with text, link and picture.
    @Test
    public void shareToTwitter() throws Exception {
        // A three-byte picture in the cache directory is enough to check that its bytes are
        // copied.
        File shot = File.createTempFile("shot", ".png", mActivity.getCacheDir());
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The media store's first new entry; its file is this stream.
        shadowOf(mActivity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), copy);
        mAnchor.shareToTwitter(mActivity, "Join me", "https://example.com/game", shot, mShare);
        // Success is reported by the time the call returns, before the intent is read.
        assertEquals("[success]", mGame.toString());
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(TweetComposer.TWITTER_PACKAGE, intent.getPackage());
        // Text and link arrive joined by one space.
        assertEquals("Join me https://example.com/game", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Three bytes in copy show the picture was written into the media store entry the intent
        // points to.
        assertEquals(3, copy.size());
    }

    // The invite opens the game-request dialog with the message; the request sent reaches the game.
    @Test
    public void facebookInvite() {
        // The game-request dialog runs in FacebookActivity, started for a result from the game's
        // activity.
        mAnchor.inviteFriends(mActivity, "Come play", result -> mGame.add("invited " + result.getRequestId()));
        ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The protocol arguments carry a "params" bundle that holds the invite message.
        Bundle args = asked.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
        assertEquals("Come play", args.getBundle("params").getString("message"));
        // A result holding request id "req-1" is wrapped in a protocol result intent and passed to
        // handleActivityResult, as the game's onActivityResult would pass it.
        Bundle sent = new Bundle();
        sent.putString("request", "req-1");
        mAnchor.handleActivityResult(asked.requestCode, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(asked.intent, sent, null));
        // The request id reaches the game's callback unchanged.
        assertEquals("[invited req-1]", mGame.toString());
    }

    // Without the Play Store the review reports PLAY_STORE_NOT_FOUND to the game.
    @Test
    public void reviewWithoutPlayStore() throws Exception {
        // The test environment has no Play Store, so the review request fails.
        mAnchor.requestReview(mActivity, new GooglePlayCallBack() {
            public void OnCompleteListener() { mGame.add("complete"); }
            public void OnErrorListener(int errorCode) { mGame.add("error " + errorCode); }
        });
        // The error arrives asynchronously, so wait until the game has been told something.
        SdkTestServer.await(() -> !mGame.isEmpty());
        // Exactly one entry, the error with PLAY_STORE_NOT_FOUND, and no completion.
        assertEquals("[error " + ReviewErrorCode.PLAY_STORE_NOT_FOUND + "]", mGame.toString());
    }

    // The survey opens in its own web page with the signed user.
    @Test
    public void surveyPage() throws Exception {
        // The survey URL is signed for the logged-in user, so a guest login comes first.
        String user = guestLogin();
        mAnchor.openSurvey(mActivity);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // The survey opens in KyWebUrlActivity, which receives its URL in the "url" extra.
        assertEquals(KyWebUrlActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith(SdkTestServer.server().url()));
        Map<String, String> params = query(url);
        // The URL names the user who logged in above, and its sign matches the backend's.
        assertEquals(user, params.get("user_id"));
        assertEquals(mSdk.sign(params), params.get("sign"));
    }
}
