/*
 * RecyclerView adapter that shows question types by name and hands a tapped type to a listener.
 * Rows come from the constructor's list, or from an empty list when that is null, and nothing here
 * changes the list afterwards. Layout and view ids are resolved by name through ResourceUtils.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class FeedTypeListAdapter extends RecyclerView.Adapter<FeedTypeListAdapter.ViewHolder> {

    private List<QuestionType> types = new ArrayList<>();
    private OnTypeClickListener listener;

    public FeedTypeListAdapter(List<QuestionType> list,  OnTypeClickListener onTypeClickListener) {
        if(list!=null){
            // The caller's list is kept by reference, so later changes to it appear only after the
            // caller notifies the adapter.
            types = list;
        }
        listener = onTypeClickListener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Held as final so the click handler reports the type bound at this position.
        final QuestionType type = types.get(position);
        holder.nameView.setText(type.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and taps are then ignored.
                if (listener != null) {
                    listener.onTypeClick(type);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));

        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(QuestionType type);
    }

}
