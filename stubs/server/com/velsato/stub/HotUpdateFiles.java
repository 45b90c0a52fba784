/*
 * Stand-in for the hot-update host's content: fills the stand-in server's folder with what the
 * launcher fetches (each project's Version.json and package list, packages, images) and points the
 * launcher at the server through each project's debugPath.txt (ProjectConfig.LoadClientDebug).
 * Layout under root(): America/<pid>/Android/Version.json, res/p<pid>/<resVersion>/dllInfo.json and
 * its packages, res/Android/<language>/<image>, new.apk.
 */
package com.velsato.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HotUpdateFiles {
    /** The launcher's projects: config folder name and pid. */
    private static final String[][] PROJECTS = {{"ProjectConfigOne", "204"}, {"ProjectConfigTwo", "206"}};

    /** Writes debugPath.txt of each project under the app's getExternalFilesDir("version"). */
    public static void pointAt(StandInServer server, File versionDir) throws IOException {
        for (String[] project : PROJECTS) {
            write(new File(versionDir, project[0] + "/debugPath.txt"),
                    server.url() + "America/" + project[1] + "/Android/Version.json");
        }
    }

    /**
     * Version.json of each project: resource version resVersion for every APK ("default"),
     * CanForceUpdate as given, extra more keys (",\"Splash\":[...]"); and the package list dlls.
     */
    public static void fill(StandInServer server, String resVersion, int forceUpdate, String extra, String dlls)
            throws IOException {
        for (String[] project : PROJECTS) {
            String pid = project[1];
            write(new File(server.root(), "America/" + pid + "/Android/Version.json"), "{\"openVerify\":\"0\","
                    + "\"ContainLanguage\":\"en#de\",\"resUrl\":\"" + server.url() + "res\",\"PlatformName\":\"p" + pid
                    + "\",\"defendOpen\":1,\"newApk\":\"" + server.url() + "new.apk\",\"VersionList\":[{\"version\":"
                    + "\"default\",\"resVersion\":\"" + resVersion + "\",\"CanForceUpdate\":" + forceUpdate + "}]"
                    + extra + "}");
            write(new File(server.root(), "res/p" + pid + "/" + resVersion + "/dllInfo.json"), dlls);
        }
    }

    public static void write(File file, String text) throws IOException {
        write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }
}
