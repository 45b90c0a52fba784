/*
 * Shows a fixed-size, centred dialog with confirm and cancel buttons from an inflated layout.
 * Confirm opens the login page dialog with code 10008 and then closes this one; cancel only closes
 * it. Back key releases are consumed, so back does not dismiss the dialog.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.dialog.LoginPageDialog;

public class UpgradeDialog extends Dialog implements DialogInterface.OnDismissListener {
    Activity activity;

    public UpgradeDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;

        // Registers the dialog as its own dismiss listener. Because onDismiss is empty, dismissal
        // triggers nothing extra.
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    private void initViews() {

        // Both buttons are found by resource name after setContentView. If an id is missing from
        // the layout, the lookup returns null and setting the listener would throw.
        Button buttonCancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        Button buttonConfirm = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginPageDialog(activity, 10008).show();
                UpgradeDialog.this.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_dialog_upgrade"));
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Attributes are applied after super.show(), when the window has been created. The 320 by
        // 206 dp size is converted to pixels for this activity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DisplayUtil.dip2px(activity, 320); //设置宽度
        params.height = DisplayUtil.dip2px(activity, 206); //设置高度
        this.getWindow().setAttributes(params);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
