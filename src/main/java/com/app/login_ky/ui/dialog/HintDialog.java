/*
 * Shows a fixed-size, centred dialog with a title, a message and one confirm button, all taken
 * from the constructor once onCreate inflates the layout. The type code decides what the button
 * does. Type 1 opens the login page dialog with code 10001 and then closes this one. Types 2, 3,
 * 4, 5 and 8 only close it, and any other value leaves it open. The back key is consumed, so back
 * does not close the dialog.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.dialog.LoginPageDialog;

public class HintDialog extends Dialog {
    Activity activity;
    int type;
    String buttonText;
    String content;
    String title;

    public HintDialog(Activity activity, int type, String title, String content, String buttonText) {
        // Applies the style resource named "dialog", which is looked up by name at runtime.
        super(activity, ResourceUtils.getStyleId("dialog"));
        this.activity = activity;
        this.type = type;
        this.content = content;
        this.buttonText = buttonText;
        this.title = title;
    }

    /**
     * Needs the content view to be in place, so it is only called from onCreate after
     * setContentView.
     */
    private void initViews() {
        TextView titleView = findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView contentView = findViewById(ResourceUtils.getViewId("ky_text_content"));
        Button confirmButton = findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        new LoginPageDialog(activity, 10001).show();
                        HintDialog.this.dismiss();
                        break;
                    case 2:
                        HintDialog.this.dismiss();
                        break;
                    case 3:
                        HintDialog.this.dismiss();
                        break;
                    case 4:
                        HintDialog.this.dismiss();
                        break;
                    case 5:
                        HintDialog.this.dismiss();
                        break;
                    case 8:
                        HintDialog.this.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_hint"));
        initViews();
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists. The 320 by 206
        // dp size is converted to pixels through DisplayUtil for this activity.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DisplayUtil.dip2px(activity, 320); //设置宽度
        params.height = DisplayUtil.dip2px(activity, 206); //设置高度
        this.getWindow().setAttributes(params);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for the back key release stops the default back handling that would
        // dismiss the dialog. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
