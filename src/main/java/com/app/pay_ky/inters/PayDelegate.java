package com.app.pay_ky.inters;

/**
 * Hands the pay callback from the channel to PayCenterActivity.
 */
public class PayDelegate {
    public static PayCallBack mCallBack;
}
