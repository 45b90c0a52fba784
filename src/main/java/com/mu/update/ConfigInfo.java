/*
 * Holds process-wide mutable settings in static fields, which keep their defaults until something
 * assigns them. HotUpdateMgr.Init sets ApkName. The version check reads versionConfig and
 * Currlanguage and writes projectType. Nothing synchronizes these fields, and they are written on
 * the version check's worker thread.
 */
package com.mu.update;

/**
 * The current project's settings, copied from its ProjectConfig by ProjectData.SetProject.
 */
public class ConfigInfo {
    /**
     * Used when no projectType.json has been saved. LoadProjectFile may replace it, and then the
     * reliable config's type may replace it again.
     */
    public static int projectType = 1;
    public static String ApkName = "";
    public static boolean isApk = false;
    public static String PackageVersion = "";
    public static String ServerConfig = "";
    public static String CurAPKVersion = "";
    public static String VersionFilePath = "";
    public static String VersionURL = "";
    public static String mainVersionURLConfig = "";
    public static String mainVersionURL = "";
    public static String alternateVersionURLConfig = "";
    public static String alternateVersionURL = "";
    public static String submitURL = "";
    public static String ErrorMsg = "";
    public static String SDKGameID = "";
    public static String pId = "";
    public static boolean openVerify = false;
    public static int externalNet = 1;
    public static boolean isDebugState = false;
    /**
     * JSON text from the server version file, holding resUrl, Splash and Back. If it is still
     * empty after SetProject, the version check stops with a network error.
     */
    public static String versionConfig = "";
    public static boolean canSecuritySession = true;
    public static String opName = "";
    public static int isSpecialSkin = 0;
    public static int isNormalLogo = 0;
    public static String ResVariantName = "";
    public static int StrongerMode = 1;
    public static String AppStorePackageName = "";
    public static String AppStoreUrl = "";
    /**
     * Names the external-files subfolder where cached Splash and Back images are looked up.
     */
    public static String Currlanguage = "";
    public static String ContainLanguage = "";
}
