/*
 * A singleton holding at most one loading dialog. showLoading replaces any dialog on screen, and
 * dismissLoading closes it and forgets it.
 */
package com.app.commom_ky.utils;

import android.app.Activity;

import com.app.commom_ky.view.SendLoadingDailog;

/**
 * One modal loading dialog at a time, over the given activity.
 */
public class LoadingUtils {
    private static final LoadingUtils sInstance = new LoadingUtils();
    private SendLoadingDailog mDialog;

    public static LoadingUtils getInstance() {
        return sInstance;
    }

    public void showLoading(Activity activity) {
        // A missing or finishing activity gets no dialog, and the current one, if any, stays.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissLoading();
        // Back presses and outside taps cannot close the dialog, so dismissLoading is the only way
        // to remove it.
        mDialog = new SendLoadingDailog.Builder(activity).setCancelable(false).setCancelOutside(false).create();
        mDialog.show();
    }

    public void dismissLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
