/*
 * Shows the VIP contact page: a background taken from the stored VIP config and, only when that
 * config's status is 1, a list of contact entries whose copy action puts text on the clipboard.
 * fillViewHolder inflates the layout and calls initView. The close button dismisses the whole
 * support dialog through mSupportDialog. OnCopyListener links VipKfListAdapter back to this
 * fragment, which holds the Context needed for the clipboard and for toasts.
 */
package com.app.login_ky.feedback.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.custom_new.adapter.VipKfListAdapter;
import com.app.login_ky.utils.UploadUtil;

public class VipKfFragment extends SupportBaseFragment implements View.OnClickListener{
    View dialogView;
    RecyclerView kfRecyclerView;
    SDKConfigBean.VipConfig vipConfig=null;
    public VipKfFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }
    public static VipKfFragment newInstance(ISupportDialog mSupportDialog) {
        return new VipKfFragment(mSupportDialog);
    }
    @Override
    public void fillViewHolder(ViewGroup container) {
        container.addView(dialogView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_vip_fragment")));
        initView();
    }

    public void initView() {
        vipConfig= UserInfoOperateUtil.getVipInitBean();
        ImageView vipBg=dialogView.findViewById(ResourceUtils.getViewId("vip_bg"));
        UploadUtil uploadUtil=new UploadUtil();
        uploadUtil.getImageViewVip(vipBg,vipConfig.getBackground_url(),true);
        View viewClose=dialogView.findViewById(ResourceUtils.getViewId("vip_close"));
        viewClose.setOnClickListener(this);
        kfRecyclerView=dialogView.findViewById(ResourceUtils.getViewId("ky_vip_kf"));
        kfRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Any other status leaves the list without an adapter, so no entries appear.
        if(vipConfig.getStatus() ==1){
            kfRecyclerView.setAdapter(new VipKfListAdapter(vipConfig, new OnCopyListener() {
                @Override
                public void onCopy(String info) {
                    // A failure in clipboard access or string lookup is caught and ignored, so the
                    // user just gets no toast.
                    try{
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData cd = ClipData.newPlainText("Label", info);
                        cm.setPrimaryClip(cd);
                        int stringId = ResourceUtils.getStringId("vip_copy");
                        // An id of zero is treated as no such string resource, and the toast then
                        // shows only the copied text. Otherwise the resource text is appended
                        // right after the copied text.
                        if(stringId !=0){
                            String message=mContext.getString(stringId);
                            showToast(info+message);
                        }else{
                            showToast(info);
                        }
                    }catch (Exception e){

                    }

                }
            }));
        }

    }
    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceUtils.getViewId("vip_close")){
            // Dismisses the dialog itself, not just this page.
            mSupportDialog.onDialogDismiss();
        }
    }
    /**
     * Callback the adapter uses to hand the text to copy back to the fragment.
     */
    public interface OnCopyListener {
        void onCopy(String info);
    }
}
