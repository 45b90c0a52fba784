/*
 * Acts as its own AccountDeleteView. onCreate sets the title by type and asks a new
 * LoginController for the agreement texts. The text is filled in only when showResultCode reports
 * RESULT_AGREEMENT, which happens during onCreate when the texts are already cached. The loading
 * and delete-info callbacks do nothing, and failures show a toast.
 */
package com.app.login_ky.dialog.notice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.account.callback.AccountDeleteView;
import com.app.login_ky.account.manage.presenter.LoginController;

/**
 * Shows an agreement: type 1 the user (subscription) agreement, 0 the privacy policy.
 */
public class NoticeDialog extends Dialog implements AccountDeleteView {
    private final Activity mActivity;
    private final int mType;
    private TextView mContent;

    public NoticeDialog(Activity activity, int type) {
        super(activity);
        mActivity = activity;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_dialog_notice"));
        ((TextView) findViewById(ResourceUtils.getViewId("ky_agreement_title"))).setText(
                ResourceUtils.getStringId(mType == 1 ? "ky_user_agreement" : "ky_privacy_agreement"));
        // Looked up before the request below, because a cached answer calls showResultCode right
        // away and needs this view.
        mContent = findViewById(ResourceUtils.getViewId("ky_agreement_content"));
        findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        new LoginController(this).openAgreement(mActivity);
    }

    @Override
    public void showResultCode(int result) {
        // Any other result code is not for this dialog and leaves the text as it is.
        if (result == LoginController.RESULT_AGREEMENT) {
            mContent.setText(LoginController.getAgreement(mType));
        }
    }

    @Override
    public void showDeleteInfo(int result, DeleteInfo info) {
    }

    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void dismissLoadView() {
    }

    @Override
    public void showToast(int message) {
        // Turns the string resource id into text through the activity, then shows it like any
        // other message.
        showToast(mActivity.getString(message));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(mActivity, message);
    }
}
