/*
 * Supplies the fixed settings of the project registered as type 2 in ProjectData's enum. It
 * differs from the type 1 settings in pId, its version URLs and opName, and is shared through the
 * lazily created getInstance object.
 */
package com.mu.Config;

public class ProjectConfigTwo extends ProjectConfig
{
    private static ProjectConfigTwo instance;

    public static ProjectConfigTwo getInstance()
    {
        if(null == instance)
        {
            instance = new ProjectConfigTwo();
        }
        return instance;
    }

    public ProjectConfigTwo()
    {

        name = "ProjectConfigTwo";
        enable = true;


        pId ="206";
        CurAPKVersion = "1.1.5";
        PackageVersion = "1.1.5";


        mainVersionURLConfig = "https://client-two.game.example/America";
        alternateVersionURLConfig = "https://client-two.game.example/America";
        submitURL = "";
        externalNet = 1;
        ResVariantName = "";
        SDKGameID = "YOUR_SDK_GAME_ID";
        opName = "america";
    }
}
