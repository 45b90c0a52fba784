/*
 * Bottom-anchored dialog that shows the minors' payment limits and asks the user for a birthday.
 * Pressing the confirm button with all three fields filled opens a second, non-cancelable
 * confirmation dialog. Accepting it sends the zero-padded date through PayRealNamePresenter. The
 * presenter's callback notifies the listener and closes this dialog on success, or shows the error
 * as a toast on failure. Call setOnDialogClickListener before the user can tap a button, because
 * listener is used without a null check.
 */
package com.app.pay_ky.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.pay_ky.entity.PayRealNameAduit;
import com.app.pay_ky.inters.PayAduitCallBack;
import com.app.pay_ky.ui.presenter.PayRealNamePresenter;

public class PayRealDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept from the constructor because onCreate and the click handlers need it for strings,
     * toasts and the layout manager.
     */
    Context mContext;

    Button ky_button_cancel;
    Button ky_button_login;

    /**
     * Created in onCreate, so it stays null until the dialog has been shown for the first time.
     */
    PayRealNamePresenter mPayRealNamePresenter;

    /**
     * Set through setOnDialogClickListener. It is called on cancel and on a successful save.
     */
    private OnDialogClickListener listener;
    EditText ky_pay_real_y;
    EditText ky_pay_real_m;
    EditText ky_pay_real_d;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceUtils.getViewId("ky_button_cancel")) {
            // The listener is told about the cancel before the dialog closes.
            listener.onCancel();
            dismiss();
        } else if (viewId == ResourceUtils.getViewId("ky_button_login")) {
            // Only checks that each field is non-empty, and the text is passed on exactly as
            // typed.
            if (!TextUtils.isEmpty(ky_pay_real_y.getText().toString()) && !TextUtils.isEmpty(ky_pay_real_m.getText().toString())
                    && !TextUtils.isEmpty(ky_pay_real_d.getText().toString())) {
                // The year, month and day text fill the resource's three format arguments in that
                // order, e.g. "1990", "5", "3".
                String cont = String.format(mContext.getString(ResourceUtils.getStringId("ky_pay_real_birthday_cont_2")), ky_pay_real_y.getText().toString(),
                        ky_pay_real_m.getText().toString(), ky_pay_real_d.getText().toString());
                // Builds an HTML body: the first message, then the formatted date and the hint on
                // their own lines in red.
                String content = mContext.getString(ResourceUtils.getStringId("ky_pay_real_birthday_cont_1"))
                        + "<br><font color='#FF0000'>" + cont + "<br>"
                        + mContext.getString(ResourceUtils.getStringId("ky_pay_real_birthday_hint"))
                        + "</font>";
                KyChangeAccountDialog normalDialog = new KyChangeAccountDialog(mContext,
                        mContext.getString(ResourceUtils.getStringId("ky_pay_real_birthday_title")),
                        content,
                        mContext.getString(ResourceUtils.getStringId("ky_pay_real_OK")),
                        mContext.getString(ResourceUtils.getStringId("ky_pay_real_cancel")));
                normalDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Pad month and day to two digits (yyyy-MM-dd)
                            String month = ky_pay_real_m.getText().toString();
                            String day = ky_pay_real_d.getText().toString();
                            if (month.length() < 2) {
                                month = "0" + month;
                            }
                            if (day.length() < 2) {
                                day = "0" + day;
                            }
                            // The year is joined with the padded month and day, e.g. "1990", "5",
                            // "3" becomes "1990-05-03".
                            mPayRealNamePresenter.setUserBirthday(ky_pay_real_y.getText().toString() + "-" + month + "-" + day);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancel() {
                        // The anonymous listener has no dismiss of its own, so this closes the
                        // enclosing PayRealDialog. Declining the confirmation therefore closes the
                        // birthday form too, without calling listener.onCancel.
                        dismiss();
                    }
                });
                normalDialog.setContentFont(content, 17);
                // Outside touches and the back key cannot close the confirmation, so the user must
                // pick one of its two buttons.
                normalDialog.setCanceledOnTouchOutside(false);
                normalDialog.setCancelable(false);
                normalDialog.show();
            } else {
                // If any field is empty, a hint toast is shown and the dialog stays open.
                ToastUtils.showShortToast(mContext, mContext.getString(ResourceUtils.getStringId("ky_pay_real_time_hint")));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through ResourceUtils.
        setContentView(ResourceUtils.getLayoutId("ky_pay_realname_activity"));
        RecyclerView ky_pay_real_list = findViewById(ResourceUtils.getViewId("ky_pay_real_list"));
        ky_button_cancel = findViewById(ResourceUtils.getViewId("ky_button_cancel"));
        ky_button_login = findViewById(ResourceUtils.getViewId("ky_button_login"));
        ky_button_cancel.setOnClickListener(this);
        ky_button_login.setOnClickListener(this);
        ky_pay_real_y = findViewById(ResourceUtils.getViewId("ky_pay_real_y"));
        ky_pay_real_m = findViewById(ResourceUtils.getViewId("ky_pay_real_m"));
        ky_pay_real_d = findViewById(ResourceUtils.getViewId("ky_pay_real_d"));
        RealListAdapter adapter = new RealListAdapter();
        // A one-column grid lays the limit entries out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        ky_pay_real_list.setLayoutManager(layoutManager);
        ky_pay_real_list.setAdapter(adapter);
        // On failure the dialog stays open so the user can retry. On success the listener is
        // notified before the dialog closes.
        mPayRealNamePresenter = new PayRealNamePresenter(new PayAduitCallBack() {
            @Override
            public void onPayFailure(int code, String error) {
                ToastUtils.showShortToast(mContext, error);
            }

            @Override
            public void onPaySuccess(PayRealNameAduit responseInfo) {
                listener.onConfirm();
                dismiss();
            }
        });

    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Gravity is reapplied on every show so the window sits at the bottom of the screen.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Each constructor stores the context for later use in onCreate and the click handlers.
     */
    public PayRealDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PayRealDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected PayRealDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
}
