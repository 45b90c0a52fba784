/*
 * An Activity that loads a URL from its launching intent into the same layout KyWebActivity uses.
 * JavaScript is on and links stay inside the WebView. The close view finishes the activity.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * Opens the page of the "url" extra (e.g. the survey) in a WebView, with a close button.
 */
public class KyWebUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        WebView webView = findViewById(ResourceUtils.getViewId("ky_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The extra is read once, in onCreate.
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(ResourceUtils.getViewId("ky_web_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
