/*
 * Builds a custom toast view from a layout resource and fills in a welcome line with the display
 * name. It also shows a login-type label found by its resource name. The toast appears briefly at
 * the top centre of the screen. typeName turns the account-type constant into the suffix of that
 * string resource name.
 */
package com.app.commom_ky.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commom_ky.global.SwitchConfig;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The welcome toast after a login: "Welcome, name" and the way the player signed in.
 */
public class KyEnterGameToast {

    public static void showShortToast(Context context, String displayName, String accountType) {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast"), null);
        ((TextView) view.findViewById(ResourceUtils.getViewId("ky_enter_game_name")))
                .setText(context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"), displayName));
        // For the guest account type, the name becomes "ky_login_type_" plus
        // SUPPORT_LOGIN_TYPE_GUEST. A typeId of 0 hides the type line instead of passing 0 to
        // getString.
        int typeId = ResourceUtils.getStringId("ky_login_type_" + typeName(accountType));
        TextView type = view.findViewById(ResourceUtils.getViewId("ky_enter_game_type"));
        if (typeId != 0) {
            type.setText(context.getString(typeId));
        } else {
            type.setVisibility(View.GONE);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // With offsets of 0, the toast sits flush at the top, centred horizontally.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Checks the constants in a fixed order using equals on each constant. A null accountType, or
     * any type not listed, matches nothing and gets an empty suffix.
     */
    private static String typeName(String accountType) {
        if (SwitchConfig.LOGIN_TYPE_ACCOUNT.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_ACCOUNT;
        } else if (SwitchConfig.LOGIN_TYPE_GUEST.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_GUEST;
        } else if (SwitchConfig.LOGIN_TYPE_GOOGLE.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_GOOGLE;
        } else if (SwitchConfig.LOGIN_TYPE_FACEBOOK.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_FACEBOOK;
        } else if (SwitchConfig.LOGIN_TYPE_NAVER.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_NAVER;
        } else if (SwitchConfig.LOGIN_TYPE_LINE.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_LINE;
        } else if (SwitchConfig.LOGIN_TYPE_TWITTER.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_TWITTER;
        } else if (SwitchConfig.LOGIN_TYPE_HUAWEI.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_HUAWEI;
        } else if (SwitchConfig.LOGIN_TYPE_PREAMBLE_CODE.equals(accountType)) {
            return SwitchConfig.SUPPORT_LOGIN_TYPE_PREAMBLE_CODE;
        }
        return "";
    }
}
