package com.app.login_ky.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.utils.LaunchUtils;

/**
 * The float ball over the game's window. A tap spreads its menu (the float panel's shown items and the
 * account center); it folds again by itself after a while. Safe to use after destroy().
 */
public class FloatView extends FrameLayout implements View.OnClickListener {
    private static final long FOLD_DELAY = 5000;
    private final OnFloatBallClickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mMenu;
    private boolean mDestroyed;

    private final Runnable mFold = new Runnable() {
        @Override
        public void run() {
            mMenu.setVisibility(GONE);
        }
    };

    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        mListener = listener;
        LinearLayout row = new LinearLayout(context);
        TextView ball = new TextView(context);
        ball.setId(ResourceUtils.getViewId("ky_float_ball"));
        ball.setText(ResourceUtils.getStringId("ky_float_ball"));
        ball.setBackgroundResource(ResourceUtils.getDrawableId("ky_float_ball_bg"));
        ball.setOnClickListener(this);
        row.addView(ball);
        mMenu = new LinearLayout(context);
        mMenu.setVisibility(GONE);
        row.addView(mMenu);
        addView(row);
    }

    public void show() {
        if (mDestroyed || getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public boolean isShow() {
        return !mDestroyed && getParent() != null && getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onFloatBallClicked();
        }
        spreadView();
    }

    public void spreadView() {
        if (!isShow()) {
            return;
        }
        mMenu.removeAllViews();
        SDKConfigBean.FloatPanel panel = UserInfoOperateUtil.getFloatPanel();
        if (panel != null && panel.getItems() != null) {
            for (final SDKConfigBean.FloatPanel.Floatitems item : panel.getItems()) {
                if ("0".equals(item.getDisplay()) || TextUtils.isEmpty(item.getUrl())) {
                    continue;
                }
                addItem(item.getName(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMenu.setVisibility(GONE);
                        LaunchUtils.getInstance().startPageByTag(10011, item.getUrl());
                    }
                });
            }
        }
        addItem(getContext().getString(ResourceUtils.getStringId("ky_user_center")), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.setVisibility(GONE);
                LaunchUtils.getInstance().startUserCenter();
            }
        });
        mMenu.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mFold);
        mHandler.postDelayed(mFold, FOLD_DELAY);
    }

    private void addItem(String name, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(name);
        view.setOnClickListener(click);
        mMenu.addView(view);
    }

    public void stopHandler() {
        mHandler.removeCallbacks(mFold);
    }

    public void destroy() {
        stopHandler();
        mDestroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClicked();
    }
}
