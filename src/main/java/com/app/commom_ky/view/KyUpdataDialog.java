/*
 * Builds the upgrade dialog from a title, message and button texts that are fixed at construction.
 * The cancel button is hidden when the upgrade is forced. onClick sends confirm and cancel to the
 * listener by view id and never dismisses the dialog itself.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The app-upgrade prompt. A forced upgrade has no cancel button. The buttons only tell the
 * listener; the caller decides whether the prompt closes.
 */
public class KyUpdataDialog extends Dialog implements View.OnClickListener {
    private final String mTitle;
    private final String mContent;
    private final String mConfirmText;
    private final String mCancelText;
    /**
     * Set only at construction, so a dialog that has been built cannot be switched between forced
     * and optional.
     */
    private final boolean mForce;
    private OnDialogClickListener mListener;

    public KyUpdataDialog(Activity activity, String title, String content, String confirmText, String cancelText,
                          boolean force) {
        super(activity, ResourceUtils.getStyleId("ky_sdk_dialog_style"));
        mTitle = title;
        mContent = content;
        mConfirmText = confirmText;
        mCancelText = cancelText;
        mForce = force;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_updata_dialog"));
        ((TextView) findViewById(ResourceUtils.getViewId("ky_dialog_title"))).setText(mTitle);
        ((TextView) findViewById(ResourceUtils.getViewId("ky_dialog_content"))).setText(mContent);
        Button confirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        confirm.setText(mConfirmText);
        confirm.setOnClickListener(this);
        Button cancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        cancel.setText(mCancelText);
        cancel.setOnClickListener(this);
        cancel.setVisibility(mForce ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing and the dialog stays on screen.
        if (mListener == null) {
            return;
        }
        // Every view except the confirm button is treated as cancel.
        if (v.getId() == ResourceUtils.getViewId("ky_button_confirm")) {
            mListener.onConfirm();
        } else {
            mListener.onCancel();
        }
    }
}
