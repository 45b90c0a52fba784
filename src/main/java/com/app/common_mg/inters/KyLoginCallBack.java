/*
 * Login outcomes: a KyUserInfo on success, or a code and message on failure, plus logout and exit
 * notices.
 */
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

public interface KyLoginCallBack {
    void onLoginSuccess(KyUserInfo kyUserInfo);

    void onLoginFailure(int code, String msg);

    void onLogout();

    void exitGame();
}
