/*
 * Holds one game role's details as strings, filled from a JSON object by ParseCustomerData.
 */
package com.mu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 游戏角色信息
 */
public class MuCustomerData
{
    public String game_Role_Id;
    public String app_user_Name;
    public String serverId;
    public String level;
    public String guid;
    public String content;

    /**
     * Copies each of the six keys only when it is present, so an absent key leaves its field null.
     * Malformed JSON is caught and ignored, so the method never throws and never returns null. For
     * example, {"level":"5"} yields level "5" with every other field null, while text that is not
     * JSON yields an object whose fields are all null.
     */
    public static MuCustomerData ParseCustomerData(String data)
    {
        MuCustomerData muData = new MuCustomerData();
        try
        {
            JSONObject appRoleObject = new JSONObject(data);
            if(appRoleObject.has("game_Role_Id"))
            {
                muData.game_Role_Id = appRoleObject.getString("game_Role_Id");
            }
            if(appRoleObject.has("app_user_Name"))
            {
                muData.app_user_Name = appRoleObject.getString("app_user_Name");
            }

            if(appRoleObject.has("serverId"))
            {
                muData.serverId = appRoleObject.getString("serverId");
            }

            if(appRoleObject.has("level"))
            {
                muData.level = appRoleObject.getString("level");
            }

            if(appRoleObject.has("guid"))
            {
                muData.guid = appRoleObject.getString("guid");
            }

            if(appRoleObject.has("content"))
            {
                muData.content = appRoleObject.getString("content");
            }
        }
        catch (JSONException e)
        {

        }
        return muData;
    }
}
