/*
 * Shows country entries in a RecyclerView and reports the dialing code of the tapped entry. Each
 * entry is a comma-separated string: its first field is the name and its second field is the code.
 * onBindViewHolder shows them as "name  +code" and wires the row click to OnCountryClickListener
 * with the code alone. Rows reuse a question-type item layout, and CountryViewHolder looks up its
 * views by resource name through ResourceUtils.
 */
package com.app.login_ky.ui.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    private OnCountryClickListener listener;
    private List<String> countries = new ArrayList<>();

    public CountryListAdapter(List<String> countries, OnCountryClickListener listener) {
        // A null list leaves the empty default in place, so getItemCount returns 0.
        if (countries != null) {
            this.countries = countries;
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_question_type_item"),
                null);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        String str = countries.get(position);
        // Each entry needs at least two comma-separated fields; e.g. "Japan,81" is shown as "Japan
        // +81" and a tap passes "81". An entry with no comma makes countryArr[1] out of bounds.
        final String[] countryArr = str.split(",");
        str = countryArr[0] + "  +" + countryArr[1];
        holder.nameView.setText(str);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored.
                if (listener != null) {
                    listener.onCountrySelected(countryArr[1]);
                }
            }
        });
    }

    /**
     * Holds the name text and the clickable row container, both resolved at run time from resource
     * names.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        LinearLayout itemLayout;

        CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceUtils.getViewId("question_type_tv"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("question_type_ll"));
        }
    }

    public interface OnCountryClickListener {

        void onCountrySelected(String countryCode);

    }
}
