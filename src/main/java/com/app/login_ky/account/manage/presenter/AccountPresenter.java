/*
 * Validates the input of the account pages and shows a toast, sending nothing, when a field is
 * missing; otherwise it posts one request per action. post builds a map of one or two fields. send
 * adds the logged-in user's id and token when there is one and shows the loading view. The answer
 * comes back through onLoadDataSuccess or loadDataFail with the same tag. Code requests end in a
 * "code sent" toast, while the reset and the binding go to the OnDoneListener the page passed in.
 */
package com.app.login_ky.account.manage.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Verification codes, the password reset by email and the phone binding of the account pages.
 */
public class AccountPresenter extends BasePresenter<BaseView> {
    private final OnDoneListener mListener;

    public AccountPresenter(BaseView view, OnDoneListener listener) {
        super(view);
        mListener = listener;
    }

    public void sendEmailCode(String email) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        post(HttpHelperTag.Http_Tag_Email_Get_Verify_Code, "email", email, null, null);
    }

    public void resetPassword(String email, String code, String password) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
        } else if (TextUtils.isEmpty(code)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_code"));
        } else if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("code", code);
            // Only the MD5 digest of the password is sent, under the key pass.
            map.put("pass", MD5Utils.MD5(password));
            send(HttpHelperTag.Http_Tag_User_Password_Email, map);
        }
    }

    public void sendPhoneCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_phone"));
            return;
        }
        post(HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, "mobile", phone, null, null);
    }

    public void bindPhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_phone"));
        } else if (TextUtils.isEmpty(code)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_code"));
        } else {
            post(HttpHelperTag.Http_Tag_Phone_Bind, "mobile", phone, "code", code);
        }
    }

    /**
     * The second pair is optional: a null k2 leaves the map with k1 alone, as the code requests
     * need.
     */
    private void post(HttpHelperTag tag, String k1, String v1, String k2, String v2) {
        Map<String, String> map = new HashMap<>();
        map.put(k1, v1);
        if (k2 != null) {
            map.put(k2, v2);
        }
        send(tag, map);
    }

    /**
     * Adds user_id and token to the caller's map when someone is logged in. Without a login the
     * request goes out with only the page's fields. This presenter receives the answer.
     */
    private void send(HttpHelperTag tag, Map<String, String> map) {
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        if (info != null) {
            map.put("user_id", info.getUser_id());
            map.put("token", info.getToken());
        }
        getMvpView().showLoadingView();
        new AppCompatRepository().doPostRequestData(map, tag, BaseApiResponse.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
        getMvpView().dismissLoadView();
        // Code requests end here with a toast, so the listener hears only of the reset and the
        // binding.
        if (tag == HttpHelperTag.Http_Tag_Email_Get_Verify_Code || tag == HttpHelperTag.Http_Tag_Phone_Get_Verify_Code) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_code_sent"));
        } else if (mListener != null) {
            mListener.onDone(tag);
        }
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int code, Map<String, String> requestData, String msg) {
        getMvpView().dismissLoadView();
        getMvpView().showToast(msg);
    }

    public interface OnDoneListener {
        void onDone(HttpHelperTag tag);
    }
}
