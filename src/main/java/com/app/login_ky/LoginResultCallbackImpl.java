/*
 * Receives LoginPresenter results for a silent login started by BaseAnchor.startLogin, bound to
 * the anchor and the activity that was on top then. A login flagged for deletion clears the login
 * flag and asks the user, through DeleteAccountDialogListener, to restore or log out; any other
 * login shows the enter-game toast and the warning flow before the game is notified. A cancelled
 * login falls back to the same protocol-or-login-page choice as startLogin.
 */
package com.app.login_ky;

import android.app.Activity;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.dialog.notice.ProtocolDialog;
import com.app.login_ky.ui.login.view.AccountLoginView;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;

class LoginResultCallbackImpl implements AccountLoginView {

    /**
     * Kept package-visible so DeleteAccountDialogListener can reach the anchor and activity.
     */
    final BaseAnchor anchor;
    final Activity activity;

    LoginResultCallbackImpl(BaseAnchor baseAnchor, Activity activity) {
        this.anchor = baseAnchor;
        this.activity = activity;
    }

    @Override
    public void onLoginResult(String showName, String accountType, LoginBean loginBean) {
        // Only the value 1 is treated as a pending deletion; any other value logs in normally.
        if (loginBean.getDelete_account() == 1) {
            // Kept false so login-gated features stay off until restoreLoginState sets it back.
            CommonPartyInit.isLoginSuccess = false;

            KyChangeAccountDialog dialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_account_status")), loginBean.getDelete_msg(), activity.getString(ResourceUtils.getStringId("ky_account_resume")), activity.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setOnDialogClickListener(new DeleteAccountDialogListener(this));
            dialog.show();
        } else {
            KyEnterGameToast.showShortToast(activity, showName, accountType);
            WarnDialog.showWarn(activity, loginBean, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int result) {
                    // The game is notified only once WarnDialog reports a state change; the result
                    // value is ignored.
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }

    }

    /**
     * A load failure shows nothing and does not reopen the login page.
     */
    @Override
    public void loadDataFail(String error) {
    }

    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(activity);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void showToast(int message) {
        ToastUtils.showShortToast(activity, activity.getString(message));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(activity, message);
    }

    @Override
    public void onLoginCancelled() {
        // Stores the new dialog in anchor.protocolDialog, replacing any one startLogin set.
        if (AppSharedPreferences.getInt("SW_PROTOOL") == 1 && AppSharedPreferences.getInt("SW_PROTOOL_AGREE") == 0) {
            anchor.protocolDialog = new ProtocolDialog(activity);
            anchor.protocolDialog.show();
        } else {
            LoginPageDialog.getInstance(activity, 10001).show();
        }
    }
}
