/*
 * Base class for dialog fragments. onCreate applies the dialog style, onCreateView inflates the
 * subclass layout and sets up the window, and onViewCreated passes the view to initView.
 * Subclasses must supply the layout id, gravity and initView; they may override width, height,
 * style and touch-outside cancelling. show removes any fragment already added under the same tag
 * before adding this one.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.commom_ky.utils.ResourceUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 获取弹框样式
     *
     * @return
     */
    protected int getDialogStyle() {
        return ResourceUtils.getStyleId("normal_style_dialog");
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * 初始化Dialog内容
     */
    protected void initDialog() {
        // Runs from onCreateView, after the style from onCreate has been applied to the dialog.
        setCanceledOnTouchOutside(getCanceledOnTOuchOutSide());
        Window curWin = getDialog().getWindow();
        // Removing the decor view padding makes the window size come only from the layout params
        // below.
        curWin.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = curWin.getAttributes();
        // A width or height of 0 means wrap content; any other value is used as is. For example,
        // an override that returns MATCH_PARENT (-1) gives a full-width window.
        if (getDialogWidth() == 0) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = getDialogWidth();
        }
        if (getDialogHeight() == 0) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = getDialogHeight();
        }
        lp.gravity = getGravity();
        curWin.setAttributes(lp);
    }

    /**
     * 返回Dialog的宽度
     *
     * @return
     */
    protected int getDialogWidth() {
        return 0;
    }

    /**
     * 返回Dialog的高度
     *
     * @return
     */
    protected int getDialogHeight() {
        return 0;
    }

    /**
     * 返回Dialog的位置
     *
     * @return
     */
    protected abstract int getGravity();

    /**
     * 设置是否可以触摸dialog外部结束
     *
     * @return
     */
    protected boolean getCanceledOnTOuchOutSide() {
        return false;
    }

    /**
     * Does nothing when there is no dialog yet.
     */
    protected void setCanceledOnTouchOutside(boolean cancel) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Returns false when there is no dialog.
     */
    protected boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    protected void setDialogCancelable(boolean flag) {
        if (getDialog() != null) {
            getDialog().setCancelable(flag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, this.getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        View mRootView = inflater.inflate(getLayoutId(), container, false);
        initDialog();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView(view);
    }

    /**
     * Changes gravity after setup; does nothing if the dialog doesn't exist.
     */
    protected void setGravity(int gravity) {
        if (getDialog() != null) {
            Window curWin = getDialog().getWindow();
            WindowManager.LayoutParams lp = curWin.getAttributes();
            lp.gravity = gravity;
            curWin.setAttributes(lp);
        }
    }

    public void show(Activity activity, String tag) {
        show(activity, null, tag);
    }

    public void show(Activity activity, Bundle bundle, String tag) {
        // With a null activity, the method returns here or at the manager check below, so nothing
        // is shown.
        if (activity == null) {
            if (isShowing()) {
                return;
            }
        }

        FragmentManager manager = null;
        // Only a FragmentActivity supplies a fragment manager; any other activity makes the method
        // return without showing.
        if (activity instanceof FragmentActivity) {
            manager = ((FragmentActivity) activity).getSupportFragmentManager();
        }

        if (manager == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        // Removing an earlier fragment under the same tag in the same transaction stops two copies
        // from stacking.
        Fragment preFrament = manager.findFragmentByTag(tag);
        if (preFrament != null) {
            fragmentTransaction.remove(preFrament);
        }

        if (bundle != null) {
            setArguments(bundle);
        }

        // DialogFragment.show adds this fragment to the transaction with the tag and commits it.
        show(fragmentTransaction, tag);
    }
}
