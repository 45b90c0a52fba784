/*
 * Reports the outcome of an age or birthday request, either as an error code and message or as the
 * parsed result, which may be null.
 */
package com.app.pay_ky.inters;

import com.app.pay_ky.entity.PayRealNameAduit;

public interface PayAduitCallBack {

    void onPayFailure(int code, String error);

    void onPaySuccess(PayRealNameAduit responseInfo);
}
