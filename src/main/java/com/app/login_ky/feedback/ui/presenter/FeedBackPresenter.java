/*
 * Runs the feedback requests for a FeedBackView: image upload, submitting new feedback or a reply,
 * paging the user's feedback list, loading one record's replies and closing a record. Each request
 * method builds a parameter map, mostly including the logged-in user's id, and hands it to a new
 * AppCompatRepository with an HTTP tag and a result class. The repository then calls
 * onLoadDataSuccess or loadDataFail on this presenter. onLoadDataSuccess switches on the tag to
 * dismiss the loading view and call the matching view callback, so the tag a request uses decides
 * which callback runs.
 */
package com.app.login_ky.feedback.ui.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.CustomWT;
import com.app.login_ky.bean.FindBackClose;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.feedback.ui.view.FeedBackView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public FeedBackPresenter(FeedBackView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadDataFail(String errorMsg) {
        super.loadDataFail(errorMsg);
        // Dismissed after the base handling, so a failed request clears the loading view even if
        // the request was started without showing it.
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag httpHelperTag, BaseApiResponse response) {
        switch (httpHelperTag) {
            // Single and multiple uploads both map to PicUpload. Null data produces no callback.
            case Http_Tag_PIC_UPLOAD:
            case Http_Tag_PIC_UPLOADS:
                getMvpView().dismissLoadView();
                PicUpload upload = (PicUpload) response.getData();
                if (upload != null) {
                    getMvpView().onPicUploaded(upload);
                }
                break;
            case Http_Tag_Post_FeedBack:
                getMvpView().dismissLoadView();
                // A new submission and a reply share onSubmitDone, so the view cannot tell them
                // apart by which callback runs.
                getMvpView().onSubmitDone();
            break;
            case Http_Tag_Check_FeedBack:
                getMvpView().dismissLoadView();
                CheckFeedBackBean bean=(CheckFeedBackBean) response.getData();
                // Null data skips showFeedBacks; only the loading view is dismissed.
                if(bean !=null){
                    getMvpView().showFeedBacks(bean.getItems());
                }
            break;
            case Http_Tag_FeedBack_Reply_List:
                getMvpView().dismissLoadView();
                FindbackBean data=(FindbackBean) response.getData();
                // Unlike the list case, null data is passed on to the view.
                getMvpView().showReplyList(data);
                break;
            case Http_Tag_FeedBack_Close:
                getMvpView().dismissLoadView();
                getMvpView().onFeedBackClosed();
                break;
            case Http_Tag_Post_FeedBack_reply:
                getMvpView().dismissLoadView();
                getMvpView().onSubmitDone();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the multi-file upload tag whatever the number of files; the result arrives through
     * onPicUploaded.
     */
    public void uploadPics(List<File> files) {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestUploads(requestMap, files, HttpInterfaceConfig.HttpHelperTag.Http_Tag_PIC_UPLOADS, PicUpload.class, this);
    }
    /**
     * 提交问题描述包
     *
     * @param pathList     问题图片的地址
     * @param desc         问题描述
     * @param server       服务区名
     * @param name         角色名
     * @param roleId       角色Id
     * @param category     问题分类
     * @param submitBean   问题提交一些额外参数
     * @param questionTime 提交时间
     */
    public void submitFeedBack(String pathList, String desc, String server, String name, String roleId,
                               int category, CustomWT submitBean, String questionTime) {
        // An empty or null description shows a toast and sends nothing.
        if (TextUtils.isEmpty(desc)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            getMvpView().dismissLoadView();
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        requestMap.put("content", desc);
        requestMap.put("images", pathList);
        requestMap.put("app_name", SDKSetUtils.getAppName());
        requestMap.put("server", server);
        // SignUtils.handleRoleName also receives the map, and the name it returns is what goes
        // into role_name.
        name = SignUtils.handleRoleName(requestMap, name);
        requestMap.put("role_name", name);
        requestMap.put("role_id", roleId);
        // Numbers are sent as decimal strings; for example, category 3 becomes "3".
        requestMap.put("category", category+"");
        // submitBean is dereferenced here, so it must not be null. The payment, event, report and
        // unblock fields are all sent whatever the category.
        requestMap.put("device", submitBean.getModel());
        requestMap.put("os_version", submitBean.getOs());
        requestMap.put("network_type", submitBean.getNetwork());
        requestMap.put("pay_way", submitBean.getPayType());
        requestMap.put("pay_amount", submitBean.getPayAmout());
        requestMap.put("pay_order_id", submitBean.getPayOrder());
        requestMap.put("activity_name", submitBean.getEventName());
        requestMap.put("activity_time", submitBean.getEventTime());
        requestMap.put("tip_off_role_name", submitBean.getReportingRole());
        requestMap.put("tip_off_server", submitBean.getReportingServer());
        requestMap.put("tip_off_reason", submitBean.getReportingReason());
        requestMap.put("request_remove_role_name", submitBean.getPlayerRole());
        requestMap.put("request_remove_server", submitBean.getPlayerServer());
        requestMap.put("request_remove_reason", submitBean.getUnblockReason());
        requestMap.put("time", questionTime);
        // The user id is read from the stored login info at the moment of sending.
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        repository.doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }

    public void submitReply(String pathList, String desc ,String id) {
        // Same empty-description check as submitFeedBack, but this one does not dismiss the
        // loading view.
        if (TextUtils.isEmpty(desc)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();

        requestMap.put("id",id);
        requestMap.put("content", desc);
        requestMap.put("images", pathList);
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        repository.doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack_reply, AppCompatOperateBean.class, this);
    }
//获取反馈列表
    public void loadFeedBackList(int page, int pageSize, boolean visible){
        if (visible) {
            getMvpView().showLoadingView();
        }
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        LoginInfoBean infoBean = UserInfoOperateUtil.getLoginUserInfo();
        // Without a logged-in user id nothing is sent and only the loading view is dismissed, so
        // neither showFeedBacks nor loadDataFail is called.
        if (infoBean == null || infoBean.getUser_id() == null) {
            getMvpView().dismissLoadView(); // 关闭loading
            return;
        }
        requestMap.put("user_id", infoBean.getUser_id());
        // page and pageSize are sent as strings, for example "2" and "30".
        requestMap.put("page",page+"");
        requestMap.put("pageSize", pageSize+"");
        repository.doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }

    /*
     * 获取反馈详情
     */
    public void loadReplyList(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        requestMap.put("id", id+"");
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // The id is also passed as a separate string argument alongside the map.
        repository.doGetRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List,id+"", FindbackBean.class, this);
    }

    /**
     * Posts the close request; on success the view is told through onFeedBackClosed.
     */
    public void closeFeedBack(int id){
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        requestMap.put("id", id+"");
        requestMap.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        repository.doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Close, FindBackClose.class, this);
    }
}
