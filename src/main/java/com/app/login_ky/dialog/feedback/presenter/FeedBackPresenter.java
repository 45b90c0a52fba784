/*
 * Sends the feedback requests of the older pages and routes each answer by its tag to one
 * FeedBackView method. The list, the detail and the replies are GET requests; the reply submission
 * is a POST. Each request carries the logged-in user's id. Detail and replies also pass the
 * feedback id to the repository as an extra argument besides the map. Every successful answer
 * hides the loading view, whether or not the request showed it.
 */
package com.app.login_ky.dialog.feedback.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.feedback.mvp.view.FeedBackView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The older feedback pages: the list, one feedback's detail and replies, and continuing a feedback.
 */
public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public FeedBackPresenter(FeedBackView mvpView) {
        super(mvpView);
    }

    /**
     * Keeps the base handling of the message, then hides the loading view so a failed request does
     * not leave it showing.
     */
    @Override
    public void loadDataFail(String errorMsg) {
        super.loadDataFail(errorMsg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse response) {
        getMvpView().dismissLoadView();
        switch (httpHelperTag) {
            case Http_Tag_Check_FeedBack:
                // A missing list sends nothing to the view, which keeps what it already shows.
                CheckFeedBackBean list = (CheckFeedBackBean) response.getData();
                if (list != null) {
                    getMvpView().showFeedBackList(list.getItems());
                }
                break;
            case Http_Tag_FeedBack_Detail:
                FeedBackDetail detail = (FeedBackDetail) response.getData();
                if (detail != null) {
                    getMvpView().showFeedBackDetail(detail);
                }
                break;
            case Http_Tag_FeedBack_Reply_List:
                FindbackBean thread = (FindbackBean) response.getData();
                // Unlike the list and the detail, the replies always reach the view: a missing
                // thread or a missing replies list becomes an empty list.
                getMvpView().showReplies(thread == null || thread.getReplies() == null ? new ArrayList<>() : thread.getReplies());
                break;
            case Http_Tag_Post_Contion_FeedBack:
                // The body of the submission's answer is not read; any success counts.
                getMvpView().showSubmitSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * page and pageSize go as decimal strings, so page 2 and pageSize 10 send "2" and "10".
     * Passing showLoading as false lets a caller load without the loading view.
     */
    public void getFeedBackList(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        requestMap.put("page", page + "");
        requestMap.put("pageSize", pageSize + "");
        new AppCompatRepository().doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }

    public void getFeedBackDetail(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new AppCompatRepository().doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Detail, id + "", FeedBackDetail.class, this);
    }

    /**
     * No loading view is shown here, yet the answer still hides it. The id goes both into the map
     * and as the extra argument.
     */
    public void getReplies(int id) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("id", id + "");
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new AppCompatRepository().doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, id + "", FindbackBean.class, this);
    }

    /**
     * Here id is already a string, unlike the int of the other calls. It goes with the text and
     * the user id as a POST.
     */
    public void submitReply(String id, String content) {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("id", id);
        requestMap.put("content", content);
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_Contion_FeedBack, AppCompatOperateBean.class, this);
    }
}
