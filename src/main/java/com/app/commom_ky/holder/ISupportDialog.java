package com.app.commom_ky.holder;

import android.app.Activity;

/**
 * A dialog that hosts pages: it owns their back stack and can be closed by a page.
 */
public interface ISupportDialog {
    void onDialogDismiss();

    Activity getOwnerActivity();

    SupportLayoutHolder getLayoutHolder();
}
