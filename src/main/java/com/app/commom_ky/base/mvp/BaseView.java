/*
 * Callbacks a presenter uses to drive a page's loading and messages.
 */
package com.app.commom_ky.base.mvp;

public interface BaseView {
    void showLoadingView();

    void dismissLoadView();

    void showToast(int resId);

    void showToast(String msg);

    void loadDataFail(String msg);
}
