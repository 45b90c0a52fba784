/*
 * Shows the VIP hint page in a BaseDialog built on the ky_vip_activity layout, loading it into
 * fl_container on each onStart. A back press calls onDialogDismiss after the normal back handling,
 * and so does a touch outside the container.
 */
package com.app.login_ky.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.feedback.ui.VipHintFragment;

public class VipDialog extends BaseDialog {

    LinearLayout container;

    public VipDialog(Activity context) {
        super(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_vip_activity"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPage();
    }

    public void loadPage() {
        container = findViewById(ResourceUtils.getViewId("fl_container"));
        loadRootHolder(container, VipHintFragment.newInstance(this));
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.onDialogDismiss();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the raw screen point of ACTION_DOWN with the container's global visible
        // rectangle. A point outside it dismisses the dialog, and every event is reported as
        // handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect dialogBounds = new Rect();
            container.getGlobalVisibleRect(dialogBounds);

            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                super.onDialogDismiss();
            }
        }
        return true;
    }


    @Override
    public void onDismissDialog() {
        super.onDismissDialog();

    }



}
