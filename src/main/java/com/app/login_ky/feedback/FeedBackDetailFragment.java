/*
 * Shows one feedback item's title, description and replies inside the support dialog.
 * fillViewHolder inflates the layout into the host group and calls initView, which reads
 * FEED_BACK_ID from the arguments and asks the presenter for the detail. showFeedBackDetail then
 * sets the texts, records whether replies are allowed and requests the replies, and showReplies
 * fills the list the adapter draws. The replies are requested only once canReply is set, because
 * canReply decides whether a footer row is appended.
 */
package com.app.login_ky.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.dialog.feedback.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.mvp.view.FeedBackView;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.view.MoreTextView;

import java.util.ArrayList;
import java.util.List;

//反馈详情
public class FeedBackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    View rootView;

    private FeedBackPresenter presenter;
    private TextView titleView;
    private MoreTextView contentView;
    private RecyclerView recyclerView;
    private FeedBackDetailListAdapter adapter;

    /**
     * Read from the FEED_BACK_ID argument; stays 0 if no arguments were set.
     */
    private int feedBackId;

    /**
     * The same list object is handed to the adapter, so showReplies edits it in place instead of
     * replacing it.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    /**
     * Set from the detail's can_reply in showFeedBackDetail; false until then.
     */
    private boolean canReply = false;


    public FeedBackDetailFragment(ISupportDialog dialog) {
        super(dialog);
    }

    private void initView() {
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        titleView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_title"));
        contentView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_content"));
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_recycleview"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FeedBackDetailListAdapter(replies);
        // Tapping the footer row opens the reply form for the same feedback id, read at tap time.
        adapter.setListener(new FeedBackDetailListAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                start(FeedBackSubmitFragment.newInstance(feedBackId, mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);

        View.inflate(mContext, ResourceUtils.getLayoutId("feedback_reply_foot_layout"), null);
        // The id is read before the detail request, which needs it.
        if (getArguments() != null) {
            this.feedBackId = getArguments().getInt("FEED_BACK_ID");
        }

        presenter = new FeedBackPresenter(this);
        presenter.getFeedBackDetail(this.feedBackId);
    }

    @Override
    public void showReplies(List<ReplyBean> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        if (canReply) {
            // When replies are allowed, one extra row is appended after the received replies; for
            // example, two replies give three rows.
            this.replies.add(new ReplyBean("3", "", ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillViewHolder(ViewGroup groupView) {
        //动态计算dialog 的 width height
        int width = 0, height = 0;
        width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The root view is attached at ky_dialog_width by ky_dialog_height pixels, unlike the list
        // and submit pages, which use ky_dialog_height_long.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_feed_back_detail_fragment"));
        groupView.addView(rootView, layoutParams);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            // Back pops twice and then starts a new list page rather than returning to an earlier
            // one.
            pop();
            pop();
            start(FeedBackListFragment.newInstance(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("feec_back_detail_img_spread")) {
        }
    }

    public static FeedBackDetailFragment newInstance(int feedBackId, ISupportDialog dialog) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment(dialog);
        Bundle args = new Bundle();
        args.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {
        titleView.setText(detail.getTitle());
        contentView.setText(detail.getDescription());
        // A null can_reply would throw here. Only the exact string "1" enables replying; any other
        // value disables it.
        if (detail.getCan_reply().equals("1")) {
            canReply = true;
        } else {
            canReply = false;
        }
        // Replies are fetched only after canReply is known, so showReplies can decide on the
        // footer row.
        presenter.getReplies(this.feedBackId);
    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void showQuestionTypes(List<QuestionType> questionTypes) {

    }

    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> feedBacks) {

    }
}
