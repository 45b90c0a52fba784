/*
 * Reports the outcome of a share: success, cancel, or an error message.
 */
package com.app.login_ky.callback;

public interface ShareCallback {
    void Success();

    void Cancel();

    void Error(String error);
}
