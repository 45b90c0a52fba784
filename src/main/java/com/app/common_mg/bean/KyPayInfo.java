/*
 * A plain mutable holder that the game fills field by field. CheckPayUtil.checkPayInfo rejects it
 * unless pay_id, product_name, role_id, server_id, app_order_id, pay_amount and notify_url are all
 * non-empty.
 */
package com.app.common_mg.bean;

/**
 * What the game hands to SolmeRaSdk.pay: product, role, server and order fields.
 */
public class KyPayInfo {
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String product_name;
    public String pay_id;
    /**
     * Kept as a String; only emptiness is checked, not the number format.
     */
    public String pay_amount;
    public String app_order_id;
    public String notify_url;
    public String app_extra1;
    public String app_extra2;
    public String level;
    public int purchase_type;

    @Override
    public String toString() {
        // Lists all thirteen fields, so one log line shows the whole order.
        return "KyPayInfo{role_id=" + role_id + ", role_name=" + role_name + ", server_id=" + server_id
                + ", server_name=" + server_name + ", product_name=" + product_name + ", pay_id=" + pay_id
                + ", pay_amount=" + pay_amount + ", app_order_id=" + app_order_id + ", notify_url=" + notify_url
                + ", app_extra1=" + app_extra1 + ", app_extra2=" + app_extra2 + ", level=" + level
                + ", purchase_type=" + purchase_type + "}";
    }
}
