/*
 * Shows the customer-service menu inside the support dialog and sends each button to its screen.
 * fillViewHolder inflates the layout at the dialog's width and long height, adds it to the holder,
 * and then calls initView to attach click handlers. The find-service, question-record and FAQ
 * buttons push GmCustomFragment, FeedBackListFragment and FaqFragment onto the dialog's stack. The
 * back button closes the whole dialog.
 */
package com.app.login_ky.feedback.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class CustomHomeFragment extends SupportBaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. initView and onClick look up their buttons through it, so it
     * must be set before either runs.
     */
    View view;

    public CustomHomeFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static CustomHomeFragment newInstance(ISupportDialog supportDialog) {
        return new CustomHomeFragment(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // Both sizes are read from named dimension resources, so the panel matches the dialog's
        // size for the long layout used by the other feedback screens.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        view = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_home_fragment"));
        viewHolder.addView(view, layoutParams);

        // initView looks up buttons under view, so it must run after view is assigned and added
        // above.
        initView();
    }

    public void initView() {
        view.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);

        Button find_custom = view.findViewById(ResourceUtils.getViewId("ky_button_find_custom"));
        find_custom.setOnClickListener(this);
        Button question_record = view.findViewById(ResourceUtils.getViewId("ky_button_question_record"));
        question_record.setOnClickListener(this);
        Button faq = view.findViewById(ResourceUtils.getViewId("ky_button_faq"));
        faq.setOnClickListener(this);
    }

    /**
     * View ids are resolved by resource name at click time and compared in turn. An id that
     * matches none of the four names is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_button_find_custom")) {//找客服
            // GmCustomFragment and FeedBackListFragment are built with their constructors, while
            // FaqFragment uses its factory; all three share this dialog through mSupportDialog.
            start(new GmCustomFragment(mSupportDialog));
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_question_record")) {//问题记录
            start(new FeedBackListFragment(mSupportDialog));
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_faq")) {//常见问题
            start(FaqFragment.newInstance(mSupportDialog));
        } else if (view.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back dismisses the whole support dialog through mSupportDialog instead of popping a
            // fragment as the other screens do.
            mSupportDialog.onDialogDismiss();
        }
    }
}
