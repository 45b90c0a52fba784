/*
 * Hosts one of several login or feedback pages in a BaseDialog, chosen by a page-type code.
 * onCreate sets the ky_login_home_activity layout, and every onStart calls loadPage, which finds
 * fl_container and hands the chosen root page to loadRootHolder. Only for type 10012 does the
 * dialog also close on back press or on a touch outside the container. A static instance can be
 * shared through getInstance until resetInstance clears it.
 */
package com.app.login_ky.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.feedback.DialogFragmentFactory;
import com.app.login_ky.feedback.ui.CustomHomeFragment;
import com.app.login_ky.feedback.ui.VipHintFragment;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.login.LoginFragmentFactory;

public class LoginPageDialog extends BaseDialog {

    LinearLayout container;
    int pageType;
    String url;

    /**
     * Shared dialog for getInstance; it keeps the arguments of the call that built it until
     * resetInstance sets it back to null.
     */
    private static LoginPageDialog instance;

    public LoginPageDialog(Activity context, int pageType) {
        super(context);
        this.pageType = pageType;
    }

    /**
     * The null check runs again inside the lock, so only the first call builds the dialog. Later
     * calls return that same object and do not use their own context or pageType until
     * resetInstance runs.
     */
    public static LoginPageDialog getInstance(Activity context, int pageType) {
        if (instance == null)
            synchronized (LoginPageDialog.class) {
                if (instance == null)
                    instance = new LoginPageDialog(context, pageType);
            }
        return instance;
    }

    /**
     * Only this constructor sets url, which loadPage passes to the web view fragment for type
     * 10011; the other constructors leave it null.
     */
    public LoginPageDialog(Activity context, int pageType, String url) {
        super(context);
        this.pageType = pageType;
        this.url = url;
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadPage();
    }

    public void loadPage() {

        container = findViewById(ResourceUtils.getViewId("fl_container"));
        // pageType selects the page shown as the root of the dialog
        switch (pageType) {
            case 10001:
                loadRootHolder(container, LoginFragmentFactory.newInstance(this, LoginFragmentFactory.TYPE_LOGIN_HOME));
                break;
            case 10008:
                loadRootHolder(container, LoginFragmentFactory.newInstance(this, 1002));
                break;
            case 10009:
                loadRootHolder(container, DialogFragmentFactory.newInstance(this));
                break;
            case 10010:
                loadRootHolder(container, CustomHomeFragment.newInstance(this));
                break;
            case 10011:
                loadRootHolder(container, KyFloatWebViewFragment.newInstance(this, url));
                break;
            // Type 10012 clears the container background before loading the VIP hint.
            case 10012:
                clearContainerBackground();
                loadRootHolder(container, VipHintFragment.newInstance(this));
                break;
            // Unknown codes load nothing, leaving fl_container empty.
            default:
                break;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, type 10012 also calls onDialogDismiss.
        if (pageType == 10012) {
            super.onDialogDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For type 10012, an ACTION_DOWN whose raw screen point lies outside the container's
        // on-screen rectangle dismisses the dialog. For example, with bounds (100,200)-(500,600),
        // a tap at (50,300) dismisses it. True is returned for every event, so each one counts as
        // handled.
        if (pageType == 10012 && event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect dialogBounds = new Rect();
            container.getGlobalVisibleRect(dialogBounds);

            if (!dialogBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                super.onDialogDismiss();
            }
        }
        return true;
    }

    private void clearContainerBackground() {
        container.setBackground(null);
    }

    /**
     * Must run before getInstance can build a dialog with a different context or pageType.
     */
    public static void resetInstance() {
        LoginPageDialog.instance = null;
    }

}
