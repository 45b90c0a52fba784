package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

/**
 * Called when a login attempt ends, with the name to greet, the account type and login data.
 */
public interface AccountLoginView extends BaseView {

    /**
     * 登录结果回调
     */
    void onLoginResult(String showName, String accountType, LoginBean data);


    /**
     * 取消登录
     */
    void onLoginCancelled();

}
