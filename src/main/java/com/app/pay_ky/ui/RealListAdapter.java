/*
 * Shows the minors-protection configuration as rows, each with an age description and an allowed
 * maximum description. The list is read once from UserInfoOperateUtil when the adapter is
 * constructed. A later change to that configuration is not shown until a new adapter is built.
 */
package com.app.pay_ky.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RealListAdapter extends RecyclerView.Adapter<RealListAdapter.ViewHolder> {

    Context mContext;
    private List<SDKConfigBean.Config> lists = new ArrayList<>();

    public RealListAdapter() {
        // This replaces the initial empty list, so the row count is whatever getConfig returns at
        // construction time.
        lists = UserInfoOperateUtil.getProtectionOfMinors().getConfig();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout params are not
        // applied against the parent.
        View mInflate = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_realname_item"), null);
        mContext = parent.getContext();
        return new ViewHolder(mInflate);
    }

    private String formatMoney(int money) {
        // Groups thousands using the default locale's separator, e.g. 12345 becomes "12,345" in an
        // English locale.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(money);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position indexes the config list directly, so rows keep the order getConfig
        // returned.
        SDKConfigBean.Config mConfig = lists.get(position);
        holder.ky_pay_real_item_title.setText(mConfig.getAge_desc());
        holder.ky_pay_real_item.setText(mConfig.getAllow_max_zf_desc());
    }


    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ky_pay_real_item_title;
        public TextView ky_pay_real_item;


        public ViewHolder(View inflate) {
            super(inflate);
            ky_pay_real_item_title = inflate.findViewById(ResourceUtils.getViewId("ky_pay_real_item_title"));
            ky_pay_real_item = inflate.findViewById(ResourceUtils.getViewId("ky_pay_real_item"));
        }
    }
}
