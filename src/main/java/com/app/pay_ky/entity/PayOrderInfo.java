/*
 * Holds the order fields of a payment-order API response, extending BaseApiResponse typed to
 * itself. The getters for auth_code, env and payment_url turn a missing value into an empty
 * string. The getters for notify_url, order_id, pay_url and resource_id return the field as
 * stored, so they can return null.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayOrderInfo extends BaseApiResponse<PayOrderInfo> {

    private String order_id;
    private String pay_url;
    private String payment_url;
    private String env;
    private String auth_code;
    private String notify_url;
    private String resource_id;

    /**
     * Null becomes an empty string, so callers can concatenate or compare this value without a
     * null check.
     */
    public String getAuth_code() {
        return auth_code == null ? "" : auth_code;
    }

    public String getEnv() {
        return env == null ? "" : env;
    }

    public String getNotify_url() {
        // Unlike the null-safe getters, this returns null when the field was never set.
        return notify_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPayment_url() {
        return payment_url == null ? "" : payment_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }
}
