/*
 * One page of a dialog's page stack that also serves as the MVP view. Loading, toasts and failure
 * messages go through the owner activity of the dialog it was built with, and start and pop hand
 * navigation to that dialog's SupportLayoutHolder.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ToastUtils;

/**
 * One page of an SDK dialog. The dialog's SupportLayoutHolder calls fillViewHolder each time the
 * page comes on top; start and pop move through the dialog's pages.
 */
public abstract class SupportBaseFragment implements BaseView {
    /**
     * start and pop call straight through this, so they need a non-null dialog.
     */
    protected ISupportDialog mSupportDialog;
    protected Activity mContext;
    private Bundle mArguments;

    public SupportBaseFragment(ISupportDialog supportDialog) {
        mSupportDialog = supportDialog;
        if (supportDialog != null) {
            // When no dialog is given, mContext stays null and the toast and loading calls pass it
            // on as it is.
            mContext = supportDialog.getOwnerActivity();
        }
    }

    public abstract void fillViewHolder(ViewGroup container);

    public void start(SupportBaseFragment page) {
        mSupportDialog.getLayoutHolder().start(page);
    }

    public void pop() {
        mSupportDialog.getLayoutHolder().pop();
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    @Override
    public void showLoadingView() {
        LoadingUtils.getInstance().showLoading(mContext);
    }

    @Override
    public void dismissLoadView() {
        LoadingUtils.getInstance().dismissLoading();
    }

    @Override
    public void showToast(int resId) {
        // The text is resolved through mContext, so this needs a dialog with an owner activity.
        ToastUtils.showShortToast(mContext, mContext.getString(resId));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void loadDataFail(String msg) {
        // The server's failure message is shown as a short toast.
        ToastUtils.showShortToast(mContext, msg);
    }
}
