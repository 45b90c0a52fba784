/*
 * Lets the user write a reply to one feedback item and sends it through the presenter.
 * fillViewHolder inflates the form into the host group and calls initView, which reads
 * FEED_BACK_ID and wires the close, back and submit buttons. Submit checks that the text is not
 * empty and that the tap is not a double click before calling submitReply. On success, and on
 * back, the page pops twice and starts a new detail page for the same id.
 */
package com.app.login_ky.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.dialog.feedback.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.mvp.view.FeedBackView;

import java.util.List;

public class FeedBackSubmitFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {

    View rootView;

    private EditText contentEdit;
    private Button submitButton;
    private FeedBackPresenter presenter;
    /**
     * Taken from the FEED_BACK_ID argument in initView; 0 when no arguments are set.
     */
    private int feedBackId;
    /**
     * Filled by validateContent and sent by the submit click, so it holds the text read on the
     * latest submit tap.
     */
    private String content;

    public FeedBackSubmitFragment(ISupportDialog dialog) {
        super(dialog);
    }

    public static FeedBackSubmitFragment newInstance(int feedBackId, ISupportDialog dialog) {
        FeedBackSubmitFragment fragment = new FeedBackSubmitFragment(dialog);
        Bundle args = new Bundle();
        args.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty text shows the ky_feed_back_desc_not_empty toast and blocks the submit.
     * Whitespace-only text such as "  " passes, since only an exact empty string is rejected.
     */
    private boolean validateContent() {
        content = contentEdit.getText().toString();
        if (content == null || content.equals("")) {
            showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return false;
        }
        return true;
    }

    private void initView() {
        if (getArguments() != null) {
            feedBackId = getArguments().getInt("FEED_BACK_ID");
        }
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        contentEdit = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_edit_content"));
        submitButton = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_btn_submit"));
        submitButton.setOnClickListener(this);
        presenter = new FeedBackPresenter(this);
    }

    @Override
    public void fillViewHolder(ViewGroup groupView) {
        //动态计算dialog 的 width height
        int width = 0, height = 0;
        width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("feedback_contion_inquiry_layout"));
        groupView.addView(rootView, layoutParams);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
            pop();
            start(FeedBackDetailFragment.newInstance(feedBackId, mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("feedback_contion_btn_submit")) {
            if (validateContent()) {
                // Validation runs before the double-click check, so an empty submit always shows
                // the toast. A valid tap that NoDoubleClickUtils reports as a double click sends
                // nothing.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The id is sent as a string; for example, 42 becomes "42".
                    presenter.submitReply(feedBackId + "", content);
                }
            }
        }
    }

    @Override
    public void showSubmitSuccess() {
        // After a successful reply the page pops twice and starts a new detail page for the same
        // id, which fetches the detail and its replies again.
        pop();
        pop();
        start(FeedBackDetailFragment.newInstance(feedBackId, mSupportDialog));
    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {

    }

    @Override
    public void showQuestionTypes(List<QuestionType> questionTypes) {

    }

    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> feedBacks) {

    }

    @Override
    public void showReplies(List<ReplyBean> replies) {

    }

}
