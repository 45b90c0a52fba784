/*
 * Static methods read and write one private preferences file, opened through ActivityStack.getApp
 * on every call. Objects are stored as Gson JSON strings, and an empty string stands for nothing
 * stored. Readers of lists and maps return fresh empty ones when nothing is stored, and several
 * object readers return a new default bean instead of null. Updates to collections, such as the
 * saved e-mails, failed logins and pay counts, load the whole value, change it and write it back
 * with apply.
 */
package com.app.commom_ky.utils.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.pay.PayCountBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.ActivityStack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's persistent user and session state, kept as JSON in one preferences file.
 */
public class UserInfoOperateUtil {
    private static final String PREFS = "ky_user_info";
    /**
     * One shared Gson instance serves every read and write.
     */
    private static final Gson GSON = new Gson();

    /**
     * These are the stored keys; renaming one leaves values saved under the old name unreadable.
     */
    private static final String KEY_LOGIN_USER = "login_user";
    private static final String KEY_GAME_ROLE = "game_role";
    private static final String KEY_GAME_ROLE_BK = "game_role_bk";
    private static final String KEY_IS_EU = "is_user_from_eu";
    private static final String KEY_ACTIVE_EVENTS = "active_event_name";
    private static final String KEY_ADJUST_ADID = "adjust_adid";
    private static final String KEY_GPS_ADID = "gps_adid";
    private static final String KEY_EQUIP = "app_equip";
    private static final String KEY_LOGIN_EMAIL = "login_email";
    private static final String KEY_ERROR_LOGIN = "error_login";
    private static final String KEY_PAY_COUNT = "pay_count";
    private static final String KEY_MINORS = "protection_of_minors";
    private static final String KEY_VIP_INIT = "vip_init";
    private static final String KEY_VIP_KF = "vip_kf";
    private static final String KEY_VIP_TIME = "vip_time";
    private static final String KEY_VIP_CLICK = "vip_click";
    private static final String KEY_FLOAT_PANEL = "float_panel";
    private static final String KEY_RED_DOT = "red_dot";
    private static final String KEY_USER_DETAIL = "user_detail";
    private static final String KEY_PREAMBLE = "preamble_code_info";

    private static SharedPreferences prefs() {
        // The file is looked up on every call, so getApp must find an application first.
        return ActivityStack.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * An absent key and a cleared one (stored as "") both read back as null. Otherwise the JSON is
     * parsed into the given type, which may be a generic TypeToken type.
     */
    private static <T> T getObject(String key, Type type) {
        String json = getString(key, "");
        return TextUtils.isEmpty(json) ? null : GSON.<T>fromJson(json, type);
    }

    private static void putObject(String key, Object value) {
        // Null is stored as "", so getObject later reads it as null.
        putString(key, value == null ? "" : GSON.toJson(value));
    }

    /**
     * Stores the login answer as the current user, who is logged in from now on.
     */
    public static void loginSuccess(LoginBean loginBean) {
        // The value is saved as LoginBean JSON but read back in getLoginUserInfo as LoginInfoBean,
        // so only fields with the same names in both classes carry over.
        putString(KEY_LOGIN_USER, GSON.toJson(loginBean));
        // The static flag is set in memory only. After a process restart this method does not set
        // it again, even though the stored user remains.
        CommonPartyInit.isLoginSuccess = true;
    }

    public static LoginInfoBean getLoginUserInfo() {
        return getObject(KEY_LOGIN_USER, LoginInfoBean.class);
    }

    public static void deleteLoginUser() {
        // Stores "" instead of removing the key; getObject reads that as no user.
        putString(KEY_LOGIN_USER, "");
    }

    public static String getToken() {
        LoginInfoBean user = getLoginUserInfo();
        // With no stored user the token is an empty string.
        return user == null ? "" : user.getToken();
    }

    /**
     * True when the logged-in account has not been upgraded from a guest account yet.
     */
    public static boolean isUpgrade() {
        LoginInfoBean user = getLoginUserInfo();
        // With no stored user the result is false.
        return user != null && user.getUpgraded() == 0;
    }

    public static void saveUserDetail(UserInfoDetailBean bean) {
        putObject(KEY_USER_DETAIL, bean);
    }

    public static void savePreambleCodeInfo(PreambleCodeDetailBean bean) {
        putObject(KEY_PREAMBLE, bean);
    }

    public static PreambleCodeDetailBean getPreambleCodeInfo() {
        return getObject(KEY_PREAMBLE, PreambleCodeDetailBean.class);
    }

    public static List<String> getLoginEmail() {
        List<String> list = getObject(KEY_LOGIN_EMAIL, new TypeToken<List<String>>() {
        }.getType());
        // Nothing stored gives an empty list that callers may add to.
        return list == null ? new ArrayList<String>() : list;
    }

    public static void saveLoginEmail(String email) {
        List<String> list = getLoginEmail();
        // The loop walks backward so removing an item does not shift the ones still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).split(",", 2)[0].equals(email)) {
                list.remove(i);
            }
        }
        // The new entry always goes last, so the list runs from oldest to most recent use.
        list.add(email);
        putObject(KEY_LOGIN_EMAIL, list);
    }

    private static Map<String, ErrorLoginBean> getErrorLogins() {
        Map<String, ErrorLoginBean> map = getObject(KEY_ERROR_LOGIN, new TypeToken<HashMap<String, ErrorLoginBean>>() {
        }.getType());
        // Failed logins are kept per user name; nothing stored gives an empty map.
        return map == null ? new HashMap<String, ErrorLoginBean>() : map;
    }

    public static ErrorLoginBean getErrorLoginBean(String userName) {
        return getErrorLogins().get(userName);
    }

    public static void saveErrorLoginCountHistory(ErrorLoginBean bean) {
        Map<String, ErrorLoginBean> map = getErrorLogins();
        // Replaces any earlier record for the same user name.
        map.put(bean.getUserName(), bean);
        putObject(KEY_ERROR_LOGIN, map);
    }

    /**
     * A successful login clears the user name's failed-login record.
     */
    public static void updateErrorLoginBean(String userName) {
        Map<String, ErrorLoginBean> map = getErrorLogins();
        // Writes back only when a record was actually removed.
        if (map.remove(userName) != null) {
            putObject(KEY_ERROR_LOGIN, map);
        }
    }

    public static void saveQuickLoginEquip(String equip) {
        putString(KEY_EQUIP, equip);
    }

    /**
     * The device id sent as equip/imei: the one the guest login returned, else one made for this
     * install.
     */
    public static String getAppEquip() {
        String equip = getString(KEY_EQUIP, "");
        if (TextUtils.isEmpty(equip)) {
            // A missing id is generated once, as 32 hex characters (a random UUID with its dashes
            // removed). It is stored, so later calls return the same value until
            // saveQuickLoginEquip overwrites it.
            equip = UUID.randomUUID().toString().replace("-", "");
            putString(KEY_EQUIP, equip);
        }
        return equip;
    }

    public static void saveGameRoleInfo(GameRoleBean bean) {
        // The role is written to both keys. clearGameRoleInfo empties only the first, so
        // getGameRoleInfo still finds the backup after it.
        putObject(KEY_GAME_ROLE, bean);
        putObject(KEY_GAME_ROLE_BK, bean);
    }

    /**
     * The current role, else the backup copy, else an empty role.
     */
    public static GameRoleBean getGameRoleInfo() {
        GameRoleBean bean = getObject(KEY_GAME_ROLE, GameRoleBean.class);
        if (bean == null) {
            bean = getObject(KEY_GAME_ROLE_BK, GameRoleBean.class);
        }
        // Never returns null.
        return bean == null ? new GameRoleBean() : bean;
    }

    public static void clearGameRoleInfo() {
        putString(KEY_GAME_ROLE, "");
    }

    public static void clearGameRoleInfoBK() {
        // Clearing both keys makes getGameRoleInfo return an empty GameRoleBean.
        putString(KEY_GAME_ROLE, "");
        putString(KEY_GAME_ROLE_BK, "");
    }

    /**
     * "0" until the EU check has run on this install.
     */
    public static String getIsUserFromEU() {
        return getString(KEY_IS_EU, "0");
    }

    public static void saveIsUserFromEU(String value) {
        putString(KEY_IS_EU, value);
    }

    /**
     * The events sent once per install, each followed by ";".
     */
    public static String getActiveEventName() {
        return getString(KEY_ACTIVE_EVENTS, "");
    }

    public static void saveActiveEventName(String name) {
        String names = getActiveEventName();
        // Names are compared together with their trailing ";". With "open;login;" stored, saving
        // login changes nothing, while saving pay gives "open;login;pay;".
        if (!names.contains(name + ";")) {
            putString(KEY_ACTIVE_EVENTS, names + name + ";");
        }
    }

    public static void saveAdjustAdid(String adid) {
        putString(KEY_ADJUST_ADID, adid);
    }

    public static String getAdjustAdid() {
        return getString(KEY_ADJUST_ADID, "");
    }

    public static void saveGPSAdid(String adid) {
        putString(KEY_GPS_ADID, adid);
    }

    public static String getFileBaseGPSAdid() {
        return getString(KEY_GPS_ADID, "");
    }

    private static Map<String, Integer> getPayCounts() {
        Map<String, Integer> map = getObject(KEY_PAY_COUNT, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        // Pay counts are kept per user id; nothing stored gives an empty map.
        return map == null ? new HashMap<String, Integer>() : map;
    }

    /**
     * Counts one more successful pay of the logged-in user.
     */
    public static void savePayCount() {
        LoginInfoBean user = getLoginUserInfo();
        // Without a logged-in user nothing is counted.
        if (user == null) {
            return;
        }
        Map<String, Integer> map = getPayCounts();
        Integer count = map.get(user.getUser_id());
        // The first pay stores 1 and each later pay adds 1, so 3 becomes 4.
        map.put(user.getUser_id(), count == null ? 1 : count + 1);
        putObject(KEY_PAY_COUNT, map);
    }

    public static PayCountBean getAccountPayCount(String userId) {
        Integer count = getPayCounts().get(userId);
        // Returns null for a user with no counted pay, not a bean with count 0.
        if (count == null) {
            return null;
        }
        PayCountBean bean = new PayCountBean();
        bean.setCount(count);
        return bean;
    }

    public static void saveProtectionOfMinors(SDKConfigBean.ProtectionOfMinors bean) {
        putObject(KEY_MINORS, bean);
    }

    /**
     * The saved minors block, or an empty one (status 0) when the config had none.
     */
    public static SDKConfigBean.ProtectionOfMinors getProtectionOfMinors() {
        SDKConfigBean.ProtectionOfMinors bean = getObject(KEY_MINORS, SDKConfigBean.ProtectionOfMinors.class);
        return bean == null ? new SDKConfigBean.ProtectionOfMinors() : bean;
    }

    public static void saveVipInitBean(SDKConfigBean.VipConfig bean) {
        putObject(KEY_VIP_INIT, bean);
    }

    /**
     * The saved VIP block, or an empty one (status 0) when the config had none.
     */
    public static SDKConfigBean.VipConfig getVipInitBean() {
        SDKConfigBean.VipConfig bean = getObject(KEY_VIP_INIT, SDKConfigBean.VipConfig.class);
        return bean == null ? new SDKConfigBean.VipConfig() : bean;
    }

    public static void saveFloatPanel(SDKConfigBean.FloatPanel bean) {
        putObject(KEY_FLOAT_PANEL, bean);
    }

    public static SDKConfigBean.FloatPanel getFloatPanel() {
        // Unlike the minors and VIP readers, this returns null when nothing is stored.
        return getObject(KEY_FLOAT_PANEL, SDKConfigBean.FloatPanel.class);
    }

    public static void saveVipKfBean(VipKfBean bean) {
        putObject(KEY_VIP_KF, bean);
    }

    public static String getVipTime() {
        // The VIP time is stored as plain text, not JSON; an unset value reads as "".
        return getString(KEY_VIP_TIME, "");
    }

    public static void saveVipTime(String time) {
        putString(KEY_VIP_TIME, time);
    }

    public static boolean getVipClick() {
        // Booleans are stored directly, not as JSON; an unset value reads as false.
        return prefs().getBoolean(KEY_VIP_CLICK, false);
    }

    public static void saveVipClick(boolean click) {
        prefs().edit().putBoolean(KEY_VIP_CLICK, click).apply();
    }

    public static void saveRedDot(RedDotBean bean) {
        putObject(KEY_RED_DOT, bean);
    }
}
