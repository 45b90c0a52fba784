/*
 * Shows a prompt that cannot be cancelled. Its two links open a NoticeDialog on top of it, type 1
 * and type 0. Confirm stores SW_PROTOOL_AGREE as 1, dismisses the prompt and opens the login page
 * with code 10001, while cancel only dismisses it.
 */
package com.app.login_ky.dialog.notice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.dialog.LoginPageDialog;

/**
 * Asks the player to agree to the user agreement and the privacy policy before the first login.
 * Agreeing is remembered (SW_PROTOOL_AGREE) and goes on to the login page.
 */
public class ProtocolDialog extends Dialog implements View.OnClickListener {
    private final Activity mActivity;

    public ProtocolDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // The back key and touches outside cannot close it, so the player has to press one of its
        // buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_dialog_protocol"));
        findViewById(ResourceUtils.getViewId("ky_xieyi_tv_1")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_xieyi_tv_2")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("ky_button_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_xieyi_tv_1")) {
            new NoticeDialog(mActivity, 1).show();
        } else if (id == ResourceUtils.getViewId("ky_xieyi_tv_2")) {
            new NoticeDialog(mActivity, 0).show();
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 1);
            dismiss();
            LoginPageDialog.getInstance(mActivity, 10001).show();
        } else {
            // Cancel, or any other view wired to this listener, only closes the prompt; nothing is
            // stored, so agreement is not recorded.
            dismiss();
        }
    }
}
