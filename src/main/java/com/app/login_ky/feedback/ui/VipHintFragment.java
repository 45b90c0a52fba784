/*
 * Shows a VIP promotion page in the support dialog, with an unlock button and a seven-day
 * checkbox. initView reads the stored VIP config for the background image. If the unlock button
 * was tapped before, it moves straight on to VipKfFragment. The checkbox state is kept as an
 * expiry time in milliseconds, stored through UserInfoOperateUtil: ticking saves now plus seven
 * days, unticking saves an empty string, and on opening the box shows ticked only while that time
 * is still in the future.
 */
package com.app.login_ky.feedback.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.utils.UploadUtil;

import java.util.Calendar;

public class VipHintFragment extends SupportBaseFragment implements View.OnClickListener{
    View rootView;
    SDKConfigBean.VipConfig vipConfig=null;
    ImageView checkIcon;
    /**
     * Mirrors the selected state of checkIcon; onClick always changes the two together.
     */
    boolean checked=false;
    public VipHintFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }
    public static VipHintFragment newInstance(ISupportDialog mSupportDialog) {
        return new VipHintFragment(mSupportDialog);
    }

    /**
     * Example: opened at noon on day 1, this stores the epoch milliseconds for noon on day 8 as a
     * decimal string.
     */
    private void saveTrialTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR,7);
        long tomorrow = calendar.getTimeInMillis();
        UserInfoOperateUtil.saveVipTime(tomorrow+"");
    }
    @Override
    public void fillViewHolder(ViewGroup container) {
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_vip_hint_fragment")));
        initView();
    }

    public void initView() {
        vipConfig= UserInfoOperateUtil.getVipInitBean();
        // A remembered unlock tap forwards to the contact screen at once, but the rest of this
        // view is still set up.
        if(UserInfoOperateUtil.getVipClick()){
            start(VipKfFragment.newInstance(mSupportDialog));
        }
        ImageView vipBg=rootView.findViewById(ResourceUtils.getViewId("vip_bg"));
        UploadUtil uploadUtil=new UploadUtil();
        // The background image comes from the URL in the stored VIP config.
        uploadUtil.getImageViewVip(vipBg,vipConfig.getBackground_url(),true);
        View viewKf=rootView.findViewById(ResourceUtils.getViewId("unlock_vip"));
        viewKf.setOnClickListener(this);
        View unCheckView=rootView.findViewById(ResourceUtils.getViewId("uncheck_7day"));
        unCheckView.setOnClickListener(this);
        checkIcon=rootView.findViewById(ResourceUtils.getViewId("img_uncheck_7day"));
            // An empty stored value means unticked. A value that does not parse as a long is
            // caught here and also leaves the box unticked.
            try{
                if(!TextUtils.isEmpty(UserInfoOperateUtil.getVipTime())){
                    long time=Long.parseLong(UserInfoOperateUtil.getVipTime());
                    if(System.currentTimeMillis()<time){
                        checkIcon.setSelected(true);
                        checked=true;
                    }
                }
            }catch (Exception e){

            }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() ==ResourceUtils.getViewId("unlock_vip")){
            // Remembered, so the next time this page opens it skips straight to the contact
            // screen.
            UserInfoOperateUtil.saveVipClick(true);
           start(VipKfFragment.newInstance(mSupportDialog));
        }else  if(view.getId() ==ResourceUtils.getViewId("uncheck_7day")){
            if(!checked){
                checkIcon.setSelected(true);
                checked=true;
                saveTrialTime();
            }else{
                checkIcon.setSelected(false);
                checked=false;
                // Saving an empty string makes initView treat the box as unticked next time.
                UserInfoOperateUtil.saveVipTime("");
            }
        }
    }

}
