package com.velsato.stub;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.common_mg.SolmeRaSdk;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * One stand-in server with the SDK backend for the whole run of the start or of the tests (HttpContract keeps
 * its urls for the run), and the app's ROOT_URL setting pointed at it. Call start() at the start and at the top
 * of each test.
 */
public final class SdkTestServer {
    private static StandInServer server;
    private static SdkBackend backend;
    private static LoginBackend login;
    private static FeedbackBackend feedback;
    private static PayBackend pay;

    private SdkTestServer() {
    }

    public static synchronized SdkBackend start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CommonPartyInit.mContext = app;
        if (server == null) {
            server = new StandInServer(Files.createTempDirectory("standin").toFile());
            backend = new SdkBackend(server, MetaUtils.getAppID(app), MetaUtils.getMetaValue(app, "sdk_sign_key"),
                    MetaUtils.getMetaValue(app, "sdk_xxtea_key"));
            login = new LoginBackend(backend);
            feedback = new FeedbackBackend(server, backend);
            pay = new PayBackend(backend, MetaUtils.getSolmeraParam(app, "sdk_pay_key"));
        }
        freshProcess();
        String url = server.url();
        setMeta("ROOT_URL", url.substring(0, url.length() - 1));
        return backend;
    }

    /** The running backend (start() first). */
    public static SdkBackend sdk() {
        return backend;
    }

    /** The account, customer-service and pay paths of the running backend (start() first). */
    public static LoginBackend login() {
        return login;
    }

    public static FeedbackBackend feedback() {
        return feedback;
    }

    public static PayBackend pay() {
        return pay;
    }

    /** Starts the SDK core as SolmeRaSdk.initSDK does (the config fetched from the backend) and waits for it. */
    public static void initSdk() throws InterruptedException {
        final boolean[] ready = new boolean[1];
        CommonPartyInit.init(ApplicationProvider.getApplicationContext(), new OnSDKConfigCallback() {
            public void onConfigSuccess() { ready[0] = true; }
            public void onConfigFail(int code) { throw new AssertionError("sdkInit " + code); }
        });
        await(() -> ready[0]);
    }

    /**
     * As at a process start: no tap yet (whatever clock an earlier test left the last tap on), and no SDK init
     * running (an earlier test may have ended before its config answer came back).
     */
    private static void freshProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field lastClick = NoDoubleClickUtils.class.getDeclaredField("sLastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        java.lang.reflect.Field initRunning = SolmeRaSdk.class.getDeclaredField("isInit");
        initRunning.setAccessible(true);
        initRunning.setBoolean(null, false);
    }

    /** The running server (start() first). */
    public static StandInServer server() {
        return server;
    }

    /** Changes one SDK setting (manifest meta-data) for the running test. */
    public static void setMeta(String name, String value) {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString(name, value);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
