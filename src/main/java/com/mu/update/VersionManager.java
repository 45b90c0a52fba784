/*
 * Runs the launcher's update sequence on worker threads and reports each outcome to the listener.
 * CheckVersion loads version and project data through ProjectData and reads the image lists. It
 * then chains the splash load, the background load and the listener's OnSplash, whose runnable
 * moves on to CheckApk. CheckApk either asks for an APK replacement or calls CheckDll. CheckDll
 * fills mDlls with the listed packages whose local size differs, and DownloadDll must run after it
 * to fetch them. Every failure is reported through OnError with a string resource id.
 */
package com.mu.update;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.alvinex.common_lib.R;
import com.mu.data.APKVersionBase;
import com.mu.data.ProjectData;
import com.mu.utility.BackUtility;
import com.mu.utility.DownUtility;
import com.mu.utility.FileUtils;
import com.mu.utility.MuDebug;
import com.mu.utility.SplashUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The version files under getExternalFilesDir("version") and the update steps of the launcher.
 * Packages: <resUrl><newVersion>/dllInfo.json lists [{"name","size"}], each file beside it.
 */
public class VersionManager {
    /**
     * Supplies resUrl, newVersion, newApk and canForceUpdate to the steps below. Of its fields,
     * this class only writes packageCount.
     */
    public APKVersionBase netApkVersion = new APKVersionBase();

    private final Activity mActivity;
    private final HotUpdateMgr.UpdateListener mListener;
    /**
     * Parent folder of the version files. Its parent directory is passed to LoadClientVersion.
     */
    private final File mRoot;
    /**
     * CheckDll writes this list and DownloadDll reads it. It has no locking, so the two calls must
     * not overlap.
     */
    private final List<JSONObject> mDlls = new ArrayList<>();

    public VersionManager(Activity activity, HotUpdateMgr.UpdateListener listener) {
        mActivity = activity;
        mListener = listener;
        mRoot = activity.getExternalFilesDir("version");
    }

    /**
     * Flag 0 asks for basic package info. This throws if the package is not found, and
     * CheckVersion turns that into a network error.
     */
    private PackageInfo GetPackageInfo() throws Exception {
        return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
    }

    /** The launcher's version check, on a worker thread. */
    void CheckVersion(String url, boolean ordinar) {
        try {
            ProjectData.LoadVersionFilePath(mRoot.getPath(), false);
            ProjectData.LoadAPKVersion(GetPackageInfo());
            ProjectData.LoadClientVersion(mRoot.getParent());
            ProjectData.LoadUrl(url, ordinar);
            ProjectData.LoadClientDebug();
            // If the server version cannot be loaded, the last saved server version and language
            // are used instead.
            if (!ProjectData.LoadServerVersion()) {
                ProjectData.LoadLocalServerVersion();
                ProjectData.LoadLocallanguage();
            }
            LoadProjectFile();
            // A null result keeps the project type that LoadProjectFile restored.
            ProjectData.ProjectType type = ProjectData.GetReliableConfigByType(ConfigInfo.projectType);
            if (type != null) {
                ConfigInfo.projectType = type.type;
            }
            ProjectData.SetProject();
            if (ConfigInfo.versionConfig.isEmpty()) {
                mListener.OnError(R.string.version_network);
                return;
            }
            // Runs only after a non-empty server config, so a failed check writes no version.
            ProjectData.WriteApkVersion();
            ReadSplash();
        } catch (Exception e) {
            MuDebug.LogError("CheckVersion " + e);
            mListener.OnError(R.string.version_network);
            return;
        }
        // Each stage starts only from the previous stage's callback. CheckApk runs only when the
        // listener runs the runnable it was given.
        SplashUtility.LoadSplash(mActivity, new SplashUtility.SplashCallback() {
            @Override
            public void OnSplash() {
                BackUtility.LoadBack(mActivity, new BackUtility.BackCallback() {
                    @Override
                    public void OnBack() {
                        mListener.OnSplash(new Runnable() {
                            @Override
                            public void run() {
                                CheckApk();
                            }
                        });
                    }
                });
            }
        });
    }

    /** Splash and background images named in the server's version file ("Splash", "Back"). */
    private void ReadSplash() throws Exception {
        JSONObject config = new JSONObject(ConfigInfo.versionConfig);
        // Clearing first keeps splash entries from an earlier check from piling up.
        SplashUtility.CleanSplash();
        // Both image loaders download from the same base; an absent resUrl gives "".
        SplashUtility.ServerUrl = config.optString("resUrl");
        BackUtility.ServerUrl = SplashUtility.ServerUrl;
        JSONArray list = config.optJSONArray("Splash");
        // A missing Splash array means no splashes. An entry without Image or Version throws out
        // of CheckVersion.
        for (int i = 0; list != null && i < list.length(); i++) {
            SplashUtility.Splash splash = new SplashUtility.Splash();
            splash.Image = list.getJSONObject(i).getString("Image");
            splash.ServerVersion = list.getJSONObject(i).getString("Version");
            splash.Time = list.getJSONObject(i).optInt("Time", 1000);
            splash.LocalVersion = LocalVersion("Splash", splash.Image);
            SplashUtility.AddSplash(splash);
        }
        // A fresh Back means a missing Back object leaves an empty entry rather than the previous
        // one.
        BackUtility.back = new BackUtility.Back();
        JSONObject back = config.optJSONObject("Back");
        if (back != null) {
            BackUtility.back.Image = back.getString("Image");
            BackUtility.back.ServerVersion = back.getString("Version");
            BackUtility.back.LocalVersion = LocalVersion("Back", BackUtility.back.Image);
        }
    }

    /** The version of an image kept from an earlier run (file "<version>_<image>"), or "". */
    private String LocalVersion(String folder, String image) {
        // list() returns null when the folder does not exist, which skips the loop and gives "".
        String[] names = new File(mActivity.getExternalFilesDir(ConfigInfo.Currlanguage), folder).list();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].endsWith("_" + image)) {
                // For the file "3_logo.png" and the image "logo.png", the substring end is 10 - 8
                // - 1 = 1, giving "3". The first matching file wins.
                return names[i].substring(0, names[i].length() - image.length() - 1);
            }
        }
        return "";
    }

    void CheckApk() {
        // When forced, only the APK path continues here and the package check is skipped.
        if (netApkVersion.canForceUpdate) {
            mListener.OnApkUpdate();
        } else {
            CheckDll();
        }
    }

    /** Reads the package list of the server's version; the missing ones wait for the player. */
    public void CheckDll() {
        // Clearing makes a repeated check start from an empty list instead of adding to the old
        // one.
        mDlls.clear();
        long size = 0;
        try {
            // No separator is inserted. With resUrl "R/" and newVersion "7" the address is
            // "R/7/dllInfo.json", so resUrl must end with a slash.
            String url = netApkVersion.resUrl + netApkVersion.newVersion + "/dllInfo.json";
            JSONArray list = new JSONArray(new String(DownUtility.getImage(url), "UTF-8"));
            // Counts every listed package, not only the missing ones.
            netApkVersion.packageCount = list.length();
            for (int i = 0; i < list.length(); i++) {
                JSONObject dll = list.getJSONObject(i);
                // A missing file has length 0 and so counts as missing, unless its listed size is
                // 0. Only the size is compared, not the content.
                if (new File(mActivity.getExternalFilesDir("dll"), dll.getString("name")).length() != dll.getLong("size")) {
                    mDlls.add(dll);
                    size += dll.getLong("size");
                }
            }
        } catch (Exception e) {
            MuDebug.LogError("CheckDll " + e);
            mListener.OnError(R.string.dllInfo_network);
            return;
        }
        // For two missing packages of 100 and 50 bytes, the player is told 150. If nothing is
        // missing, the update finishes at once.
        if (size > 0) {
            mListener.OnUpdateTip(size);
        } else {
            mListener.OnFinish();
        }
    }

    /** Downloads the packages that CheckDll found missing, on a worker thread. */
    public void DownloadDll() {
        long total = 0;
        for (JSONObject dll : mDlls) {
            // Gives the same sum CheckDll reported, so the progress total matches the tip.
            total += dll.optLong("size");
        }
        long done = 0;
        // Packages download one after another. The first failure returns without OnFinish, and
        // Download has already reported the error.
        for (JSONObject dll : mDlls) {
            String name = dll.optString("name");
            String url = netApkVersion.resUrl + netApkVersion.newVersion + "/" + name;
            if (!Download(url, new File(mActivity.getExternalFilesDir("dll"), name), done, total, name)) {
                return;
            }
            // done advances by the listed size, so progress runs on across files. The second file
            // of 100 and 50 reports from 100 up to 150.
            done += dll.optLong("size");
        }
        mListener.OnFinish();
    }

    /** Downloads netApkVersion.newApk, on a worker thread. */
    public void DownloadApk() {
        // A fixed name, so each APK download overwrites the previous one.
        File apk = new File(mActivity.getExternalFilesDir("apk"), "update.apk");
        // A total of -1 makes Download use the server's content length.
        if (Download(netApkVersion.newApk, apk, 0, -1, apk.getName())) {
            mListener.OnApkReady(apk);
        }
    }

    /** total < 0: the length the server tells. Reports failures to the listener. */
    private boolean Download(String url, File dest, long done, long total, String name) {
        // The stream is opened outside the resource block, so connect and HTTP failures report
        // error_network while write and read failures report error_iodata.
        InputStream in;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(7 * 1000);
            conn.setReadTimeout(7 * 1000);
            // Any response other than 200 is treated as a failure and reported as error_network.
            if (conn.getResponseCode() != 200) {
                throw new IOException(url + ": " + conn.getResponseCode());
            }
            // getContentLength is -1 when the server does not send a length, so the total can stay
            // -1.
            total = total < 0 ? conn.getContentLength() : total;
            in = conn.getInputStream();
        } catch (Exception e) {
            MuDebug.LogError("Download " + e);
            mListener.OnError(R.string.error_network);
            return false;
        }
        // FileOutputStream truncates dest. A broken transfer leaves a short file, which the next
        // CheckDll lists again.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Progress is reported once per chunk of up to 8192 bytes.
                mListener.OnProgress(done, total, name);
            }
            return true;
        } catch (IOException e) {
            MuDebug.LogError("Download " + e);
            mListener.OnError(R.string.error_iodata);
            return false;
        }
    }

    /** The offline reload when the game screen is recreated. */
    public void LoadVersionII() {
        // Uses only local data, with no server request, unlike CheckVersion. The flag is true here
        // and false there.
        ProjectData.LoadVersionFilePath(mRoot.getPath(), true);
        // A missing package info is only logged, and the reload goes on.
        try {
            ProjectData.LoadAPKVersion(GetPackageInfo());
        } catch (Exception e) {
            MuDebug.LogError("LoadVersionII " + e);
        }
        ProjectData.LoadClientVersion(mRoot.getParent());
        ProjectData.LoadClientDebug();
        ProjectData.LoadLocalServerVersion();
        ProjectData.LoadLocallanguage();
    }

    /** Restores ConfigInfo.projectType saved by SaveProjectFile. */
    public void LoadProjectFile() {
        // If the file is absent, projectType stays as it is.
        File file = new File(mRoot, "projectType.json");
        if (file.exists()) {
            try {
                // A missing key or bad JSON is only logged and leaves projectType unchanged.
                ConfigInfo.projectType = new JSONObject(FileUtils.LoadJson(new BufferedReader(new FileReader(file)))).getInt("projectType");
            } catch (Exception e) {
                MuDebug.LogError("LoadProjectFile " + e);
            }
        }
    }

    public void SaveProjectFile(ProjectData.ProjectType type) {
        try {
            // Writes {"projectType": n}, the form LoadProjectFile reads back. Failures are only
            // logged.
            FileUtils.WriteJson(new JSONObject().put("projectType", type.type).toString(), new File(mRoot, "projectType.json").getPath());
        } catch (Exception e) {
            MuDebug.LogError("SaveProjectFile " + e);
        }
    }

    /** Saves the version in the version files and in the project files, which a recreated game screen reloads. */
    public void WriteApkVersion() {
        // The APK version is written first, then the config version.
        ProjectData.WriteApkVersion();
        ProjectData.WriteConfigVersion();
    }

    public void SetCurrlanguage(String lang) {
        ProjectData.SetCurrlanguage(lang);
    }
}
