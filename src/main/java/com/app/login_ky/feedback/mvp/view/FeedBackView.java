package com.app.login_ky.feedback.mvp.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;

import java.util.List;

/**
 * <pre>
 *     desc  : 反馈功能相关接口
 * </pre>
 */
public interface FeedBackView extends BaseView {

    // 显示问题类型列表
    void showQuestionTypes(List<QuestionType> types);

    // 显示反馈列表
    void showFeedBackList(List<CheckFeedBackBean.ItemsBean> items);

    // 显示反馈详情
    void showFeedBackDetail(FeedBackDetail bean);

    // 显示反馈回复
    void showReplies(List<ReplyBean> replies);

    // 显示反馈提交成功
    void showSubmitSuccess();
}
