/*
 * Builds the list of login-method entries for a login screen and binds it to a RecyclerView,
 * relaying taps back to the view. showLoginWays starts from the supported login types configured
 * in SDKSetUtils. On the home screen it appends a guest entry; on any other screen it keeps only
 * account entries and appends a logout entry. The adapter gets the current screen type and the
 * holder, and each item click is passed to LoginWayView.onLoginWaySelected as a type string.
 */
package com.app.login_ky.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.LoginFragmentFactory;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.List;

public class LoginWayPresenter extends BasePresenter<LoginWayView> {

    public LoginWayPresenter(LoginWayView view) {
        super(view);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse t) {

    }

    /**
     * 展示登录方式
     *
     * @param holder
     * @param context
     * @param recyclerView
     * @param currentType
     */
    public void showLoginWays(final SupportLayoutHolder holder, Context context,
                               RecyclerView recyclerView, int currentType) {
        // A null result is replaced by an empty list, so the later add and size calls work on an
        // empty list.
        List<SDKConfigBean.SupportLoginBean> list = SDKSetUtils.getSupportLoginType();
        if (list == null) {
            list = new ArrayList<>();
        }
        // On the home screen every configured type is kept and guest is added last, e.g. [account,
        // google] becomes [account, google, guest].
        if (currentType == LoginFragmentFactory.TYPE_LOGIN_HOME) {
            list.add(new SDKConfigBean.SupportLoginBean("guest",""));
        } else {
            //除游客登录外其它方式登出时只显示账号登录
            for (int i = 0; i < list.size(); i++) {
                // The i-- after remove makes up for later elements shifting down to index i, so
                // the one that moved is checked next; e.g. [google, account, line] is reduced to
                // [account] before logout is appended.
                if (!TextUtils.equals(list.get(i).getType(), "account")) {
                    list.remove(i);
                    i--;
                }
            }
            list.add(new SDKConfigBean.SupportLoginBean("logout",""));
        }

        if (list.size() > 0) {
            // A one-column grid lays the entries out as a single vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }
        LoginWayAdapter adapter = new LoginWayAdapter(currentType, holder, list, new LoginWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String type) {
                // getMvpView is read when the click happens, not when the adapter is built, so the
                // view the presenter holds at that moment receives the type.
                getMvpView().onLoginWaySelected(type);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
