/*
 * Shows the account center as a page dialog. Its root page has three entries, each opening its own
 * page on the dialog's page stack, and a back button that closes the dialog. The layout is set in
 * onCreate and the root page is loaded in onStart, because onStart looks up the container inside
 * that layout.
 */
package com.app.login_ky.dialog.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.account.manage.ui.password.ForgetPwdFragment;
import com.app.login_ky.dialog.bind.BindPhoneFragment;
import com.app.login_ky.feedback.ui.CustomHomeFragment;

/**
 * The account center of a registered player: bind a phone, set a new password, customer service.
 */
public class UserCenterDialog extends BaseDialog {

    public UserCenterDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onStart, which finds fl_container in this layout.
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        LinearLayout container = findViewById(ResourceUtils.getViewId("fl_container"));
        // onStart runs each time the dialog is shown. loadRoot clears the page stack and makes a
        // fresh HomePage its only page, so reopening the dialog always starts at the home page.
        loadRootHolder(container, new HomePage(this));
    }

    static class HomePage extends SupportBaseFragment implements View.OnClickListener {
        HomePage(ISupportDialog dialog) {
            super(dialog);
        }

        @Override
        public void fillViewHolder(ViewGroup container) {
            // A new view is inflated and wired on every call. The holder removes the old views
            // before filling, so coming back to this page by a pop rebuilds it with its listeners.
            View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_dialog_user_center"));
            container.addView(root);
            root.findViewById(ResourceUtils.getViewId("ky_uc_bind_phone")).setOnClickListener(this);
            root.findViewById(ResourceUtils.getViewId("ky_uc_change_pwd")).setOnClickListener(this);
            root.findViewById(ResourceUtils.getViewId("ky_uc_service")).setOnClickListener(this);
            root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceUtils.getViewId("ky_uc_bind_phone")) {
                start(BindPhoneFragment.newInstance(mSupportDialog, false));
            } else if (id == ResourceUtils.getViewId("ky_uc_change_pwd")) {
                start(new ForgetPwdFragment(mSupportDialog));
            } else if (id == ResourceUtils.getViewId("ky_uc_service")) {
                start(CustomHomeFragment.newInstance(mSupportDialog));
            } else {
                // Only ky_button_back reaches this branch, because it is the only other view given
                // this listener. It closes the whole dialog rather than going back one page.
                mSupportDialog.onDialogDismiss();
            }
        }
    }
}
