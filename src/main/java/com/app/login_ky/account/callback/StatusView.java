/*
 * Callback that passes the view a single integer status result.
 */
package com.app.login_ky.account.callback;

import com.app.commom_ky.base.mvp.BaseView;

public interface StatusView extends BaseView {
    void showStatus(int result);
}
