/*
 * Maps the pending-deletion dialog's buttons onto the anchor: cancel logs out and confirm runs
 * restoreLoginState, both with the activity saved in the login callback.
 */
package com.app.login_ky;

import com.app.commom_ky.inter.OnDialogClickListener;

class DeleteAccountDialogListener implements OnDialogClickListener {
    final LoginResultCallbackImpl callback;

    DeleteAccountDialogListener(LoginResultCallbackImpl loginResultCallbackImpl) {
        this.callback = loginResultCallbackImpl;
    }

    @Override
    public void onCancel() {
        callback.anchor.logout(callback.activity);
    }

    @Override
    public void onConfirm() {
        callback.anchor.restoreLoginState(callback.activity);
    }
}
