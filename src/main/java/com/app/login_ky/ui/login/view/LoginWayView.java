package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * The presenter also lists "logout" as an option, alongside account and guest.
 */
public interface LoginWayView extends BaseView {

    /**
     * 选择登录方式的回调
     * @param type
     *      登录方式（account账号登录 guest游客登录）
     */
    void onLoginWaySelected(String type);

}
