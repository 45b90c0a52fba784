/*
 * Turns the game's role report JSON into an object. The parse, like the pay data parse, falls back
 * to an empty object, so bad input gives 0 and "" values.
 */
package com.mu.data;

import org.json.JSONObject;

/**
 * @Desc: 游戏角色上报信息 (keys as the field names)
 */
public class MuGameData
{
    public int dataType;
    public String roleID = "";
    public String roleName = "";
    public String roleLevel = "";
    public int serverID;
    public String serverName = "";

    public static MuGameData ParseGameData(String data)
    {
        MuGameData game = new MuGameData();
        JSONObject o = new JSONObject();
        try {
            o = new JSONObject(data);
        } catch (Exception e) {
        }
        // optInt gives 0 for an absent or non-numeric key and converts the numeric string "12" to
        // 12.
        game.dataType = o.optInt("dataType");
        game.roleID = o.optString("roleID");
        game.roleName = o.optString("roleName");
        game.roleLevel = o.optString("roleLevel");
        game.serverID = o.optInt("serverID");
        game.serverName = o.optString("serverName");
        return game;
    }
}
