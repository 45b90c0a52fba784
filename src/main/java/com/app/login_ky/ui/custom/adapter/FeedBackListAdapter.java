/*
 * RecyclerView adapter that lists submitted feedback items and passes a tapped item to a listener.
 * Each row shows a numbered content line, the creation time and a status tag. Status "0" and any
 * unmatched status share one text style and "1" gets another, while each of the three cases shows
 * its own status string. replaceItems clears and refills the single row list, appendItems extends
 * it, and both then redraw every row. The Context used for styles is captured in
 * onCreateViewHolder, so binding relies on a holder having been created first.
 */
package com.app.login_ky.ui.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {

    /**
     * The constructor may swap in the caller's list, and replaceItems and appendItems then change
     * that caller's list as well.
     */
    private List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();
    private OnFeedBackClickListener listener;
    /**
     * Set from the parent each time a holder is created, and null until then.
     */
    private Context context;

    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> itemsBeans, OnFeedBackClickListener onFeedBackClickListener) {
        if (itemsBeans != null) {
            items = itemsBeans;
        }
        listener = onFeedBackClickListener;
    }

    public void replaceItems(List<CheckFeedBackBean.ItemsBean> itemsBeans) {
        items.clear();
        // itemsBeans must be non-null here, since it is passed straight to addAll.
        items.addAll(itemsBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds rows at the end and shows them.
     */
    public void appendItems(List<CheckFeedBackBean.ItemsBean> itemsBeans) {
        items.addAll(itemsBeans);
        // notifyDataSetChanged redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with a null parent, so the item root's layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_feed_list_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CheckFeedBackBean.ItemsBean item = items.get(position);
        // getStatus() must be non-null, because equals is called on it.
        String status = item.getStatus();
        // For example, "0" shows ky_custom_status_1 in tab_guest_style and "1" shows
        // ky_custom_status_2 in tab_select_style. Any other value, such as "2", shows
        // ky_custom_status_3 in tab_guest_style.
        if (status.equals("0")) {
            holder.typeView.setText(ResourceUtils.getStringId("ky_custom_status_1"));
            holder.typeView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
        } else if (status.equals("1")) {
            holder.typeView.setText(ResourceUtils.getStringId("ky_custom_status_2"));
            holder.typeView.setTextAppearance(context, ResourceUtils.getStyleId("tab_select_style"));

        } else {
            holder.typeView.setText(ResourceUtils.getStringId("ky_custom_status_3"));
            holder.typeView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
        }
        // Numbering is one-based: position 4 shows "5." followed by the content.
        holder.titleView.setText(position + 1 + "." + item.getContent());
        holder.timeView.setText(item.getCreated_at());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and taps are then ignored.
                if (listener != null) {
                    listener.onFeedBackClick(item);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView typeView;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceUtils.getViewId("feed_back_title_tv"));
            timeView = itemView.findViewById(ResourceUtils.getViewId("feed_time"));
            typeView = itemView.findViewById(ResourceUtils.getViewId("feed_type"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));

        }
    }

    public interface OnFeedBackClickListener {
        void onFeedBackClick(CheckFeedBackBean.ItemsBean item);
    }

}
