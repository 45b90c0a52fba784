/*
 * Callback that delivers account module entries to a view, one per feature slot, plus the account
 * string.
 */
package com.app.login_ky.account.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

public interface UserModulesView extends BaseView {

    /**
     * Slots are positional, so callers must keep the argument order: each parameter receives one
     * module bean, and function6 and function7 carry no feature name here.
     */
    void showUserModules(UserModuleBean.FbUserModulesBean bindEmail,
                         UserModuleBean.FbUserModulesBean bindPhone,
                         UserModuleBean.FbUserModulesBean changePassword,
                         UserModuleBean.FbUserModulesBean cancel,
                         UserModuleBean.FbUserModulesBean changePhone,
                         UserModuleBean.FbUserModulesBean changeEmail,
                         UserModuleBean.FbUserModulesBean function6,
                         UserModuleBean.FbUserModulesBean function7,
                         String account);
}
