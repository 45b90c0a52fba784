/*
 * Collects email, code and new password from its fields and hands them, trimmed, to an
 * AccountPresenter created in fillViewHolder. The presenter checks the input and sends the
 * requests. When the reset succeeds, its listener shows a toast and pops this page. The send-code
 * button only ends in a toast that the code was sent.
 */
package com.app.login_ky.account.manage.ui.password;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.account.manage.presenter.AccountPresenter;

/**
 * Sets a new password with a code sent to the account's email.
 */
public class ForgetPwdFragment extends SupportBaseFragment implements View.OnClickListener {
    private EditText mEmail, mCode, mPassword;
    private AccountPresenter mPresenter;

    public ForgetPwdFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_forget_pwd"));
        container.addView(root);
        mEmail = root.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        mCode = root.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        mPassword = root.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        root.findViewById(ResourceUtils.getViewId("ky_button_send_code")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        // The presenter exists only after fillViewHolder. Only a successful reset reaches this
        // listener, because code requests end inside the presenter.
        mPresenter = new AccountPresenter(this, new AccountPresenter.OnDoneListener() {
            @Override
            public void onDone(HttpInterfaceConfig.HttpHelperTag tag) {
                showToast(ResourceUtils.getStringId("ky_pwd_changed"));
                pop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            mPresenter.sendEmailCode(mEmail.getText().toString().trim());
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            // All three fields are trimmed, so spaces around the password are not sent and do not
            // count toward its 6 to 20 characters.
            mPresenter.resetPassword(mEmail.getText().toString().trim(), mCode.getText().toString().trim(), mPassword.getText().toString().trim());
        } else {
            // Any other clicked view, here the back button, pops this page.
            pop();
        }
    }
}
