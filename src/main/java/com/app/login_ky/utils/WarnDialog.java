package com.app.login_ky.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The login warning. A refused login (code 13100) carries its warning text as its data's "msg", which is
 * shown; with no data (null) the account warning is shown. The callback
 * runs once the warning is closed, or at once when there is nothing to warn about.
 */
public class WarnDialog {

    public static void showWarn(Context context, LoginBean bean, final OnLoginStateCallback callback) {
        String warn = bean == null ? context.getString(ResourceUtils.getStringId("ky_account_warn")) : bean.getMsg();
        if (TextUtils.isEmpty(warn)) {
            callback.onStateChange(0);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getStringId("ky_warn_title"))
                .setMessage(warn)
                .setPositiveButton(ResourceUtils.getStringId("ky_confirm"), null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onStateChange(1);
            }
        });
        dialog.show();
    }
}
