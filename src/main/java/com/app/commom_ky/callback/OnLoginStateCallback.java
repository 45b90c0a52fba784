/*
 * Listener that is told of a login state change as an integer.
 */
package com.app.commom_ky.callback;

public interface OnLoginStateCallback {
    void onStateChange(int state);
}
