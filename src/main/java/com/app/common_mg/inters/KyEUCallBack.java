/*
 * A callback that reports success only, with no arguments.
 */
package com.app.common_mg.inters;

public interface KyEUCallBack {
    void onSuccess();
}
