/*
 * Opens login-related dialogs on the Activity that ActivityStack reports as the top one. Each
 * method does nothing when there is no top Activity. startUserCenter differs: it also needs stored
 * login info, logs an error when either is missing, and picks a LoginPageDialog or a
 * UserCenterDialog from the info's upgraded flag.
 */
package com.app.login_ky.utils;

import android.app.Activity;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.dialog.LoginPageDialog;
import com.app.login_ky.dialog.usercenter.UserCenterDialog;

/**
 * Description: 启动登录界面管理类
 */
public class LaunchUtils {

    public static LaunchUtils instance;

    public static LaunchUtils getInstance() {
        if (instance == null) {
            instance = new LaunchUtils();
        }
        return instance;
    }

    /**
     * 启动selectTag类型登录弹窗
     */
    public void startPageByTag(int selectTag) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            new LoginPageDialog(activity, selectTag).show();
        }
    }

    /**
     * 启动selectTag和title为style类型登录弹窗
     */
    public void startPageByTag(int selectTag, String title) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            new LoginPageDialog(activity, selectTag, title).show();
        }
    }

    public void startAuthName() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            new LoginPageDialog(activity, 10004);
        }
    }

    /**
     * 启动个人中心
     */
    public void startUserCenter() {
        Activity activity = ActivityStack.getTopActivity();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (activity != null && loginInfoBean != null) {
            // An upgraded value of 0 opens LoginPageDialog with tag 10008; any other value opens
            // the user center.
            if (loginInfoBean.getUpgraded() == 0) {
                //游客展示注册页面
                new LoginPageDialog(activity, 10008).show();
            } else {
                new UserCenterDialog(activity).show();
            }
        } else {
            // This branch is also reached when an Activity exists but no login info is stored,
            // even though the message mentions only the Activity.
            KyLog.e("获取栈顶Activity失败");
        }
    }
}
