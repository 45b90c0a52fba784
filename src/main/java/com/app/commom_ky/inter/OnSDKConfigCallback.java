/*
 * Reports how loading the SDK config ended: success, or failure with an int code.
 */
package com.app.commom_ky.inter;

public interface OnSDKConfigCallback {
    void onConfigSuccess();

    void onConfigFail(int code);
}
