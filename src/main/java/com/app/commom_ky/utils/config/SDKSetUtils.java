/*
 * Reads the app's identity from the platform (package name, label, version, screen size) and the
 * SDK settings kept in AppSharedPreferences. It also holds writers that turn config lists into
 * Gson JSON strings and readers that parse them back. Every platform lookup goes through
 * CommonPartyInit.mContext, so that context must be set before these methods are called. Because
 * lists are stored as JSON, each read builds new objects from the stored text.
 */
package com.app.commom_ky.utils.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK settings kept from the config fetch (SDKConfigPresenter writes the keys read here) and
 * the app's own identity.
 */
public class SDKSetUtils {
    /**
     * The save and get methods below share these preference keys. Renaming one leaves values
     * already saved under the old name unreadable.
     */
    private static final String KEY_PRODUCT_LIST = "ky_product_list";
    private static final String KEY_NOTICE = "ky_notice";
    private static final String KEY_SUPPORT_LOGIN_TYPE = "ky_support_login_type";

    /**
     * Returns whatever CommonPartyInit.mContext holds. Callers that call methods on the result
     * throw NullPointerException while it is still null.
     */
    private static Context context() {
        return CommonPartyInit.mContext;
    }

    /** The app id the server knows this app by: the "appid" setting (the config has no source for it). */
    public static String getAppId() {
        return MetaUtils.getAppID(context());
    }

    /** The game id from the last config, or the "gameid" setting before the first config arrives. */
    public static String getGAME_ID() {
        String gameId = AppSharedPreferences.getString("ky_game_id");
        // An empty stored id means no config value has been saved yet. For example, "" falls back
        // to the setting, while "1001" is returned as is.
        return gameId.isEmpty() ? MetaUtils.getGameID(context()) : gameId;
    }

    public static String getAppName() {
        // The label comes back as a CharSequence that may be styled, and String.valueOf flattens
        // it to plain text.
        return String.valueOf(context().getPackageManager().getApplicationLabel(context().getApplicationInfo()));
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * Looks up this app's own package with no flags. Any failure is swallowed and reported as
     * null, which the two version getters turn into 0 and an empty string.
     */
    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The screen as width*height in pixels. */
    public static String getScreenRatio() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        // Sizes come from the current display metrics, so the order follows the current
        // orientation. A portrait 1080 by 2340 screen gives "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getOpenUid() {
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        // Returns an empty string when nobody is logged in or the login record has no user id, so
        // this method never returns null.
        return info == null || info.getUser_id() == null ? "" : info.getUser_id();
    }

    public static String getUpgradeSwitch() {
        // This reader and the ones after it return the stored string as is, with no parsing and no
        // fallback. Each key must match the one the config writer uses.
        return AppSharedPreferences.getString("ky_sdk_switch_upgrade_account");
    }

    public static String getPayResourceId() {
        return AppSharedPreferences.getString("KY_PAY_RESOURCE_ID");
    }

    public static String getPayUrl() {
        return AppSharedPreferences.getString("KY_PAY_BASE_URL");
    }

    public static String getGoogleCallBack() {
        return AppSharedPreferences.getString("ky_sdk_google_callback");
    }

    public static String getFacebookCallBack() {
        return AppSharedPreferences.getString("ky_facebook_wechat_callback");
    }

    public static String getLineCallBack() {
        return AppSharedPreferences.getString("ky_sdk_line_callback");
    }

    public static String getTwitterCallBack() {
        return AppSharedPreferences.getString("ky_sdk_twitter_callback");
    }

    public static String getHuaWeiCallBack() {
        return AppSharedPreferences.getString("ky_sdk_huawei_callback");
    }

    public static void saveProduct_list(List<SDKConfigBean.ProductList> list) {
        // A null list is stored as an empty string, which getProduct_list reads back as null. An
        // empty list is stored as "[]" and comes back as an empty list.
        AppSharedPreferences.saveString(KEY_PRODUCT_LIST, list == null ? "" : new Gson().toJson(list));
    }

    /** The config's products, or null when the config had none. */
    public static List<SDKConfigBean.ProductList> getProduct_list() {
        String json = AppSharedPreferences.getString(KEY_PRODUCT_LIST);
        if (json.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type, so Gson builds ProductList
        // objects rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<SDKConfigBean.ProductList>>() {
        }.getType());
    }

    public static void saveNotice(SDKConfigBean.NoticeBean notice) {
        // The notice is stored as JSON, and this class has no reader for it.
        AppSharedPreferences.saveString(KEY_NOTICE, new Gson().toJson(notice));
    }

    public static void saveSupportLoginType(List<SDKConfigBean.SupportLoginBean> list) {
        AppSharedPreferences.saveString(KEY_SUPPORT_LOGIN_TYPE, new Gson().toJson(list));
    }

    /** A new list each call, so callers may add and remove entries. */
    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType() {
        String json = AppSharedPreferences.getString(KEY_SUPPORT_LOGIN_TYPE);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // Edits to the returned list are not written back; call saveSupportLoginType to persist
        // them.
        return new Gson().fromJson(json, new TypeToken<ArrayList<SDKConfigBean.SupportLoginBean>>() {
        }.getType());
    }
}
