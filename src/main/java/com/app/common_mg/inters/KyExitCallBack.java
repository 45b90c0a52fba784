/*
 * A callback with two outcomes, confirm and cancel, and no data.
 */
package com.app.common_mg.inters;

public interface KyExitCallBack {
    void onConfirm();

    void onCancel();
}
