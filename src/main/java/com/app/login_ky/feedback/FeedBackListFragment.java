/*
 * Lists feedback items page by page in the support dialog, with pull-to-refresh and load-more from
 * the SmartRefresh layout. fillViewHolder inflates the layout and calls initView, which wires the
 * refresh callbacks and the adapter and then loads page 1. Refresh resets pageIndex to 1 and
 * load-more increments it before asking the presenter. showFeedBackList and loadDataFail then use
 * pageIndex to tell which kind of request finished. Tapping an item opens its detail page.
 */
package com.app.login_ky.feedback;

import android.view.View;
import android.view.ViewGroup;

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
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FeedBackListFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    private View backButton;
    private RecyclerView recyclerView;
    private FeedBackListAdapter adapter;
    private FeedBackPresenter presenter;

    /**
     * One-based page number shared by the refresh and load-more callbacks and the result handlers;
     * pageSize asks for ten items per request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    View rootView;
    private RefreshLayout refreshLayout;

    public FeedBackListFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup groupView) {
        //动态计算dialog 的 width height
        int width = 0, height = 0;
        width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_check_feedbck_fragment"));
        groupView.addView(rootView, layoutParams);
        initView();
    }

    public void initView() {
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        backButton = rootView.findViewById(ResourceUtils.getViewId("back_ib"));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));

        // These header strings are static fields of ClassicsHeader, so setting them here changes
        // the text for every header that reads them, not only this page's.
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";
        refreshLayout = rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, so showFeedBackList replaces the list.
                pageIndex = 1;
                loadFeedBacks(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; for example, from page 2 it requests page 3.
                pageIndex++;
                loadFeedBacks(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no items; clicking an item starts the detail page with that
        // item's id.
        adapter = new FeedBackListAdapter(null, new FeedBackListAdapter.OnFeedBackClickListener() {
            @Override
            public void onFeedBackClick(CheckFeedBackBean.ItemsBean item) {
                start(FeedBackDetailFragment.newInstance(item.getId(), mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new FeedBackPresenter(this);
        // Only this first load passes true for isShowDialog; refresh and load-more pass false,
        // since the header and footer show their progress.
        loadFeedBacks(true);
    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            // Back pops only this page, while the detail and submit pages pop twice.
            pop();
        }
    }


    public static FeedBackListFragment newInstance(ISupportDialog dialog) {
        return new FeedBackListFragment(dialog);
    }


    private void loadFeedBacks(boolean isShowDialog) {
        presenter.getFeedBackList(pageIndex, pageSize, isShowDialog);
    }

    @Override
    public void showFeedBackDetail(FeedBackDetail detail) {

    }

    @Override
    public void showQuestionTypes(List<QuestionType> questionTypes) {

    }

    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> feedBacks) {
        // pageIndex 1 means a first load or a refresh, whose result replaces the items and closes
        // the header. Later pages are appended and close the footer as successful; for example,
        // two full pages give twenty rows.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            adapter.replaceItems(feedBacks);
        } else {
            refreshLayout.finishLoadMore(true);
            adapter.appendItems(feedBacks);
        }
    }

    /**
     * A failed first load or refresh leaves pageIndex at 1 and does not call finishRefresh here.
     */
    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // A failed load-more ends its footer and stays on the page it had.
        if (pageIndex > 1) {
            pageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showReplies(List<ReplyBean> replies) {

    }


}
