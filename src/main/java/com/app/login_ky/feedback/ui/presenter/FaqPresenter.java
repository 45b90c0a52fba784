/*
 * Fetches the FAQ list for a FaqView and delivers it through showFaqs. loadFaq can show the
 * loading view, then sends a GET with no parameters tagged Http_Tag_FAQ. The repository reports
 * back to this presenter. On success the loading view is dismissed before the data is passed on;
 * on failure it is dismissed after the base handling.
 */
package com.app.login_ky.feedback.ui.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.feedback.ui.view.FaqView;

import java.util.HashMap;
import java.util.List;

public class FaqPresenter extends BasePresenter<FaqView> {
    public FaqPresenter(FaqView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadDataFail(String errorMsg) {
        super.loadDataFail(errorMsg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse response) {
        switch (httpHelperTag) {
            case Http_Tag_FAQ:
                getMvpView().dismissLoadView();
                // The data is cast without a check; Faq.class is the result class the request
                // passed to the repository.
                List<Faq> list = (List<Faq>) response.getData();
                getMvpView().showFaqs(list);
                break;
            // Other tags get no handling.
            default:
                break;
        }
    }

    public void loadFaq(boolean visible) {
        if (visible) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FAQ, Faq.class, this);
    }
}
