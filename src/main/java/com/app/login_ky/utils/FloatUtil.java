/*
 * Keeps one floating ball view for the process in a static field and manages its lifecycle. Both
 * showFloatView overloads skip contexts listed by FloatNoDisplayUtil. They destroy any existing
 * ball and build a new one through initFloatView, which shows it and then hides it again when the
 * user's float panel setting is missing or is "0". The other methods act only on a ball that
 * exists. The public instance methods are synchronized, so show, hide and stop calls from
 * different threads do not interleave.
 */
package com.app.login_ky.utils;

import android.content.Context;
import android.view.View;

import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;

public class FloatUtil {
    private static FloatUtil instance;

    /**
     * Static, so every caller shares the same ball; it is null until the first successful show
     * call.
     */
    private static FloatView floatView;

    private FloatUtil() {
    }

    public static FloatUtil getInstance() {
        if (instance == null) {
            instance = new FloatUtil();
        }
        return instance;
    }

    /**
     * 初始化浮标
     */
    private void initFloatView(Context context, final FloatView.OnFloatBallClickListener listener) {
        floatView = new FloatView(context, listener);
        floatView.show();
        // A missing float panel config is treated like display "0": the ball is built and shown,
        // then hidden and destroyed at once.
        if (UserInfoOperateUtil.getFloatPanel() == null || UserInfoOperateUtil.getFloatPanel().getDisplay().equals("0")) {
            hideFloatView(context);
        }
    }

    /**
     * 将浮标设为可见
     */
    public synchronized void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏浮标
     */
    public synchronized void hideFloatView(Context context) {
        if (floatView == null) {
            return;
        }
        // The field keeps pointing at the destroyed view afterwards, so isShowing and
        // spreadFloatView still reach it until a showFloatView call replaces it.
        floatView.setVisibility(View.GONE);
        floatView.destroy();
    }

    /**
     * 浮标是否正在显示
     */
    public synchronized boolean isShowing(Context context) {
        if (floatView != null) {
            return floatView.isShow();
        }
        return false;
    }

    /**
     * 展示浮标
     */
    public synchronized void showFloatView(Context context) {
        // Contexts registered in FloatNoDisplayUtil never get a ball, and any existing ball is
        // left as it is.
        if (FloatNoDisplayUtil.getInstance().contains(context)) {
            return;
        }
        // The old ball is destroyed and cleared before a new one is built, so at most one ball
        // exists at a time.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        // Passing null builds the ball without a click listener; the two-argument overload
        // supplies one.
        initFloatView(context, null);
    }

    /**
     * @descriptions 展开浮标界面
     */
    public synchronized void spreadFloatView() {
        if (floatView != null)
            floatView.spreadView();
    }

    /**
     * 关闭浮标上的计时线程
     */
    public synchronized void stopHandler(Context context) {
        // The same FloatNoDisplayUtil exclusion applies here, so a listed context cannot stop the
        // handler of a ball shown from another context.
        if (FloatNoDisplayUtil.getInstance().contains(context)) {
            return;
        }
        if (floatView == null) {
            return;
        }
        floatView.stopHandler();
    }

    /**
     * 展示浮标
     */
    public synchronized void showFloatView(Context context, FloatView.OnFloatBallClickListener listener) {
        if (FloatNoDisplayUtil.getInstance().contains(context)) {
            return;
        }
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        initFloatView(context, listener);
    }

}
