/*
 * Callbacks through which the feedback pages get their results: the feedback list, one reply
 * thread, an uploaded picture, and the end of a submit or a close.
 */
package com.app.login_ky.feedback.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.util.List;

/**
 * What the feedback presenter tells its pages.
 */
public interface FeedBackView extends BaseView {

    void showFeedBacks(List<CheckFeedBackBean.ItemsBean> items);

    void showReplyList(FindbackBean bean);

    void onPicUploaded(PicUpload upload);

    void onSubmitDone();

    void onFeedBackClosed();
}
