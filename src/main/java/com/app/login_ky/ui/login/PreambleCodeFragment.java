package com.app.login_ky.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.login.presenter.LoginPresenter;

/**
 * The pre-generated account page (login way "preamble_code"): log in with a user id and its account
 * code. A logged-in player sees the account's code (result "1") or has one made (result "2").
 */
class PreambleCodeFragment extends LoginFragmentFactory.LoginWayFragment implements View.OnClickListener {
    private EditText mUserId, mCode;
    private TextView mInfo;

    PreambleCodeFragment(ISupportDialog dialog) {
        super(dialog, LoginFragmentFactory.TYPE_LOGIN_HOME);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_preamble_code"));
        container.addView(root);
        mLoginPresenter = new LoginPresenter(this);
        mUserId = root.findViewById(ResourceUtils.getViewId("ky_edit_user_id_input"));
        mCode = root.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        mInfo = root.findViewById(ResourceUtils.getViewId("ky_preamble_info"));
        root.findViewById(ResourceUtils.getViewId("ky_button_login")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        View create = root.findViewById(ResourceUtils.getViewId("ky_button_create"));
        create.setOnClickListener(this);
        boolean signedIn = UserInfoOperateUtil.getLoginUserInfo() != null;
        create.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            mLoginPresenter.loadPreambleCodeDetail();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_login")) {
            mLoginPresenter.preambleCodeLogin(mUserId.getText().toString().trim(), mCode.getText().toString().trim());
        } else if (id == ResourceUtils.getViewId("ky_button_create")) {
            mLoginPresenter.createPreambleCode();
        } else {
            pop();
        }
    }

    @Override
    public void onLoginResult(String name, String result, LoginBean loginBean) {
        if (loginBean != null) {
            super.onLoginResult(name, result, loginBean);
            return;
        }
        PreambleCodeDetailBean info = UserInfoOperateUtil.getPreambleCodeInfo();
        mInfo.setText(mContext.getString(ResourceUtils.getStringId("ky_preamble_info"), info.getUser_id(), info.getPreamble_code()));
    }
}
