/*
 * Shows the title and text of one FAQ entry on its own dialog page. newInstance stores both
 * strings in the fragment's arguments under the keys "title" and "content". fillViewHolder
 * inflates the layout at dialog size and calls initView, which reads those arguments into the two
 * text views. The back button pops this page off the dialog stack.
 */
package com.app.login_ky.feedback.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class FaqDetailFragment extends SupportBaseFragment implements View.OnClickListener {
    View rootView;

    /**
     * Both strings default to empty, so a fragment created without newInstance, and therefore
     * without arguments, shows blank text instead of failing.
     */
    String title = "";
    String content = "";

    public FaqDetailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * The "title" and "content" keys written here must match the keys initView reads. Otherwise
     * the page falls back to the empty defaults.
     */
    public static FaqDetailFragment newInstance(ISupportDialog supportDialog, String title, String content) {
        FaqDetailFragment fragment = new FaqDetailFragment(supportDialog);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_faq_detail_fragment"));
        viewHolder.addView(rootView, layoutParams);

        // initView needs rootView, so it runs only after the layout has been inflated and
        // attached.
        initView();
    }

    public void initView() {
        if (getArguments() != null) {
            // The empty default also covers a Bundle that lacks one of the keys.
            title = getArguments().getString("title", "");
            content = getArguments().getString("content", "");
        }
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        TextView tv_title = rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_title"));
        TextView tv_content = rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_con"));
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {//返回
            // Popping returns to the screen that started this page, which FaqFragment does when an
            // entry is tapped.
            pop();
        }
    }
}
