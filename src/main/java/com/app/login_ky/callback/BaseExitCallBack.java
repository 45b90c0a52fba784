/*
 * A two-way answer, confirm or cancel, for the caller to implement.
 */
package com.app.login_ky.callback;

public interface BaseExitCallBack {
    void onConfirm();

    void onCancel();
}
