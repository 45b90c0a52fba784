/*
 * Hosts a floating-window web page inside a dialog container. It inflates a fixed-size layout,
 * loads the URL from its arguments into a WebView, and lets page scripts call the app through an
 * object named "btn". Those script calls post message codes to a Handler. The Handler starts the
 * phone-binding page for code 16 or the customer service page for code 32 in the same dialog.
 * Navigation stays inside the WebView, a loading view covers each page load, and the close button
 * tears the WebView down before the dialog is dismissed.
 */
package com.app.login_ky.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.dialog.bind.BindPhoneFragment;
import com.app.login_ky.feedback.ui.GmCustomFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮窗页面
 */
public class KyFloatWebViewFragment extends SupportBaseFragment implements View.OnClickListener {
    View dialogView;
    private WebView webView;
    String url;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so start()
     * runs on that thread rather than on the WebView bridge thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 绑定手机
                case 16:
                    start(BindPhoneFragment.newInstance(mSupportDialog, true));
                    break;
                // 客服
                case 32:
                    start(new GmCustomFragment(mSupportDialog));
                    break;
            }
        }
    };

    /**
     * Sent to the page through getIsPhone. It stays 0 unless initView runs while url already holds
     * a value, in which case it becomes 1.
     */
    int isPhone = 0;

    public KyFloatWebViewFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        Resources resources = mContext.getResources();

        // The width and height come from dimension resources looked up by name, so the page has a
        // fixed size instead of wrapping its web content.
        int dialogWidth = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialogHeight = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);

        dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_web_float_layout"));
        container.addView(dialogView, params);

        // initView reads dialogView, so it must run after the layout is inflated and added.
        initView();

    }

    public void initView() {

        if (getArguments() != null) {
            // url is tested before it is read from the arguments. On the first call it is still
            // null and isPhone stays 0; only a later call with url already set changes it to 1.
            if (url != null) {
                isPhone = 1;
            }
            url = getArguments().getString("url");
        }
        dialogView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        webView = dialogView.findViewById(ResourceUtils.getViewId("ky_flost_webview"));
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the page to reach the "btn" bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        // Page scripts reach these methods as window.btn.
        webView.addJavascriptInterface(new JSInterface(), "btn");

        webView.setWebViewClient(new FloatWebClient());
        webView.loadUrl(url);
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread. For this reason page
     * changes go through the handler as message codes rather than calling start() here.
     */
    class JSInterface {

        @JavascriptInterface
        public void isBindPhone() {
            handler.sendEmptyMessage(16);
        }

        @JavascriptInterface
        public int getIsPhone() {
            return isPhone;
        }

        @JavascriptInterface
        public void findCustom() {
            handler.sendEmptyMessage(32);
        }
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
    }

    @Override
    public void onClick(View v) {
        // The WebView is torn down first, so loading and scripts stop before the dialog is told to
        // dismiss.
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            destroyWebView();
            mSupportDialog.onDialogDismiss();
        }

    }

    class FloatWebClient extends android.webkit.WebViewClient {

        /**
         * Returning true cancels the WebView's own handling. The URL is then loaded here with the
         * current page as the Referer header, so links open inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != "") {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("Referer", view.getUrl());
                view.loadUrl(url, maps);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The show in onPageStarted and the dismiss in onPageFinished pair up around every
            // load, including loads started from shouldOverrideUrlLoading.
            showLoadingView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            dismissLoadView();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

    }

    /**
     * Puts the URL in the arguments bundle under "url", which is where initView reads it.
     */
    public static KyFloatWebViewFragment newInstance(ISupportDialog supportDialog, String url) {
        KyFloatWebViewFragment kyFloatWebViewFragment = new KyFloatWebViewFragment(supportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        kyFloatWebViewFragment.setArguments(bundle);
        return kyFloatWebViewFragment;
    }

    /**
     * Stops loading and turns off JavaScript before clearing and destroying the view. The null
     * check covers a call made before initView has assigned the WebView.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
