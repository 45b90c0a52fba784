/*
 * Spreads each loading and saving step over the project configs held by the ProjectType enum, and
 * most steps skip configs whose enable flag is off. The configs are shared singletons, so state
 * set by one step is seen by the next. Loops run in enum declaration order, which also sets the
 * fallback priority. SetProject copies the config that matches ConfigInfo.projectType into
 * ConfigInfo's static fields and HotUpdateMgr's version manager. GetConfigByType and
 * GetReliableConfigByType look configs up by type and downFailFlag.
 */
package com.mu.data;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.mu.Config.ProjectConfig;
import com.mu.Config.ProjectConfigOne;
import com.mu.Config.ProjectConfigTwo;
import com.mu.update.ConfigInfo;
import com.mu.update.HotUpdateMgr;

/**
 * @Desc: 各项目配置的统一入口
 */
public class ProjectData
{

    /**
     * Returns true when at least one enabled config's LoadUrl returns true, and false when none
     * does or none is enabled. The call sits before || flag, so every enabled config still loads
     * the URL after an earlier success. The else branch is reached only while flag is still false.
     * For example, results of false then true give flag false, then true.
     */
    public static boolean LoadUrl(String url, boolean ordinar)
    {
        boolean flag = false;
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
            {
                if(ProjectType.values()[i].config.LoadUrl(url, ordinar) || flag)
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
            }
        }
        return flag;
    }

    //组装所有项目的信息
    public static void LoadAPKVersion(PackageInfo packageInfo)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.LoadAPKVersion(packageInfo);
        }
    }

    /**
     * Only the config that GetConfigByType finds for ConfigInfo.projectType gets the version.
     * Nothing happens when that config is disabled or its downFailFlag is false.
     */
    public static void SetApkVersion(String version)
    {
        ProjectType tempProject = GetConfigByType(ConfigInfo.projectType);
        if(tempProject != null)
        {
            tempProject.config.SetApkVersion(version);
        }
    }

    //写入所有项目的信息
    public static void WriteApkVersion()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.WriteApkVersion();
        }
    }

    //组装版本文件的目录
    public static void LoadVersionFilePath(String rootPath, boolean withDisabled)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            // withDisabled makes disabled configs get their path as well.
            if(ProjectType.values()[i].config.enable || withDisabled)
                ProjectType.values()[i].config.LoadVersionFilePath(rootPath);
        }
    }

    public static void LoadClientDebug()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.LoadClientDebug();
        }
    }

    public static void LoadLocalServerVersion()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.LoadLocalServerVersion();
        }
    }

    public static void LoadClientVersion(String filePath)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.LoadClientVersion(filePath);
        }
    }

    public static void LoadLocallanguage()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.LoadLocallanguage();
        }
    }

    /**
     * Every enabled config gets the language, not only the current project.
     * ConfigInfo.Currlanguage is not touched here and changes only when SetProject copies it
     * again.
     */
    public static void SetCurrlanguage(String language)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.SetCurrlanguage(language);
        }
    }

    // 加载所有项目的服务器版本
    public static boolean LoadServerVersion()
    {
        // Collects results the same way as LoadUrl: true if any enabled config's LoadServerVersion
        // returns true, and each enabled config is still called after a success.
        boolean flag = false;
        
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++)
        {
            if(ProjectType.values()[i].config.enable)
            {
                if(ProjectType.values()[i].config.LoadServerVersion() || flag)
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * Returns the first entry whose type matches and whose config is both enabled and has
     * downFailFlag set. A matching entry that fails either check gives null, just like an unknown
     * type.
     */
    public static ProjectType GetConfigByType(int type)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
            if(type == ProjectType.values()[i].type && ProjectType.values()[i].config.downFailFlag
                    && ProjectType.values()[i].config.enable)
                return ProjectType.values()[i];
        }
        return null;
    }

    public static ProjectType GetReliableConfigByType(int type)
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
            if(type == ProjectType.values()[i].type && ProjectType.values()[i].config.downFailFlag
                    && ProjectType.values()[i].config.enable)
                return ProjectType.values()[i];
        }

        // Fallback for when the requested type is unusable: the first enabled config with
        // downFailFlag set, in declaration order, whatever its type. For example, asking for 2
        // while project2's flag is false returns project1 if project1 is enabled and its flag is
        // true. The method returns null only when no enabled config has the flag.
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
            if(ProjectType.values()[i].config.downFailFlag && ProjectType.values()[i].config.enable)
                return ProjectType.values()[i];
        }

        return null;
    }

    public static void WriteConfigVersion()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
            if(ProjectType.values()[i].config.enable)
                ProjectType.values()[i].config.WriteConfigVersion();
        }
    }

    /**
     * Unlike WriteConfigVersion, this reads the saved version for every config, enabled or not.
     */
    public static void ReadConfigVersion()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
                ProjectType.values()[i].config.ReadConfigVersion();
        }
    }

    /**
     * Matches only on type, ignoring enable and downFailFlag, and copies the config's fields into
     * ConfigInfo's statics. Values are copied as they stand at call time, so config fields
     * reassigned by later Load calls reach ConfigInfo only if this runs again. Returns false and
     * changes nothing when no entry has ConfigInfo.projectType.
     */
    public static boolean SetProject()
    {
        for (int i = 0, type_len = ProjectType.values().length; i < type_len; i++) {
            if(ProjectType.values()[i].type == ConfigInfo.projectType)
            {
                Log.e("加载项目", ConfigInfo.projectType+" ");
                ConfigInfo.PackageVersion = ProjectType.values()[i].config.PackageVersion;
                ConfigInfo.ServerConfig = ProjectType.values()[i].config.ServerConfig;
                ConfigInfo.CurAPKVersion = ProjectType.values()[i].config.CurAPKVersion;
                ConfigInfo.VersionFilePath = ProjectType.values()[i].config.VersionFilePath;
                ConfigInfo.VersionURL = ProjectType.values()[i].config.VersionURL;
                ConfigInfo.mainVersionURLConfig = ProjectType.values()[i].config.mainVersionURLConfig;
                ConfigInfo.mainVersionURL = ProjectType.values()[i].config.mainVersionURL;
                ConfigInfo.alternateVersionURLConfig = ProjectType.values()[i].config.alternateVersionURLConfig;
                ConfigInfo.alternateVersionURL = ProjectType.values()[i].config.alternateVersionURL;
                ConfigInfo.submitURL = ProjectType.values()[i].config.submitURL;
                ConfigInfo.ErrorMsg = ProjectType.values()[i].config.ErrorMsg;
                ConfigInfo.SDKGameID = ProjectType.values()[i].config.SDKGameID;
                ConfigInfo.pId = ProjectType.values()[i].config.pId;
                ConfigInfo.openVerify = ProjectType.values()[i].config.openVerify;
                ConfigInfo.externalNet = ProjectType.values()[i].config.externalNet;
                ConfigInfo.isDebugState = ProjectType.values()[i].config.isDebugState;
                ConfigInfo.versionConfig = ProjectType.values()[i].config.versionConfig;
                ConfigInfo.canSecuritySession = ProjectType.values()[i].config.canSecuritySession;
                ConfigInfo.opName = ProjectType.values()[i].config.opName;
                ConfigInfo.isSpecialSkin = ProjectType.values()[i].config.isSpecialSkin;
                ConfigInfo.isNormalLogo = ProjectType.values()[i].config.isNormalLogo;
                ConfigInfo.ResVariantName = ProjectType.values()[i].config.ResVariantName;
                ConfigInfo.StrongerMode = ProjectType.values()[i].config.StrongerMode;
                ConfigInfo.AppStorePackageName = ProjectType.values()[i].config.AppStorePackageName;
                ConfigInfo.AppStoreUrl = ProjectType.values()[i].config.AppStoreUrl;
                ConfigInfo.Currlanguage = ProjectType.values()[i].config.Currlanguage;
                ConfigInfo.ContainLanguage = ProjectType.values()[i].config.ContainLanguage;

                // Besides ConfigInfo, the config's netApkVersion is handed to the version manager
                // held by HotUpdateMgr's shared instance.
                HotUpdateMgr.getInstance().mVersionManager.netApkVersion = ProjectType.values()[i].config.netApkVersion;

                return true;
            }
        }
        return false;
    }

    /**
     * Registers the projects. Declaration order sets the loop order in every method above and the
     * fallback priority of GetReliableConfigByType. The type field is the number that
     * ConfigInfo.projectType is compared with.
     */
    public enum ProjectType
    {
        /**
         * Each constant holds the config's getInstance object, so the enum and direct getInstance
         * callers share one config per project. The des field is a display label.
         */
        project1(1,ProjectConfigOne.getInstance(),"欧洲"),
        project2(2,ProjectConfigTwo.getInstance(),"美洲");

        public int type;
        public ProjectConfig config;
        public String des = "";

        ProjectType(int type, ProjectConfig config, String des)
        {
            this.type = type;
            this.config = config;
            this.des = des;
        }
    }
}
