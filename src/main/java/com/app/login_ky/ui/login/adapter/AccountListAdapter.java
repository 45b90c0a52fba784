package com.app.login_ky.ui.login.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.List;

/**
 * The remembered account emails (newest last), newest first; a row shows the email and hands the
 * entry to the listener.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
    private final List<String> mAccounts;
    private final AccountSelectListener mListener;

    public AccountListAdapter(AccountSelectListener listener) {
        mListener = listener;
        mAccounts = UserInfoOperateUtil.getLoginEmail();
    }

    @Override
    public int getItemCount() {
        return mAccounts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int height = parent.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_height"));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String entry = mAccounts.get(mAccounts.size() - 1 - position);
        ((TextView) holder.itemView).setText(entry.split(",", 2)[0]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAccountSelected(entry);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface AccountSelectListener {
        void onAccountSelected(String message);
    }
}
