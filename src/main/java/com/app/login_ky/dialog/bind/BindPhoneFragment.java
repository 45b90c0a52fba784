/*
 * Reads phone and code from its fields and passes them, trimmed, to an AccountPresenter built in
 * fillViewHolder, which validates them and sends the requests. Only a successful binding reaches
 * the listener. The listener shows a toast, then uses the from_web argument set by newInstance to
 * choose where to go. Any click other than send-code or confirm pops this page.
 */
package com.app.login_ky.dialog.bind;

import android.os.Bundle;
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
 * Binds a phone number to the account with a code sent to it. Opened from a web page ("from_web"),
 * it goes back to that page when done; otherwise it closes the dialog.
 */
public class BindPhoneFragment extends SupportBaseFragment implements View.OnClickListener {
    private EditText mPhone, mCode;
    private AccountPresenter mPresenter;

    public BindPhoneFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * Use this rather than the constructor when the page must know where it was opened from; the
     * flag travels in the arguments Bundle.
     */
    public static SupportBaseFragment newInstance(ISupportDialog dialog, boolean fromWeb) {
        BindPhoneFragment fragment = new BindPhoneFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_web", fromWeb);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_phone"));
        container.addView(root);
        mPhone = root.findViewById(ResourceUtils.getViewId("ky_edit_phone_input"));
        mCode = root.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        root.findViewById(ResourceUtils.getViewId("ky_button_send_code")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        mPresenter = new AccountPresenter(this, new AccountPresenter.OnDoneListener() {
            @Override
            public void onDone(HttpInterfaceConfig.HttpHelperTag tag) {
                showToast(ResourceUtils.getStringId("ky_bind_success"));
                // A page built with the plain constructor has no arguments and counts as not from
                // the web, so success dismisses the whole dialog. With from_web true it pops back
                // to the previous page instead.
                if (getArguments() != null && getArguments().getBoolean("from_web")) {
                    pop();
                } else {
                    mSupportDialog.onDialogDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_send_code")) {
            mPresenter.sendPhoneCode(mPhone.getText().toString().trim());
        } else if (id == ResourceUtils.getViewId("ky_button_confirm")) {
            mPresenter.bindPhone(mPhone.getText().toString().trim(), mCode.getText().toString().trim());
        } else {
            // Any other clicked view, here the back button, pops this page without binding.
            pop();
        }
    }
}
