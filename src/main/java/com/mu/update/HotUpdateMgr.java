package com.mu.update;

import android.app.Activity;

import java.io.File;

/**
 * The launcher's hot update: version check, splash and background images, forced APK update,
 * package download, then the game screen.
 */
public class HotUpdateMgr {
    private static HotUpdateMgr instance;

    public VersionManager mVersionManager;
    public boolean firstGame = false;
    public boolean CoverInstallation = false;
    public Class<?> mMainClass;

    /** What the update screen shows; called on worker threads. */
    public interface UpdateListener {
        /** Splash and background images are loaded; next() goes on with the update. */
        void OnSplash(Runnable next);

        /** The installed APK must be replaced by netApkVersion.newApk. */
        void OnApkUpdate();

        /** The APK is downloaded to file. */
        void OnApkReady(File file);

        /** size bytes of packages wait for the player's go (VersionManager.DownloadDll). */
        void OnUpdateTip(long size);

        void OnProgress(long done, long total, String name);

        /** A string resource id of the failure. */
        void OnError(int msgId);

        /** Everything is up to date: open the game screen. */
        void OnFinish();
    }

    public static HotUpdateMgr getInstance() {
        if (instance == null) {
            instance = new HotUpdateMgr();
        }
        return instance;
    }

    /**
     * @param url     the version path format, e.g. "%s/%s/Android/Version.json"
     * @param ordinar false: the channel path (pid); true: the plain one
     */
    public void Init(Activity activity, Class<?> mainClass, UpdateListener listener, String url, boolean ordinar) {
        ConfigInfo.ApkName = activity.getPackageName();
        mMainClass = mainClass;
        mVersionManager = new VersionManager(activity, listener);
        new Thread() {
            public void run() {
                mVersionManager.CheckVersion(url, ordinar);
            }
        }.start();
    }
}
