package com.app.commom_ky.base.mvp;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

/**
 * Receives the answers of AppCompatRepository. The repository calls the three-argument
 * onLoadDataSuccess and the five-argument loadDataFail; by default each hands on to the shorter
 * form, and the four-argument loadDataFail tells the view (if any) through loadDataFail(msg).
 */
public abstract class BasePresenter<V extends BaseView> {
    private V mMvpView;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        mMvpView = view;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response);

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response,
                                  Map<String, String> requestData) {
        onLoadDataSuccess(tag, response);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> requestData,
                             String msg, BaseApiResponse response) {
        loadDataFail(tag, code, requestData, msg);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> requestData,
                             String msg) {
        loadDataFail(msg);
    }

    public void loadDataFail(String msg) {
        if (mMvpView != null) {
            mMvpView.loadDataFail(msg);
        }
    }
}
