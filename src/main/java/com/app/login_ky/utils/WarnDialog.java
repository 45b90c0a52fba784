package com.app.login_ky.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The login warning: when the login answer's data carries a warning text (its "msg", as the server
 * sends with code 13100) it is shown and the callback runs once it is closed; otherwise the callback
 * runs at once.
 */
public class WarnDialog {

    public static void showWarn(Context context, LoginBean bean, final OnLoginStateCallback callback) {
        String warn = bean == null ? null : bean.getMsg();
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
