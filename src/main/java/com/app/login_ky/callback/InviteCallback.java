/*
 * Receives the result of a Facebook game request dialog when it succeeds.
 */
package com.app.login_ky.callback;

import com.facebook.share.widget.GameRequestDialog;

public interface InviteCallback {
    void Success(GameRequestDialog.Result result);
}
