/*
 * Shows the reply thread of one feedback in a RecyclerView, one row per ReplyBean, each row with a
 * label and the reply text. The adapter keeps its own list, which updateData refills from a
 * FindbackBean, so a caller can show a newer thread without building a new adapter.
 */
package com.app.login_ky.ui.custom_new.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply thread of one feedback: each entry labelled as the user's own ("2") or the service's answer.
 */
public class FindBackDetailListAdapter extends RecyclerView.Adapter<FindBackDetailListAdapter.ViewHolder> {
    /**
     * A copy of the bean's replies. Later changes to the bean's own list are not shown until
     * updateData is called again.
     */
    private final List<ReplyBean> mReplies = new ArrayList<>();

    public FindBackDetailListAdapter(FindbackBean bean) {
        updateData(bean);
    }

    public void updateData(FindbackBean bean) {
        mReplies.clear();
        // A null bean or a null reply list leaves the adapter empty. It does not fail.
        if (bean != null && bean.getReplies() != null) {
            mReplies.addAll(bean.getReplies());
        }
        // The whole list is redrawn, since no per-row changes are worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mReplies.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("feedback_detail_item_layout"), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReplyBean reply = mReplies.get(position);
        // The label has only two choices. Type "2" gets the user's label, and every other type
        // gets the service label, so a reply of type "1" and one of type "3" are both labelled as
        // the service.
        holder.label.setText(ResourceUtils.getStringId("2".equals(reply.getType()) ? "ky_feed_back_my_answer" : "ky_feed_back_server"));
        holder.content.setText(reply.getContent());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView content;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_lable"));
            content = itemView.findViewById(ResourceUtils.getViewId("feedback_detail_item_text_content"));
        }
    }
}
