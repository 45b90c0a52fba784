/*
 * Shows a RecyclerView list of contact methods taken from a VIP config, keeping only entries whose
 * status is 1. Each row shows the platform icon and the text "platform:id". Tapping a row passes
 * the id to the copy listener. Depending on the entry's link type, the row's button either opens
 * the URL through the system or shows it in a QR code dialog. The context for these button actions
 * is captured from the parent view when rows are created.
 */
package com.app.login_ky.ui.custom_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.feedback.ui.VipKfFragment;
import com.app.login_ky.ui.dialog.QrCodeDialog;
import com.app.login_ky.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

public class VipKfListAdapter extends RecyclerView.Adapter<VipKfListAdapter.ViewHolder> {
    /**
     * Holds only the enabled links. It starts as an empty list, so a null config in the
     * constructor gives zero rows rather than a null list.
     */
    private List<SDKConfigBean.Link> links = new ArrayList<>();
    /**
     * Called with the platform id when a row is tapped. It is stored as passed and called without
     * a null check.
     */
    VipKfFragment.OnCopyListener listener;
    /**
     * Set in onCreateViewHolder from the parent view, so the button click handlers can use it only
     * after a row has been created.
     */
    private Context context;

    @Override
    public int getItemCount() {
        if (links != null) {
            return links.size();
        }
        return 0;
    }

    public VipKfListAdapter(SDKConfigBean.VipConfig vipConfig, VipKfFragment.OnCopyListener listener) {
        if (vipConfig != null) {
            loadLinks(vipConfig);
        }
        this.listener = listener;
    }

    //初始化联系方式列表
    private void loadLinks(SDKConfigBean.VipConfig vipConfig) {
        // Keeps the config's order and adds each entry whose status equals 1; any other status
        // drops the entry.
        List<SDKConfigBean.Link> connections = vipConfig.getConnections();
        for (SDKConfigBean.Link link : connections) {
            if (link.getStatus() == 1) {
                links.add(link);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one layout, so a single view type 0 is returned.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_vip_item"), parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position indexes the filtered list, so it can differ from the entry's index in the
        // config.
        final SDKConfigBean.Link link = links.get(position);
        //链接图标
        new UploadUtil().getImageViewVip(holder.icon, link.getPlatform_icon(), false);
        //链接号码
        holder.text.setText(link.getPlatform() + ":" + link.getPlatform_id());
        //根据链接类型 设置显示的按钮
        if (link.getPlatform_link_type().equals("link")) {
            // The type string is compared case-sensitively and must be non-null because equals is
            // called on it. For "link", the button sends the URL in an ACTION_VIEW intent so the
            // system picks the app that opens it.
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setText(ResourceUtils.getStringId("ky_vip_lj"));
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(link.getPlatform_link_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });
        } else if (link.getPlatform_link_type().equals("qr_code")) {
            // For "qr_code", the same URL field is treated as an image address and shown in a
            // QrCodeDialog.
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.confirmButton.setText(ResourceUtils.getStringId("ky_vip_qr"));
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new QrCodeDialog(context, link.getPlatform_link_url()).show();
                }
            });
        } else {
            // Any other type hides the button. Because rows are recycled, the two branches above
            // set VISIBLE explicitly rather than relying on the default.
            holder.confirmButton.setVisibility(View.GONE);
        }
        //联系方式复制监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopy(link.getPlatform_id());
            }
        });
    }

    /**
     * Finds the four row views by resource name once per inflated row. The viewType argument is
     * accepted but not used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;
        public LinearLayout itemLayout;
        public Button confirmButton;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            icon = itemView.findViewById(ResourceUtils.getViewId("img_kf_t"));
            text = itemView.findViewById(ResourceUtils.getViewId("tv_kf_t"));
            itemLayout = itemView.findViewById(ResourceUtils.getViewId("ll_kf_item"));
            confirmButton = itemView.findViewById(ResourceUtils.getViewId("ky_button_confirm"));
        }
    }
}
