/*
 * RecyclerView adapter for a feedback thread in which each reply becomes a row. A reply whose type
 * is "3" is drawn as a footer with a button instead of text. getItemViewType maps type "3" to view
 * type 1 and every other type to 0, and that number picks both the layout to inflate and which
 * views the ViewHolder looks up. Plain rows label type "2" as the user's answer in one colour and
 * any other type as the service reply in another. The footer button calls the listener set through
 * setListener.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailListAdapter extends RecyclerView.Adapter<FeedBackDetailListAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list when that list is non-null, and no method here changes it
     * afterwards.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    private OnFooterClickListener listener;

    public FeedBackDetailListAdapter(List<ReplyBean> replyBeans) {
        if (replyBeans != null) {
            replies = replyBeans;
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType() must be non-null, since equals is called on it; for example, type "3" gives 1
        // and "2" gives 0.
        String type = replies.get(position).getType();
        if (type.equals("3")) {
            return 1;
        }
        return 0;
    }

    /**
     * May be called before or after rows are bound, because the click handler reads this field
     * only at click time.
     */
    public void setListener(OnFooterClickListener onFooterClickListener) {
        listener = onFooterClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == 1) {
            // Inflated with the parent and attachToRoot false, so the item's layout params apply
            // while RecyclerView does the attaching.
            view = inflater.inflate(ResourceUtils.getLayoutId("feedback_reply_foot_layout"), parent, false);
            return new ViewHolder(view, viewType);
        }
        view = inflater.inflate(ResourceUtils.getLayoutId("feedback_detail_item_layout"), parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recomputed from the data, so it matches the holder's type as long as the list has not
        // changed since the holder was created.
        int itemViewType = getItemViewType(position);
        // Only type 0 holders have labelView and contentView set, and type 1 holders only
        // confirmButton, so each branch touches just its own views.
        if (itemViewType == 0) {
            ReplyBean replyBean = replies.get(position);
            holder.contentView.setText(replyBean.getContent());
            String type = replyBean.getType();
            // Label and colour are set on every bind, so a recycled row does not keep the other
            // branch's text or colour.
            if (type.equals("2")) {
                holder.labelView.setText(ResourceUtils.getStringId("ky_feed_back_my_answer"));
                holder.contentView.setTextColor(holder.contentView.getResources().getColor(ResourceUtils.getColorId("ky_color_tab_TextColor")));
            } else {
                holder.labelView.setText(ResourceUtils.getStringId("ky_feed_back_server"));
                holder.contentView.setTextColor(holder.contentView.getResources().getColor(ResourceUtils.getColorId("ky_color_1EC800")));
            }
        } else {
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView contentView;
        public Button confirmButton;

        /**
         * viewType decides which ids are looked up, and the fields for the other type stay null.
         */
        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                labelView = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"));
                contentView = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"));
            } else if (viewType == 1) {
                confirmButton = itemView.findViewById(ResourceUtils.getViewId("feedback_reply_foot_btn_contion"));
            }
        }
    }

    public interface OnFooterClickListener {
        public void onFooterClick();
    }
}
