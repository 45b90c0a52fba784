/*
 * Turns the game's pay request JSON into a flat object with one String per key. Unparsable or null
 * input is swallowed and treated as an empty object, so every field then ends up "".
 */
package com.mu.data;

import org.json.JSONObject;

/**
 * @Desc: 游戏充值信息 (keys as the field names; an absent key leaves "")
 */
public class MUPayData
{
    public String game_Role_Id = "";
    public String app_user_Name = "";
    public String app_User_Id = "";
    public String sid = "";
    public String serverName = "";
    public String product_name = "";
    public String product_Id = "";
    public String amount = "";
    public String app_Ext1 = "";
    public String app_Ext2 = "";
    public String app_order_Id = "";
    public String notify_Uri = "";

    public static MUPayData ParsePayData(String data)
    {
        MUPayData pay = new MUPayData();
        // Starts as an empty object, so a failed parse below still leaves a usable object rather
        // than null.
        JSONObject o = new JSONObject();
        try {
            o = new JSONObject(data);
        } catch (Exception e) {
        }
        // optString turns a non-string value into text, so a numeric amount of 0.99 becomes
        // "0.99". A missing key gives "".
        pay.game_Role_Id = o.optString("game_Role_Id");
        pay.app_user_Name = o.optString("app_user_Name");
        pay.app_User_Id = o.optString("app_User_Id");
        pay.sid = o.optString("sid");
        pay.serverName = o.optString("serverName");
        pay.product_name = o.optString("product_name");
        pay.product_Id = o.optString("product_Id");
        pay.amount = o.optString("amount");
        pay.app_Ext1 = o.optString("app_Ext1");
        pay.app_Ext2 = o.optString("app_Ext2");
        pay.app_order_Id = o.optString("app_order_Id");
        pay.notify_Uri = o.optString("notify_Uri");
        return pay;
    }
}
