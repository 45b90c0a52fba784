/*
 * Shows an image, a QR code in this use, loaded from a URL in a plain dialog with the default
 * theme. The back key release is consumed, so back does not close it.
 */
package com.app.login_ky.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.utils.UploadUtil;

public class QrCodeDialog extends Dialog {
    String url;

    public QrCodeDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_activity_vip"));
        ImageView imageView = findViewById(ResourceUtils.getViewId("ky_img"));
        // The image is requested only after the layout exists. It uses the url stored by the
        // constructor.
        new UploadUtil().getImageViewVip(imageView, url, false);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
