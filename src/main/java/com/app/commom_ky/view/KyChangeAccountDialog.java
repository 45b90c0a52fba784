/*
 * Shows a styled confirmation dialog whose title and button texts are fixed at construction.
 * Optional setters change the message, its alignment, whether the cancel button shows, and whether
 * links work. The setters only update fields, and onCreate reads those fields once when the dialog
 * is first built, so they must be called before the dialog is shown. onClick tells confirm from
 * cancel by view id.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * A title, a message and confirm/cancel buttons. Either button closes the dialog and then tells
 * the listener. The message may be HTML (setContentFont) or a privacy text with links
 * (setEUType).
 */
public class KyChangeAccountDialog extends Dialog implements View.OnClickListener {
    private final String mTitle;
    /**
     * Declared as CharSequence so the HTML setters can replace the plain constructor string with
     * styled text.
     */
    private CharSequence mContent;
    private final String mConfirmText;
    private final String mCancelText;
    /**
     * A value of -1 keeps the layout's own alignment; setContentFont replaces it with a real
     * gravity.
     */
    private int mGravity = -1;
    private boolean mCancelNone;
    private boolean mLinks;
    private OnDialogClickListener mListener;

    public KyChangeAccountDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context, ResourceUtils.getStyleId("ky_sdk_dialog_style"));
        mTitle = title;
        mContent = content;
        mConfirmText = confirmText;
        mCancelText = cancelText;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows html as the message, aligned by gravity (e.g. Gravity.LEFT or CENTER).
     */
    public void setContentFont(String html, int gravity) {
        // Replaces the constructor's message. If setEUType is also called, whichever setter runs
        // last supplies the text, and link mode stays on once set.
        mContent = Html.fromHtml(html);
        mGravity = gravity;
    }

    public void setCancelNone() {
        mCancelNone = true;
    }

    /**
     * Privacy-consent mode: the text is HTML whose links can be opened.
     */
    public void setEUType(String text) {
        mContent = Html.fromHtml(text);
        mLinks = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_change_account_dialog"));
        ((TextView) findViewById(ResourceUtils.getViewId("ky_dialog_title"))).setText(mTitle);
        TextView content = findViewById(ResourceUtils.getViewId("ky_dialog_content"));
        content.setText(mContent);
        if (mGravity != -1) {
            content.setGravity(mGravity);
        }
        if (mLinks) {
            // Without this movement method, links in the HTML are drawn but do not respond to
            // taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Button confirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        confirm.setText(mConfirmText);
        confirm.setOnClickListener(this);
        Button cancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        cancel.setText(mCancelText);
        cancel.setOnClickListener(this);
        cancel.setVisibility(mCancelNone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any view other than the confirm button counts as cancel.
        if (v.getId() == ResourceUtils.getViewId("ky_button_confirm")) {
            mListener.onConfirm();
        } else {
            mListener.onCancel();
        }
    }
}
