/*
 * Builds the pages of the login dialog from one class, LoginWayFragment, whose type decides which
 * login ways LoginWayPresenter lists. Picking a way does one of three things: opens another page,
 * starts a guest or third-party login through LoginPresenter, or logs the current account out.
 * Login results come back to onLoginResult. It closes the dialog, then either offers to restore an
 * account marked for deletion or greets the player and runs the warning step before telling the
 * game. A restore result arrives in showResultCode.
 */
package com.app.login_ky.ui.login;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.account.callback.AccountDeleteView;
import com.app.login_ky.account.manage.presenter.LoginController;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.login.view.AccountLoginView;
import com.app.login_ky.ui.login.view.LoginWayView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;

/**
 * Pages of the login dialog: 1001 the login home (every configured way plus guest), 1002 the guest's
 * account binding (account, or change account).
 */
public class LoginFragmentFactory {
    /**
     * The type handed to LoginWayPresenter. changeAccount uses it to return to the full list of
     * ways.
     */
    public static final int TYPE_LOGIN_HOME = 1001;

    /**
     * Every type builds the same page class; only the list of ways shown differs.
     */
    public static SupportBaseFragment newInstance(ISupportDialog dialog, int type) {
        return new LoginWayFragment(dialog, type);
    }

    static class LoginWayFragment extends SupportBaseFragment implements LoginWayView, AccountLoginView, AccountDeleteView {
        private final int mType;
        LoginPresenter mLoginPresenter;

        LoginWayFragment(ISupportDialog dialog, int type) {
            super(dialog);
            mType = type;
        }

        @Override
        public void fillViewHolder(ViewGroup container) {
            Resources resources = mContext.getResources();
            // Width and height come from dimen resources and are applied when the root is added.
            // The page keeps the long dialog size whatever the container's own size is.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width")),
                    resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long")));
            View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_login_way"));
            container.addView(root, params);
            // Created before the way list is built, so it exists when a tap reaches
            // onLoginWaySelected. A new presenter is made each time the page is filled again.
            mLoginPresenter = new LoginPresenter(this);
            RecyclerView recyclerView = root.findViewById(ResourceUtils.getViewId("login_way_recyclerView"));
            // Fills the RecyclerView with the ways for mType and reports each tap as a key string
            // to onLoginWaySelected.
            new LoginWayPresenter(this).showLoginWays(null, mContext, recyclerView, mType);
        }

        @Override
        public void onLoginWaySelected(String type) {
            // Keys are matched as plain strings. An unknown key does nothing.
            switch (type) {
                case "account":
                    start(AccountLoginFragment.newInstance(mSupportDialog));
                    break;
                case "guest":
                    // The guest login starts straight from this page, and its result returns
                    // through onLoginResult.
                    mLoginPresenter.quickLogin();
                    break;
                case "logout":
                    changeAccount();
                    break;
                case "preamble_code":
                    start(new PreambleCodeFragment(mSupportDialog));
                    break;
                case "google":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
                    break;
                case "facebook":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
                    break;
                case "naver":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
                    break;
                case "line":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
                    break;
                case "twitter":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
                    break;
                case "huawei":
                    mLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
                    break;
                default:
                    break;
            }
        }

        /** The guest gives up this account: logged out, and back to the login home. */
        private void changeAccount() {
            // The local user is removed and the login flag cleared before the game hears
            // onLoginChange, so the game sees a logged-out state. Only then is the logout event
            // sent and the home page opened.
            UserInfoOperateUtil.deleteLoginUser();
            CommonPartyInit.isLoginSuccess = false;
            if (Delegate.mLoginCallBack != null) {
                Delegate.mLoginCallBack.onLoginChange();
            }
            SDKDanaClient.postEventLogout();
            start(LoginFragmentFactory.newInstance(mSupportDialog, TYPE_LOGIN_HOME));
        }

        @Override
        public void onLoginResult(String name, String accountType, LoginBean loginBean) {
            if (loginBean == null) {
                // With no bean there is nothing to act on, and the dialog stays open.
                return;
            }
            // The login dialog closes first, before either follow-up dialog or toast is shown.
            mSupportDialog.onDialogDismiss();
            // A value of 1 stops the login here: the flag is cleared and the player must choose
            // between restoring and logging out. Any other value is treated as a normal login.
            if (loginBean.getDelete_account() == 1) {
                CommonPartyInit.isLoginSuccess = false;
                KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), loginBean.getDelete_msg(),
                        mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onCancel() {
                        // The same logout steps as changeAccount, except that no page is opened,
                        // since the login dialog is already closed.
                        UserInfoOperateUtil.deleteLoginUser();
                        if (Delegate.mLoginCallBack != null) {
                            Delegate.mLoginCallBack.onLoginChange();
                        }
                        SDKDanaClient.postEventLogout();
                    }

                    @Override
                    public void onConfirm() {
                        // The controller reports its outcome to showResultCode on this fragment.
                        new LoginController(LoginWayFragment.this).restoreAccount(mContext, "restore");
                    }
                });
                dialog.show();
                return;
            }
            KyEnterGameToast.showShortToast(mContext, name, accountType);
            WarnDialog.showWarn(mContext, loginBean, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int state) {
                    // The game is told of the login only after the warning step reports a state
                    // change. The state value itself is not read.
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }

        @Override
        public void onLoginCancelled() {
        }

        @Override
        public void showDeleteInfo(int result, DeleteInfo info) {
        }

        @Override
        public void showResultCode(int result) {
            // Only RESULT_RESTORED counts as a login. Any other code is ignored and the player
            // stays logged out.
            if (result == LoginController.RESULT_RESTORED) {
                CommonPartyInit.isLoginSuccess = true;
                KyLoginCallBackUtils.onNetLoginResult();
            }
        }
    }
}
