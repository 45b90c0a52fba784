/*
 * RecyclerView adapter that lists FAQ entries as numbered titles and passes a tapped entry to a
 * listener. Rows come from the list the constructor adopts, or from an empty list, and replaceFaqs
 * refills that same list before redrawing all rows. Layout and view ids are looked up by name
 * through ResourceUtils.
 */
package com.app.login_ky.ui.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.ViewHolder> {

    /**
     * Starts empty so that a null list given to the constructor still yields zero rows.
     */
    private List<Faq> faqs = new ArrayList<>();
    private OnFaqClickListener listener;

    public FaqListAdapter(List<Faq> list,  OnFaqClickListener onFaqClickListener) {
        if(list!=null){
            // Keeps the caller's list itself, so a later replaceFaqs clears and refills the
            // caller's list too.
            faqs = list;
        }
        listener = onFaqClickListener;
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public void replaceFaqs(List<Faq> faqsList) {
        // Clearing comes before the null check, so a null argument leaves the adapter empty rather
        // than unchanged.
        faqs.clear();
        if (faqsList != null) {
            faqs.addAll(faqsList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_faq_list_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Faq faq = faqs.get(position);
        // Numbering is one-based: position 0 shows as "1." followed by the title.
        holder.titleView.setText(position + 1 + "." + faq.getTitle());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and clicks are then ignored.
                if (listener != null) {
                    listener.onFaqClick(faq);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl"));
            titleView = itemView.findViewById(ResourceUtils.getViewId("faqtitle_tv"));

        }
    }

    public interface OnFaqClickListener {
        void onFaqClick(Faq faq);
    }

}
