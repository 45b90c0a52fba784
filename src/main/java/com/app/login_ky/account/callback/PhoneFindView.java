/*
 * Callback that hands the view a phone find bean to display.
 */
package com.app.login_ky.account.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.PhoneFindBean;

public interface PhoneFindView extends BaseView {
    void showPhoneFind(PhoneFindBean bean);
}
