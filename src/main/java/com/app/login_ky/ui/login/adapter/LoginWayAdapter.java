/*
 * Binds a list of supported login ways to RecyclerView rows, each row being one TextView whose
 * background, label and text style are picked from the way's type string. onCreateViewHolder
 * inflates the row and stores the parent's context in a field, and onBindViewHolder needs that
 * field for setTextAppearance, so binding depends on a holder having been created first. A second
 * pass reads the "conutry" manifest meta value and, for "th", replaces the background for five
 * types. Taps pass a double-click guard and then hand the type string to the listener given to the
 * constructor.
 */
package com.app.login_ky.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.ui.login.LoginFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.ViewHolder> {
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter and the
     * caller share one list, and getItemCount and binding read it as it is at the time.
     */
    private List<SDKConfigBean.SupportLoginBean> loginWays = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Set only in onCreateViewHolder, so it is null until the first holder has been created.
     */
    Context context;
    /**
     * Compared with LoginFragmentFactory.TYPE_LOGIN_HOME to choose between the login label and the
     * binding label on the account row.
     */
    int scene;

    public LoginWayAdapter(int scene, SupportLayoutHolder supportLayoutHolder, List<SDKConfigBean.SupportLoginBean> supportLoginBeans, OnItemClickListener listener) {
        this.loginWays = supportLoginBeans;
        this.listener = listener;
        this.scene = scene;
    }

    @Override
    public int getItemCount() {
        // The row count always follows the shared list, so adding or removing items needs a notify
        // call to keep rows in step.
        return loginWays.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SDKConfigBean.SupportLoginBean loginWay = loginWays.get(position);
        for (int i = 0; i < loginWays.size(); i++) {
            if (TextUtils.equals(loginWays.get(i).getType(), "huawei")) {
            }
        }
        // A recycled row may still show the label of the way it showed before.
        holder.iconView.setText("");
        // Only account, guest, logout and preamble_code set a label and a text style; mobile and
        // the social types show their background drawable with the empty text set above.
        if (TextUtils.equals(loginWay.getType(), "account")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector"));

            // For example, a scene equal to TYPE_LOGIN_HOME labels the account row with
            // ky_login_account_title_2, and any other scene labels it with ky_account_binding.
            if (scene == LoginFragmentFactory.TYPE_LOGIN_HOME) {
                holder.iconView.setText(ResourceUtils.getStringId("ky_login_account_title_2"));
            } else {
                holder.iconView.setText(ResourceUtils.getStringId("ky_account_binding"));
            }
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_account_style"));
        } else if (TextUtils.equals(loginWay.getType(), "mobile")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "guest")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("ky_login_guest_title"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_newstyle"));
        } else if (TextUtils.equals(loginWay.getType(), "naver")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_naver_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "line")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_line_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "twitter")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_twitter_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "facebook")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "google")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_google_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "huawei")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector"));
        } else if(TextUtils.equals(loginWay.getType(),"logout")){
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("change_account_content"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_quit_style"));
        } else if (TextUtils.equals(loginWay.getType(), "preamble_code")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_preamble_code_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("ky_login_preamble_code"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
        }

        // This runs after the type chain, so for "th" it overrides the background chosen above
        // while keeping the label and style. Other values match no case and leave the first choice
        // in place.
        String conutry = MetaUtils.getMetaValue(holder.itemView.getContext(), "conutry");
        switch (conutry) {
            case "th":
                if (TextUtils.equals(loginWay.getType(), "account")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector_th"));
                } else if (TextUtils.equals(loginWay.getType(), "huawei")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector_th"));
                } else if (TextUtils.equals(loginWay.getType(), "facebook")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector_th"));
                } else if (TextUtils.equals(loginWay.getType(), "guest")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector_th"));
                } else if (TextUtils.equals(loginWay.getType(), "mobile")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector_th"));
                }
                break;
        }

        // A new listener is set on every bind so that the closure captures this row's loginWay,
        // and a recycled holder reports its current type, not the type it showed before.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that NoDoubleClickUtils flags as a double click is dropped before it
                // reaches the listener.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(loginWay.getType());
                }
            }
        });

    }

    /**
     * Holds only the label view; the background, text and click handler are all set again on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view id is looked up by name through ResourceUtils, as are every layout,
            // drawable, string and style in this adapter.
            iconView = itemView.findViewById(ResourceUtils.getViewId("login_way_img_icon"));
        }
    }

    /**
     * Receives the raw type string of the tapped row, for example "guest" or "logout".
     */
    public interface OnItemClickListener {
        public void onItemClick(String type);
    }
}
