/*
 * Supplies the fixed settings of the project that ProjectData's enum registers as type 1. The
 * constructor fills inherited ProjectConfig fields, and getInstance creates one shared object on
 * first use and returns that same object afterwards.
 */
package com.mu.Config;

public class ProjectConfigOne extends ProjectConfig
{
    private static ProjectConfigOne instance;

    public static ProjectConfigOne getInstance()
    {
        if(null == instance)
        {
            instance = new ProjectConfigOne();
        }
        return instance;
    }

    public ProjectConfigOne()
    {
        name = "ProjectConfigOne";
        enable = true;

        pId ="204";
        CurAPKVersion = "1.1.5";
        PackageVersion = "1.1.5";

        mainVersionURLConfig = "https://client-one.game.example/America";
        alternateVersionURLConfig = "https://client-one.game.example/America";
        submitURL = "";
        externalNet = 1;
        ResVariantName = "";
        SDKGameID = "YOUR_SDK_GAME_ID";
        opName = "europe";
    }
}
