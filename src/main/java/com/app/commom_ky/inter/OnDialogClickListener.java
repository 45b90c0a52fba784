/*
 * A dialog listener with one method for confirming and one for cancelling.
 */
package com.app.commom_ky.inter;

public interface OnDialogClickListener {
    void onConfirm();

    void onCancel();
}
