/*
 * Builds the agreement page as an anonymous SupportBaseFragment. It inflates its layout into the
 * dialog container, sets the title by type and the text from LoginController's cache, and pops
 * itself when back is pressed.
 */
package com.app.login_ky.account.manage.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.account.manage.presenter.LoginController;

/**
 * The agreement page: 1 the user agreement, any other type the privacy policy, with the text that
 * LoginController loaded before opening it.
 */
public class AgreementPageFactory {

    /**
     * The text is read once, when the view is filled, so it shows what LoginController holds at
     * that moment, or an empty string if nothing has loaded. Type 1 chooses the user agreement's
     * title and text; any other value chooses the privacy ones.
     */
    public static SupportBaseFragment create(ISupportDialog dialog, final int type) {
        return new SupportBaseFragment(dialog) {
            @Override
            public void fillViewHolder(ViewGroup container) {
                View root = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_agreement"));
                container.addView(root);
                ((TextView) root.findViewById(ResourceUtils.getViewId("ky_agreement_title"))).setText(
                        ResourceUtils.getStringId(type == 1 ? "ky_user_agreement" : "ky_privacy_agreement"));
                ((TextView) root.findViewById(ResourceUtils.getViewId("ky_agreement_content"))).setText(LoginController.getAgreement(type));
                root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop();
                    }
                });
            }
        };
    }
}
