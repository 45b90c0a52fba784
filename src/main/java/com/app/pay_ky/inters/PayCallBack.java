package com.app.pay_ky.inters;

/**
 * The pay channel's result. A failure carries the KySdkResponse code first, then its message.
 */
public interface PayCallBack {
    void onPaySuccess();

    void onPayFailure(String code, String msg);

    void onContactService();
}
