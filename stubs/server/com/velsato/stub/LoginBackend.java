/*
 * Stand-in for the SDK backend's account paths, added to SdkBackend with path(): account login, email register,
 * guest login, second login, third-party authorize, the pre-generated account (detail, create, login),
 * verification codes, password changes, phone and email binding, the delete-or-restore state, the agreement text
 * and the user info. Accounts, login codes and codes are kept in memory from the requests; a login opens a
 * session in SdkBackend.sessions (user_id -> token), which the other areas' paths check.
 */
package com.velsato.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class LoginBackend {
    public static final int CODE_FAIL = 1;
    public static final int CODE_WARN = 13100;

    private final SdkBackend mSdk;
    private final Map<String, Account> mByName = new HashMap<>();
    private final Map<String, Account> mById = new HashMap<>();
    /** Verification codes sent, by email or phone number. */
    private final Map<String, String> mCodes = new HashMap<>();
    /** Sign-in tokens the third parties gave out: token -> channel code ("google", "line", ...). */
    private final Map<String, String> mSignInTokens = new HashMap<>();
    private int mNextId = 1000;

    public static class Account {
        public String user_id, username, pass = "", account_type, login_code = "", equip = "";
        public String mobile = "", email = "", preamble_code = "";
        /** A warning the server holds for the account: logins are refused with 13100 and this text. */
        public String warn_msg = "";
        public int upgraded = 1, delete_account;
    }

    public LoginBackend(SdkBackend sdk) {
        mSdk = sdk;
        path("/sdk/account/loginAccount", this::login);
        path("/sdk/account/regEmail", this::register);
        path("/sdk/guest/login", r -> loginData(create(null, "", "30", 0), true));
        path("/sdk/account/loginCode", this::secondLogin);
        path("/third/authorize", this::thirdLogin);
        path("/sdk/account/preambleCodeDetail", r -> preamble(preambleOwner(r, false)));
        path("/sdk/account/preambleCodeGenerate", r -> preamble(preambleOwner(r, true)));
        path("/sdk/account/preambleCodeLogin", this::preambleLogin);
        path("/sdk/email/sendCode", r -> sendCode(r.get("email")));
        path("/sdk/account/code", r -> sendCode(r.get("mobile")));
        path("/sdk/account/findPassByEmail", this::findPassByEmail);
        path("/sdk/account/updatePassByOld", this::updatePass);
        path("/sdk/account/bindMobile", this::bindMobile);
        path("/sdk/guest/upgradeToAccount", this::upgradeToAccount);
        path("/user/delete", this::deleteOrRestore);
        path("/sdk/config/agreement", r -> agreement());
        path("/sdk/account/userInfo", this::userInfo);
        path("/sdk/account/logout", this::logout);
    }

    /** A token that the sign-in service of a channel ("google", "facebook", "naver", "line", "twitter") hands out. */
    public synchronized String signInToken(String channelCode) {
        String token = channelCode + "-" + UUID.randomUUID();
        mSignInTokens.put(token, channelCode);
        return token;
    }

    /** The last verification code sent to an email or a phone (what the player reads). */
    public synchronized String lastCode(String target) {
        return mCodes.get(target);
    }

    public synchronized Account account(String username) {
        return mByName.get(username);
    }

    private void path(String path, SdkBackend.Handler handler) {
        mSdk.path(path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    private Account create(String username, String pass, String type, int upgraded) {
        Account a = new Account();
        a.user_id = String.valueOf(++mNextId);
        a.username = username == null ? "guest_" + a.user_id : username;
        a.pass = pass;
        a.account_type = type;
        a.upgraded = upgraded;
        if (upgraded == 0) {
            a.equip = UUID.randomUUID().toString();
        }
        mByName.put(a.username, a);
        mById.put(a.user_id, a);
        return a;
    }

    private Object login(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = mByName.get(r.get("username"));
        if (a == null || !"10".equals(a.account_type)) {
            throw new SdkBackend.ApiError(CODE_FAIL, "account does not exist");
        }
        if (!a.pass.equals(r.get("pass"))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "wrong password");
        }
        return loginData(a, false);
    }

    private Object register(SdkBackend.Request r) throws SdkBackend.ApiError {
        String name = r.get("username");
        if (name.isEmpty() || r.get("pass").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_FAIL, "username and password are required");
        }
        if (mByName.containsKey(name)) {
            throw new SdkBackend.ApiError(CODE_FAIL, "account already exists");
        }
        Account a = create(name, r.get("pass"), "10", 1);
        a.email = name;
        return loginData(a, true);
    }

    private Object secondLogin(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = mById.get(r.get("user_id"));
        if (a == null || a.login_code.isEmpty() || !a.login_code.equals(r.get("login_code"))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "login expired, please log in again");
        }
        return loginData(a, false);
    }

    private Object thirdLogin(SdkBackend.Request r) throws SdkBackend.ApiError {
        String type = channelType(r.get("channel"));
        String token;
        JsonObject info;
        try {
            info = JsonParser.parseString(r.get("auth_info")).getAsJsonObject();
            token = first(info, "idToken", "accessToken", "authToken");
        } catch (RuntimeException e) {
            throw new SdkBackend.ApiError(CODE_FAIL, "bad auth_info");
        }
        if (type == null || !r.get("code").equals(mSignInTokens.get(token))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "authorization failed");
        }
        String who = first(info, "userID", "userId", "userName");
        String name = r.get("code") + "_" + (who.isEmpty() ? token : who);
        Account a = mByName.get(name);
        boolean created = a == null;
        if (created) {
            a = create(name, "", type, 1);
        }
        return loginData(a, created);
    }

    /** The account type the SDK keeps for a third-party channel. */
    private static String channelType(String channel) {
        switch (channel) {
            case "6": return "40";
            case "7": return "50";
            case "9": return "60";
            case "10": return "70";
            case "11": return "80";
            case "13": return "140";
            default: return null;
        }
    }

    private Account preambleOwner(SdkBackend.Request r, boolean create) throws SdkBackend.ApiError {
        Account a = mById.get(r.get("user_id"));
        if (a == null && create) {
            a = create(null, "", "90", 1);
        }
        if (a == null || (!create && a.preamble_code.isEmpty())) {
            throw new SdkBackend.ApiError(CODE_FAIL, "no pre-generated account");
        }
        if (a.preamble_code.isEmpty()) {
            a.preamble_code = UUID.randomUUID().toString().substring(0, 8);
        }
        return a;
    }

    private Object preambleLogin(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = mById.get(r.get("user_id"));
        if (a == null || a.preamble_code.isEmpty() || !a.preamble_code.equals(r.get("preamble_code"))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "wrong user id or code");
        }
        return loginData(a, false);
    }

    private Object sendCode(String target) throws SdkBackend.ApiError {
        if (target.isEmpty()) {
            throw new SdkBackend.ApiError(CODE_FAIL, "no address");
        }
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        mCodes.put(target, code);
        // The message the player would receive, delivered to the console.
        System.out.println("code sent to " + target + ": " + code);
        return null;
    }

    private void checkCode(String target, String code) throws SdkBackend.ApiError {
        if (code.isEmpty() || !code.equals(mCodes.get(target))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "wrong verification code");
        }
        mCodes.remove(target);
    }

    private Object findPassByEmail(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = mByName.get(r.get("email"));
        if (a == null) {
            throw new SdkBackend.ApiError(CODE_FAIL, "account does not exist");
        }
        checkCode(r.get("email"), r.get("code"));
        a.pass = r.get("pass");
        a.login_code = "";
        return null;
    }

    private Object updatePass(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        if (!a.pass.equals(r.get("old_pass"))) {
            throw new SdkBackend.ApiError(CODE_FAIL, "wrong password");
        }
        a.pass = r.get("pass");
        return null;
    }

    private Object bindMobile(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        checkCode(r.get("mobile"), r.get("code"));
        a.mobile = r.get("mobile");
        return null;
    }

    private Object upgradeToAccount(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        String name = r.get("username");
        if (a.upgraded != 0) {
            throw new SdkBackend.ApiError(CODE_FAIL, "not a guest account");
        }
        if (name.isEmpty() || mByName.containsKey(name)) {
            throw new SdkBackend.ApiError(CODE_FAIL, "account already exists");
        }
        mByName.remove(a.username);
        a.username = name;
        a.email = name;
        a.pass = r.get("pass");
        a.account_type = "10";
        a.upgraded = 1;
        mByName.put(name, a);
        return loginData(a, false);
    }

    private Object deleteOrRestore(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        a.delete_account = "delete".equals(r.get("type")) ? 1 : 0;
        Map<String, Object> data = new HashMap<>();
        data.put("status", a.delete_account);
        return data;
    }

    private Object userInfo(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", a.user_id);
        data.put("username", a.username);
        data.put("account_type", a.account_type);
        data.put("email", a.email);
        data.put("mobile", a.mobile);
        data.put("upgraded", a.upgraded);
        Map<String, Object> modules = new LinkedHashMap<>();
        modules.put("bind_email", a.email.isEmpty() ? 1 : 0);
        modules.put("bind_phone", a.mobile.isEmpty() ? 1 : 0);
        modules.put("change_password", "10".equals(a.account_type) ? 1 : 0);
        modules.put("cancel", 1);
        data.put("modules", modules);
        return data;
    }

    private Object logout(SdkBackend.Request r) throws SdkBackend.ApiError {
        Account a = signedIn(r);
        a.login_code = "";
        mSdk.sessions.remove(a.user_id);
        return null;
    }

    private Account signedIn(SdkBackend.Request r) throws SdkBackend.ApiError {
        return mById.get(mSdk.session(r));
    }

    /** A login: a new login code and session token; refused with 13100 (data: the warning as msg) while the account holds a warning. */
    private Map<String, Object> loginData(Account a, boolean registered) throws SdkBackend.ApiError {
        if (!a.warn_msg.isEmpty()) {
            throw new SdkBackend.ApiError(CODE_WARN, a.warn_msg, java.util.Collections.singletonMap("msg", a.warn_msg));
        }
        a.login_code = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        mSdk.sessions.put(a.user_id, token);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", a.user_id);
        d.put("username", a.username);
        d.put("show_name", a.username);
        d.put("account_type", a.account_type);
        d.put("login_type", a.account_type);
        d.put("login_code", a.login_code);
        d.put("token", token);
        d.put("access_token", token);
        d.put("game_url", "");
        d.put("login_verify_sign", Integer.toHexString((a.user_id + token).hashCode()));
        d.put("server_ts", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("country_code", "");
        d.put("upgraded", a.upgraded);
        d.put("equip", a.equip);
        d.put("is_register", String.valueOf(registered));
        d.put("delete_account", a.delete_account);
        d.put("delete_msg", a.delete_account == 1 ? "This account is pending deletion. Resume it?" : "");
        return d;
    }

    private static Map<String, Object> preamble(Account a) {
        Map<String, Object> d = new HashMap<>();
        d.put("user_id", a.user_id);
        d.put("preamble_code", a.preamble_code);
        return d;
    }

    private static Map<String, Object> agreement() {
        Map<String, Object> d = new HashMap<>();
        d.put("user_agreement", "User agreement: play fair and keep your account to yourself.");
        d.put("privacy_agreement", "Privacy policy: your account data stays on this server.");
        return d;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().isEmpty()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }
}
