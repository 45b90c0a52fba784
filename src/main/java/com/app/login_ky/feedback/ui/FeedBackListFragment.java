/*
 * Shows the signed-in user's feedback records as a paged list inside the support dialog, and opens
 * a record's detail when it is tapped. fillViewHolder inflates the layout at fixed dialog
 * dimensions and calls initView, which sets up the refresh layout, the adapter and a
 * FeedBackPresenter, then requests page 1 with a loading view. The presenter answers through
 * showFeedBacks or loadDataFail. Both read the shared page counter to decide whether the result
 * replaces the list or extends it. Load-more increments page before it requests, so the callbacks
 * see the page that was asked for.
 */
package com.app.login_ky.feedback.ui;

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
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.feedback.ui.presenter.FeedBackPresenter;
import com.app.login_ky.feedback.ui.view.FeedBackView;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人反馈的记录
 */
public class FeedBackListFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    /**
     * Created in initView, so requestData cannot run before that method has set it.
     */
    private FeedBackPresenter presenter;
    View dialogView;

    private RecyclerView recyclerView;
    private FeedBackListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page of the most recent request. showFeedBacks treats 1 as a fresh list and any
     * higher number as a page to append.
     */
    private int page=1;
    /**
     * Sent as pageSize with every list request.
     */
    private int pageSize=30;
    private View backView;
    private TextView nullHintView;
    /**
     * Passed to the adapter when it is built, and later used to decide whether the empty hint
     * shows. It is replaced on page 1 and extended on later pages, alongside the adapter's own
     * data.
     */
    private List<CheckFeedBackBean.ItemsBean> items=new ArrayList<>();
    public FeedBackListFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Width and height come from dimension resources looked up by name, so the list panel
        // takes the long dialog size.
        int w = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int h = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
        container.addView(
                dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_find_detail_fragment")), layoutParams);
        initView();
    }

    public void initView() {
        backView = dialogView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        recyclerView = dialogView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        nullHintView=dialogView.findViewById(ResourceUtils.getViewId("title_null_hint"));
        nullHintView.setVisibility(View.GONE);
        // These assign static fields of ClassicsFooter, and they are set before the footer below
        // is created.
        ClassicsFooter.REFRESH_FOOTER_FINISH = mContext.getString(ResourceUtils.getStringId("ky_custom_refesh_finish_hint"));
        ClassicsFooter.REFRESH_FOOTER_LOADING = mContext.getString(ResourceUtils.getStringId("ky_custom_refesh_loading_hint"));
        refreshLayout = dialogView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
              // A pull-to-refresh restarts from page 1, so showFeedBacks replaces the list.
              page=1;
              requestData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               // The page advances first, so the request and its later callback both use the new
               // page. loadDataFail steps it back if the request fails.
               page++;
               requestData(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FeedBackListAdapter(items, new FeedBackListAdapter.OnFeedBackClickListener() {
            @Override
            public void onFeedBackClick(CheckFeedBackBean.ItemsBean bean) {
                // Opens the detail screen for the tapped record in the same dialog.
                start(FeedBackFragment.newInstance(bean,mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);
        presenter=new FeedBackPresenter(this);
        // Only this first load shows the loading view. Refresh and load-more requests pass false
        // and rely on the refresh layout's own indicator.
        requestData(true);
        // Pull-to-refresh is switched off after the listeners are set, so from here on only
        // load-more changes the page.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            start(new CustomHomeFragment(mSupportDialog));
        }
    }
    @Override
    public void showFeedBacks(List<CheckFeedBackBean.ItemsBean> list) {
        // Example: page 1 with 5 rows replaces the list, then page 2 with 3 rows appends them,
        // giving 8 rows and a hidden hint.
        if(page ==1){
            refreshLayout.finishRefresh();
            items=list;
            adapter.replaceItems(list);
        }else{
            refreshLayout.finishLoadMore(true);
            items.addAll(list);
            adapter.appendItems(list);
        }
        // Checked after either branch. An empty first page shows the hint, while an empty later
        // page keeps the earlier rows and the hint stays hidden.
        if (items.size() == 0) {
            nullHintView.setVisibility(View.VISIBLE);
        } else {
            nullHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataFail(String msg) {
        // The base handling of the message runs first. A failed first page leaves page at 1 and
        // leaves the refresh layout untouched.
        super.loadDataFail(msg);
        // A failed load-more ends its footer and stays on the page it had.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * This callback and the other empty ones below belong to FeedBackView and have no work to do
     * on the list screen.
     */
    @Override
    public void showReplyList(FindbackBean findBean) {

    }

    @Override
    public void onPicUploaded(PicUpload upload) {

    }

    @Override
    public void onSubmitDone() {

    }



    /**
     * Sends the current page; visible only controls whether the presenter shows its loading view.
     */
    private void requestData(boolean visible){
        presenter.loadFeedBackList(page,pageSize,visible);
    }
    @Override
    public void onFeedBackClosed() {

    }
}
