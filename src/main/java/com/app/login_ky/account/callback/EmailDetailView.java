/*
 * Callback that hands the view an email detail bean to display.
 */
package com.app.login_ky.account.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.EmailDetailBean;

public interface EmailDetailView extends BaseView {
    void showEmailDetail(EmailDetailBean bean);
}
