/*
 * Robolectric tests of the SDK start-up against a backend started by SdkTestServer. They cover
 * Adjust start-up flags, the EU consent dialog before init, the config fetch and what it stores,
 * activation reporting and the analytics activation event. Each test checks the backend's recorded
 * events and counters, the stored preferences, and Robolectric's captured logs and dialogs.
 * Asynchronous answers are awaited with SdkTestServer.await, and delayed work is run by advancing
 * the main looper's clock.
 */
package com.app.commom_ky;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.lzy.okgo.OkGo;
import com.velsato.stub.SdkBackend;
import com.velsato.stub.SdkTestServer;
import com.velsato.stub.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private Application app;
    private SdkBackend backend;
    /**
     * 0 for a config success, otherwise the failure code, in the order the callbacks arrive.
     */
    private final List<Integer> results = new ArrayList<>();

    private final OnSDKConfigCallback recorder = new OnSDKConfigCallback() {
        @Override
        public void onConfigSuccess() {
            results.add(0);
        }

        @Override
        public void onConfigFail(int code) {
            results.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = SdkTestServer.start();
    }

    private List<Map<String, String>> eventsNamed(String name) {
        List<Map<String, String>> found = new ArrayList<>();
        // The scan holds the list's own monitor, so it does not interleave with other code that
        // locks backend.events.
        synchronized (backend.events) {
            for (Map<String, String> e : backend.events) {
                if (name.equals(e.get("event"))) {
                    found.add(e);
                }
            }
        }
        return found;
    }

    /**
     * Returns the last Adjust log line starting with "initSdk", or "" when there is none, so each
     * assertion sees the latest start-up.
     */
    private String lastAdjustStart() {
        String line = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            if (item.msg.startsWith("initSdk")) {
                line = item.msg;
            }
        }
        return line;
    }

    // Adjust start-up carries the EU flag ("1" delays the first session) and the ids from the settings.
    @Test
    public void initAdjustDelaysFirstSessionOnlyForEuFlagOne() {
        UserInfoOperateUtil.saveIsUserFromEU("1");
        CommonPartyInit.initAdjust(app);
        assertTrue(lastAdjustStart(), lastAdjustStart().contains("firstSessionDelay=true"));

        // The second initAdjust adds a newer "initSdk" line, and lastAdjustStart returns that one
        // for the next checks.
        UserInfoOperateUtil.saveIsUserFromEU("2");
        CommonPartyInit.initAdjust(app);
        assertTrue(lastAdjustStart(), lastAdjustStart().contains("firstSessionDelay=false"));
        // Before any config the game id comes from the settings.
        assertTrue(lastAdjustStart(), lastAdjustStart().contains("package_id=10001, gameid=1"));
    }

    // On an EU device without a channel the player is asked first; Accept shares with consent,
    // ends Adjust's first-session delay, and init goes on to the login the game asked for meanwhile.
    @Test
    public void euPlayerIsAskedBeforeInit() throws Exception {
        // The finally restores the US locale so later tests do not run as German.
        Locale.setDefault(Locale.GERMANY);
        try {
            // A first start: MuApplication stores the EU flag, then the launcher opens the game screen.
            UserInfoOperateUtil.saveIsUserFromEU("0");
            SolmeRaSdk.initAdjust(app);
            Start start = Start.boot(false);
            SdkTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof KyChangeAccountDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(ResourceUtils.getViewId("ky_dialog_content"))).getText().toString().contains("ad partners"));
            // Login is asked for while the dialog is still open; confirming must then finish init
            // and show that login page on the game's activity.
            start.play("call login");
            start.play("click ky_button_confirm");
            SdkTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof LoginPageDialog);
            assertEquals(start.game, ShadowDialog.getLatestDialog().getOwnerActivity());
            // All Adjust messages are joined with no separator, so endsWith checks that the very
            // last message is the end of the delay.
            String adjust = ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).reduce("", String::concat);
            assertTrue(adjust, adjust.contains("eea=1, ad_personalization=1") && adjust.endsWith("endFirstSessionDelay"));
            start.game.finish();
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    // Init builds the HTTP stack, fetches the signed config and keeps what it holds.
    @Test
    public void initFetchesConfigAndStoresIt() throws Exception {
        CommonPartyInit.init(app, recorder);
        SdkTestServer.await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertEquals(30000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());
        assertTrue(SDKSetInit.isConfig);
        assertEquals("0.99", SDKSetUtils.getProduct_list().get(0).getPrice());
        assertEquals("1", SDKSetUtils.getUpgradeSwitch());
        assertEquals("google-client-id", AppSharedPreferences.getString("google_client_id"));
        assertEquals(2, SDKSetUtils.getSupportLoginType().size());
        assertEquals(0, UserInfoOperateUtil.getProtectionOfMinors().getStatus());
    }

    // The float-panel data kept from the config; a config without a panel keeps the last one.
    @Test
    public void floatPanelKeptAcrossConfigWithoutPanel() throws Exception {
        CommonPartyInit.init(app, recorder);
        // Each fetch is awaited by the size of results, so the second fetch's answer is told apart
        // from the first.
        SdkTestServer.await(() -> results.size() == 1);
        SDKConfigBean.FloatPanel panel = UserInfoOperateUtil.getFloatPanel();
        assertEquals(3, panel.getItems().size());

        SdkBackend.App config = backend.apps.get(SDKSetUtils.getAppId());
        // The panel is removed from the backend's config for this app so the second fetch returns
        // none; the finally puts it back for later tests.
        com.google.gson.JsonElement saved = config.config.remove("float_panel");
        try {
            CommonPartyInit.init(app, recorder);
            SdkTestServer.await(() -> results.size() == 2);
            assertEquals(Integer.valueOf(0), results.get(1));
            assertEquals(3, UserInfoOperateUtil.getFloatPanel().getItems().size());
        } finally {
            config.config.add("float_panel", saved);
        }
    }

    // Activation waits for the ad ids (at most ~10 s), is sent, and is not sent again once marked.
    @Test
    public void activationSentOncePerInstall() throws Exception {
        // The backend's count before the loop; two launches must raise it by exactly one.
        int before = backend.apps.get(SDKSetUtils.getAppId()).activations;
        for (int launch = 0; launch < 2; launch++) {
            boolean[] ready = new boolean[1];
            SolmeRaSdk.init(null, app, new KyInitCallBack() {
                public void onInitSuccess() { ready[0] = true; }
                public void onInitFailure(int code, String msg) { }
            });
            SdkTestServer.await(() -> ready[0]);
            // Advancing the main looper by 11 seconds runs the delayed activation even if the ad
            // ids never arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // Waits until the stored event names include "sdkActive;", which the second launch
            // then finds already present.
            SdkTestServer.await(() -> UserInfoOperateUtil.getActiveEventName().contains("sdkActive;"));
        }
        assertEquals(before + 1, backend.apps.get(SDKSetUtils.getAppId()).activations);
    }

    // Activation for a caller that passes no listener, as SDKConfigPresenter allows.
    @Test
    public void activationNeedsNoListener() throws Exception {
        int before = backend.apps.get(SDKSetUtils.getAppId()).activations;
        CommonPartyInit.sdkActive(app, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The backend's count must rise by one even though no listener was given.
        SdkTestServer.await(() -> backend.apps.get(SDKSetUtils.getAppId()).activations == before + 1);
        // The test keeps running for one more second of wall time after the count is reached, so
        // work still pending after the activation runs inside the test.
        long end = System.currentTimeMillis() + 1000;
        SdkTestServer.await(() -> System.currentTimeMillis() > end);
    }

    // With the Adjust adid known, the analytics start sends "activation" at once, signed.
    @Test
    public void danaInitSendsActivation() throws Exception {
        OkHttpInit.init(app);
        // The adid is saved before SDKDanaClient.init, and the count is taken first so only the
        // new event is counted.
        UserInfoOperateUtil.saveAdjustAdid("adid-1");
        int before = eventsNamed("activation").size();
        SDKDanaClient.init(app);
        SdkTestServer.await(() -> eventsNamed("activation").size() == before + 1);
        List<Map<String, String>> sent = eventsNamed("activation");
        // The most recent activation event is the one this init sent, and it must carry the saved
        // adid.
        assertEquals("adid-1", sent.get(sent.size() - 1).get("adid"));
        // No channel setting is the store build ("null"), which also reports to Firebase.
        assertTrue(SDKDanaClient.mFirebaseAnalytics != null);
    }
}
