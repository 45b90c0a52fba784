/*
 * Lists FAQ entries in a RecyclerView and opens one on tap. fillViewHolder inflates the layout at
 * dialog size and calls initView. initView sets up the list and an adapter whose click callback
 * starts FaqDetailFragment with the tapped entry's title and content. It then creates a
 * FaqPresenter bound to this fragment as its FaqView and asks it to load the entries. The
 * presenter's result comes back through showFaqs, which ends any refresh indicator and replaces
 * the adapter's contents.
 */
package com.app.login_ky.feedback.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.feedback.ui.presenter.FaqPresenter;
import com.app.login_ky.feedback.ui.view.FaqView;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FaqFragment extends SupportBaseFragment implements View.OnClickListener,FaqView {
    /**
     * Root of the inflated layout. It is assigned in fillViewHolder before initView looks up child
     * views.
     */
    View rootView;
    private RefreshLayout refreshLayout;
    private View backButton;
    private RecyclerView faqRecyclerView;
    private FaqListAdapter faqAdapter;
    private FaqPresenter presenter;

    public FaqFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_faq_fragment"));
        viewHolder.addView(rootView, layoutParams);

        initView();
    }

    public void initView() {
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);
        // The back button is made visible explicitly here, so the layout need not show it by
        // default.
        backButton.setVisibility(View.VISIBLE);

        faqRecyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        refreshLayout = rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));

        faqRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 创建适配器实例，并将回调接口传递给适配器构造函数
        faqAdapter = new FaqListAdapter(null, new FaqListAdapter.OnFaqClickListener() {
            @Override
            public void onFaqClick(Faq item) {
                // 自定义的点击跳转方法
                start(FaqDetailFragment.newInstance(mSupportDialog,item.getTitle(),item.getContent()));
            }
        });
        faqRecyclerView.setAdapter(faqAdapter);

        // The presenter must exist before loadFaqs runs, because loadFaqs only forwards to it.
        presenter = new FaqPresenter(this);

        // The list is loaded once, with isRefresh set to true. Pull-to-refresh is then turned off,
        // so this call is the screen's only load.
        loadFaqs(true);
        refreshLayout.setEnableRefresh(false);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {//返回
            pop();
        }
    }
    public static FaqFragment newInstance(ISupportDialog supportDialog) {
        return new FaqFragment(supportDialog);
    }

    /**
     * A thin wrapper that passes the refresh flag to presenter.loadFaq. The answer arrives later
     * through showFaqs.
     */
    private void loadFaqs(boolean isRefresh) {
        presenter.loadFaq(isRefresh);
    }

    @Override
    public void showFaqs(List<Faq> faqs) {
        // finishRefresh runs before the data changes, so the refresh indicator is closed whether
        // or not the list is empty.
        refreshLayout.finishRefresh();
        // The adapter's contents are replaced with the new list, not appended to.
        faqAdapter.replaceFaqs(faqs);
    }
}
