/*
 * Callbacks through which account deletion reports a result code, with or without deletion
 * details.
 */
package com.app.login_ky.account.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.DeleteInfo;

public interface AccountDeleteView extends BaseView {
    void showDeleteInfo(int result, DeleteInfo info);
    void showResultCode(int result);
}
