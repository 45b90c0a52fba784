/*
 * Runs the launcher activity under Robolectric against a local HTTP server that serves files
 * HotUpdateFiles writes under a temp root. TestFirst keeps the launcher's flow but uses a plain
 * Activity as the game screen, so a run counts as finished once that activity is started.
 * ConfigInfo, ProjectData, HotUpdateMgr and the splash and back utilities keep state in statics,
 * so setUp resets them before each test. Some tests call a ProjectConfig directly to check version
 * loading, retry and the alternate address. Others follow the full launch through the update tip,
 * the forced APK install, the splash and background images, and the project and language files
 * kept for the next start.
 */
package com.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velsato.stub.HotUpdateFiles.write;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinex.common_lib.R;
import com.mu.Config.ProjectConfig;
import com.mu.Config.ProjectConfigOne;
import com.mu.Config.ProjectConfigTwo;
import com.mu.data.ProjectData;
import com.mu.update.ConfigInfo;
import com.mu.update.HotUpdateMgr;
import com.mu.update.VersionManager;
import com.mu.utility.BackUtility;
import com.mu.utility.FileUtils;
import com.mu.utility.SplashUtility;
import com.velsato.gpen.MainActivity;
import com.velsato.stub.HotUpdateFiles;
import com.velsato.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The launcher (FirstActivityBase, HotUpdateMgr, VersionManager) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** As FirstActivity does it, with a plain Activity as the game screen. */
    public static class TestFirst extends FirstActivityBase {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Permission checking is started after onCreate, as the launcher flow begins from it.
            super.CheckPermissions();
        }

        @Override
        public void EnterGame() {
            // The format string supplies two %s slots used to build the version URL, which tests
            // later compare with the server address.
            HotUpdateMgr.getInstance().Init(this, Activity.class, this, "%s/%s/Android/Version.json", false);
        }
    }

    private StandInServer server;
    private File root;
    private File version;

    @Before
    public void setUp() throws Exception {
        // A fresh temp directory per test, which StandInServer serves over HTTP.
        root = Files.createTempDirectory("hot").toFile();
        server = new StandInServer(root);
        // The project configs and project type are static, so new instances are set each time to
        // clear state left by earlier tests.
        ProjectData.ProjectType.project1.config = new ProjectConfigOne();
        ProjectData.ProjectType.project2.config = new ProjectConfigTwo();
        ConfigInfo.projectType = 1;
        BackUtility.back = new BackUtility.Back();
        // The external "version" directory is where VersionFile.json and languageFile.txt are
        // written and read back.
        version = RuntimeEnvironment.getApplication().getExternalFilesDir("version");
        HotUpdateFiles.pointAt(server, version);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Version.json of both projects (res version 1.1.7) and their package lists. */
    private void serve(int force, String extra, String dlls) throws Exception {
        // force selects a forced update (1) or none (0). extra is appended inside Version.json's
        // object, so it starts with a comma. dlls is the package list JSON.
        HotUpdateFiles.fill(server, "1.1.7", force, extra, dlls);
    }

    private static void until(BooleanSupplier done) throws Exception {
        // Up to 400 rounds, each advancing the main looper clock 50 ms and sleeping 10 ms so
        // background download threads make progress.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the launcher up to the game screen. */
    private TestFirst launch() throws Exception {
        // Builds and resumes the launcher, then waits until it starts another activity.
        TestFirst first = Robolectric.buildActivity(TestFirst.class).setup().get();
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        return first;
    }

    /** The game screen, whose methods the engine calls. */
    private static MainActivity game() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String read(File file) throws Exception {
        return FileUtils.LoadJson(new BufferedReader(new FileReader(file)));
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 PNG, small enough for a test while still decoding to a real bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void launcherLoadsVersionAndOpensGame() throws Exception {
        serve(0, "", "[]");
        TestFirst first = launch();
        assertEquals(Activity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals("com.velsato.gpen", ConfigInfo.ApkName);
        assertEquals("204", ConfigInfo.pId);
        assertEquals(server.url() + "America/204/Android/Version.json", ConfigInfo.VersionURL);
        assertEquals(server.url() + "res/p204/", HotUpdateMgr.getInstance().mVersionManager.netApkVersion.resUrl);
        // On first launch, the local version file is written with 1.0.0 for both resource and APK
        // versions.
        assertEquals("{\"resVersion\":\"1.0.0\",\"apkVersion\":\"1.0.0\"}", read(new File(version, "ProjectConfigOne/VersionFile.json")));
    }

    @Test
    public void versionServerDownShowsError() throws Exception {
        // No serve() call, so the version request fails and the error text shows with no activity
        // started.
        TestFirst first = Robolectric.buildActivity(TestFirst.class).setup().get();
        TextView desc = first.findViewById(R.id.downDescLabel);
        until(() -> first.getString(R.string.version_network).contentEquals(desc.getText()));
        assertEquals(null, shadowOf(first).peekNextStartedActivity());
    }

    @Test
    public void retryAfterFailureCountsAsLoaded() throws Exception {
        serve(0, "", "[]");
        AtomicInteger calls = new AtomicInteger();
        File json = new File(root, "America/204/Android/Version.json");
        // The first request gets a 500 with an empty body and later ones get the real file, so
        // LoadServerVersion succeeds on retry.
        server.route("/America/204/", ex -> StandInServer.send(ex, calls.incrementAndGet() == 1 ? 500 : 200,
                calls.get() == 1 ? new byte[0] : Files.readAllBytes(json.toPath())));
        ProjectConfig config = ProjectData.ProjectType.project1.config;
        config.VersionURL = server.url() + "America/204/Android/Version.json";
        config.LoadVersionFilePath(version.getPath());
        assertTrue(config.LoadServerVersion());
        assertEquals("1.1.7", config.netApkVersion.newVersion);
    }

    @Test
    public void alternateAddressAfterTwoFailures() throws Exception {
        serve(0, "", "[]");
        ProjectConfig config = ProjectData.ProjectType.project1.config;
        // Port 1 on loopback refuses connections, so loading falls back to the alternate address,
        // and ErrorMsg keeps the earlier failures.
        config.mainVersionURLConfig = "http://127.0.0.1:1/America";
        config.alternateVersionURLConfig = server.url() + "America";
        config.LoadUrl("%s/%s/Android/Version.json", false);
        config.LoadVersionFilePath(version.getPath());
        assertTrue(config.LoadServerVersion());
        assertEquals(server.url() + "America/204/Android/Version.json", config.VersionURL);
        assertFalse(config.ErrorMsg.isEmpty());
    }

    @Test
    public void packagesDownloadAfterTheTip() throws Exception {
        // Two packages of 100 and 50 bytes; the tip shows their total of 150, and each file is
        // written with that many characters.
        serve(0, "", "[{\"name\":\"a.dll\",\"size\":100},{\"name\":\"b.dll\",\"size\":50}]");
        write(new File(root, "res/p204/1.1.7/a.dll"), new String(new char[100]).replace('\0', 'a'));
        write(new File(root, "res/p204/1.1.7/b.dll"), new String(new char[50]).replace('\0', 'b'));
        TestFirst first = Robolectric.buildActivity(TestFirst.class).setup().get();
        View tip = first.findViewById(R.id.updateTipWnd);
        until(() -> tip.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) first.findViewById(R.id.updateDesc)).getText().toString().contains("150"));
        first.findViewById(R.id.btnupdate).performClick();
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals("100%", ((TextView) first.findViewById(R.id.downProgressLabel)).getText().toString());
        assertEquals(50, new File(first.getExternalFilesDir("dll"), "b.dll").length());
        assertEquals(2, HotUpdateMgr.getInstance().mVersionManager.netApkVersion.packageCount);
    }

    @Test
    public void forcedUpdateInstallsTheNewApk() throws Exception {
        serve(1, "", "[]");
        // The three-byte "apk" body ends up as update.apk, which the install intent opens through
        // the file provider.
        write(new File(root, "new.apk"), "apk");
        TestFirst first = Robolectric.buildActivity(TestFirst.class).setup().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent install = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.velsato.gpen.fileprovider", install.getData().getAuthority());
        assertEquals(3, new File(first.getExternalFilesDir("apk"), "update.apk").length());
    }

    @Test
    public void splashImageIsFetchedAndShown() throws Exception {
        // A splash entry with version 2 is stored as "2_s1.png" under the language's Splash
        // folder.
        serve(0, ",\"Splash\":[{\"Image\":\"s1.png\",\"Version\":\"2\",\"Time\":500}]", "[]");
        write(new File(root, "res/Android/en/s1.png"), png());
        TestFirst first = launch();
        assertTrue(new File(first.getExternalFilesDir("en"), "Splash/2_s1.png").exists());
        ImageView splash = first.findViewById(com.velsato.gpen.R.id.splash);
        assertEquals(SplashUtility.splashList.get(0).bitmap, ((BitmapDrawable) splash.getDrawable()).getBitmap());
    }

    /** A server that takes the splash request and sends nothing fails the download instead of holding the launcher. */
    @Test
    public void stalledSplashDownloadFails() throws Exception {
        // A backlog of one and no accept, so the request connects but never gets a reply.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SplashUtility.Splash splash = new SplashUtility.Splash();
            // MaxDownCount 0 allows no extra attempts, so a single stalled request decides the
            // state.
            splash.MaxDownCount = 0;
            Thread download = new Thread(() -> SplashUtility.LoadServerFile(splash,
                    "http://127.0.0.1:" + stalled.getLocalPort() + "/s1.png", new File(root, "s1.png").getPath()));
            // A daemon thread, so a download that never returns does not keep the JVM alive. join
            // waits at most 20 seconds.
            download.setDaemon(true);
            download.start();
            download.join(20000);
            assertEquals(SplashUtility.DownSplashState.Fail, splash.DownState);
        }
    }

    @Test
    public void backgroundImageIsFetchedAndShown() throws Exception {
        // The background entry with version 3 is stored as "3_bg.png" under the language's Back
        // folder.
        serve(0, ",\"Back\":{\"Image\":\"bg.png\",\"Version\":\"3\"}", "[]");
        write(new File(root, "res/Android/en/bg.png"), png());
        TestFirst first = launch();
        assertTrue(new File(first.getExternalFilesDir("en"), "Back/3_bg.png").exists());
        ImageView back = first.findViewById(com.velsato.gpen.R.id.ddBg);
        assertEquals(BackUtility.back.bitmap, ((BitmapDrawable) back.getDrawable()).getBitmap());
    }

    @Test
    public void projectSwitchIsKeptForTheNextStart() throws Exception {
        serve(0, "", "[]");
        shadowOf(launch()).getNextStartedActivity();
        // SetProject(2) on the game screen persists the choice; resetting the statics below acts
        // as a new process.
        game().SetProject(2);
        // The next start: a new process.
        ConfigInfo.projectType = 1;
        ProjectData.ProjectType.project1.config = new ProjectConfigOne();
        ProjectData.ProjectType.project2.config = new ProjectConfigTwo();
        launch();
        // The second launch reads the saved choice, so project two's pId 206 and its res path are
        // used.
        assertEquals("206", ConfigInfo.pId);
        assertEquals(server.url() + "res/p206/", HotUpdateMgr.getInstance().mVersionManager.netApkVersion.resUrl);
    }

    @Test
    public void deviceLanguageFirstThenSwitch() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally, so other tests keep the JVM's original locale
        // even if the launch fails.
        Locale.setDefault(Locale.GERMAN);
        try {
            serve(0, "", "[]");
            launch();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("de", ConfigInfo.Currlanguage);
        // Switching to "en" returns true and writes languageFile.txt; reloading makes project
        // two's Currlanguage "en".
        assertTrue(game().SetDeflanguage("en"));
        ProjectData.LoadLocallanguage();
        assertEquals("en", ProjectData.ProjectType.project2.config.Currlanguage);
        assertEquals("{\"language\":\"en\"}", read(new File(version, "ProjectConfigTwo/languageFile.txt")));
    }
}
