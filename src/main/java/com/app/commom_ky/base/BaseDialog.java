package com.app.commom_ky.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * Base of the SDK's page dialogs: hosts a back stack of pages and tells (showDialog) whether one
 * is open. Back goes to the previous page, and closes the dialog from the root page.
 */
public class BaseDialog extends Dialog implements ISupportDialog {
    public static boolean showDialog = false;

    private final SupportLayoutHolder mLayoutHolder = new SupportLayoutHolder();

    public BaseDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId("ky_sdk_dialog_style"));
        setOwnerActivity(activity);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissDialog();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        showDialog = true;
    }

    public void loadRootHolder(ViewGroup container, SupportBaseFragment root) {
        mLayoutHolder.loadRoot(container, root);
    }

    @Override
    public SupportLayoutHolder getLayoutHolder() {
        return mLayoutHolder;
    }

    @Override
    public void onDialogDismiss() {
        dismiss();
    }

    public void onDismissDialog() {
        showDialog = false;
    }

    @Override
    public void onBackPressed() {
        if (!mLayoutHolder.pop()) {
            super.onBackPressed();
        }
    }
}
