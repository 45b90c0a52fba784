package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

/**
 * Called when a login attempt ends, with an error code, a message and login data.
 */
public interface AccountLoginView extends BaseView {

    /**
     * 登录结果回调
     */
    void onLoginResult(String errorCode, String errorMessage, LoginBean data);


    /**
     * 取消登录
     */
    void onLoginCancelled();

}
