/*
 * A Dialog subclass that loads one fixed URL into a WebView filling the whole window, with
 * JavaScript turned on. A close view is wired to dismiss the dialog.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * A full-screen dialog that opens a web page (e.g. the download page of an upgrade), with a close
 * button.
 */
public class KyWebActivity extends Dialog {
    private final String mUrl;

    public KyWebActivity(Activity activity, String url) {
        super(activity, ResourceUtils.getStyleId("ky_sdk_dialog_style"));
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        // Stretches the window to full screen after the content is set, overriding the size the
        // dialog style would give.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = findViewById(ResourceUtils.getViewId("ky_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of passing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
        findViewById(ResourceUtils.getViewId("ky_web_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
