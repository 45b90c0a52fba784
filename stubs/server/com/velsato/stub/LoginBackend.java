/*
 * Stand-in for the SDK backend's account paths (login, register, guest, second login, third-party
 * authorize, pre-generated accounts, verification codes, passwords, phone/email binding, deletion
 * state, agreement text, user info). Accounts, login codes and codes live in memory and are
 * made from the requests. Answers are {code, msg, data}, code 0 = success.
 */
package com.velsato.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class LoginBackend {
    public static final int OK = 0;
    public static final int FAIL = 1;
    public static final int WARN = 13100;

    /** Reads the parameters the app sent. */
    private final Function<HttpExchange, Map<String, String>> mReader = LoginBackend::formParams;
    private final Map<String, Account> mByName = new ConcurrentHashMap<>();
    private final Map<String, Account> mById = new ConcurrentHashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    /** Sign-in tokens the third parties gave out, by token: the channel code ("google", "line", ...). */
    private final Map<String, String> mSignInTokens = new ConcurrentHashMap<>();
    private final Gson mGson = new Gson();
    private int mNextId = 1000;

    public static class Account {
        public String user_id, username, pass = "", account_type, login_code, token, equip = "";
        public String mobile = "", email = "", preamble_code = "", warn_msg = "";
        public int upgraded = 1, delete_account;
    }

    /** Adds the account paths to the server, under each region segment HttpContract may use. */
    public LoginBackend(StandInServer server) {
        for (String base : FeedbackBackend.REGIONS) {
            register(server, base);
        }
    }

    private void register(StandInServer server, String base) {
        route(server, base + "/sdk/account/loginAccount", this::login);
        route(server, base + "/sdk/account/regEmail", this::register);
        route(server, base + "/sdk/guest/login", p -> answer(OK, "", loginData(create(null, "", "30", 0), true)));
        route(server, base + "/sdk/account/loginCode", this::secondLogin);
        route(server, base + "/third/authorize", this::thirdLogin);
        route(server, base + "/sdk/account/preambleCodeDetail", this::preambleDetail);
        route(server, base + "/sdk/account/preambleCodeGenerate", this::preambleCreate);
        route(server, base + "/sdk/account/preambleCodeLogin", this::preambleLogin);
        route(server, base + "/sdk/email/sendCode", p -> sendCode(p.get("email")));
        route(server, base + "/sdk/account/code", p -> sendCode(p.get("mobile")));
        route(server, base + "/sdk/account/findPassByEmail", this::findPassByEmail);
        route(server, base + "/sdk/account/updatePassByOld", this::updatePass);
        route(server, base + "/sdk/account/bindMobile", this::bindMobile);
        route(server, base + "/sdk/guest/upgradeToAccount", this::upgradeToAccount);
        route(server, base + "/user/delete", this::deleteOrRestore);
        route(server, base + "/sdk/config/agreement", p -> answer(OK, "", agreement()));
        route(server, base + "/sdk/account/userInfo", this::userInfo);
        route(server, base + "/sdk/account/logout", this::logout);
    }

    /** The last verification code sent to an email or a phone (what the player reads in the mail). */
    public String lastCode(String target) {
        return mCodes.get(target);
    }

    /** A token the sign-in service of a channel ("google", "facebook", "naver", "line", "twitter") hands out. */
    public String signInToken(String channelCode) {
        String token = channelCode + "-" + UUID.randomUUID();
        mSignInTokens.put(token, channelCode);
        return token;
    }

    public Account account(String username) {
        return mByName.get(username);
    }

    private void route(StandInServer server, String path, Function<Map<String, String>, String> job) {
        server.route(path, exchange -> {
            String body;
            try {
                Map<String, String> params = mReader.apply(exchange);
                synchronized (this) {
                    body = job.apply(params);
                }
            } catch (RuntimeException e) {
                body = answer(FAIL, "server error: " + e, null);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            StandInServer.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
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

    private String login(Map<String, String> p) {
        Account a = mByName.get(nz(p.get("username")));
        if (a == null || !"10".equals(a.account_type)) {
            return answer(FAIL, "account does not exist", null);
        }
        if (!a.pass.equals(p.get("pass"))) {
            Map<String, Object> data = new HashMap<>();
            data.put("show_validate", 0);
            return answer(FAIL, "wrong password", data);
        }
        return loginAnswer(a, false);
    }

    private String register(Map<String, String> p) {
        String name = nz(p.get("username"));
        if (name.isEmpty() || nz(p.get("pass")).isEmpty()) {
            return answer(FAIL, "username and password are required", null);
        }
        if (mByName.containsKey(name)) {
            return answer(FAIL, "account already exists", null);
        }
        return loginAnswer(create(name, p.get("pass"), "10", 1), true);
    }

    private String secondLogin(Map<String, String> p) {
        Account a = mById.get(nz(p.get("user_id")));
        if (a == null || a.login_code == null || !a.login_code.equals(p.get("login_code"))) {
            return answer(FAIL, "login expired, please log in again", null);
        }
        return loginAnswer(a, false);
    }

    private String thirdLogin(Map<String, String> p) {
        String channel = nz(p.get("channel"));
        String type = Map.of("6", "40", "7", "50", "9", "60", "10", "70", "11", "80", "13", "140").get(channel);
        JsonObject info;
        try {
            info = JsonParser.parseString(nz(p.get("auth_info"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer(FAIL, "bad auth_info", null);
        }
        String token = first(info, "idToken", "accessToken", "authToken");
        if (type == null || !nz(p.get("code")).equals(mSignInTokens.get(token))) {
            return answer(FAIL, "authorization failed", null);
        }
        String who = first(info, "userID", "userId", "userName");
        String name = p.get("code") + "_" + (who.isEmpty() ? token : who);
        Account a = mByName.get(name);
        boolean created = a == null;
        if (created) {
            a = create(name, "", type, 1);
        }
        return loginAnswer(a, created);
    }

    private String preambleDetail(Map<String, String> p) {
        Account a = mById.get(nz(p.get("user_id")));
        if (a == null || a.preamble_code.isEmpty()) {
            return answer(FAIL, "no pre-generated account", null);
        }
        return answer(OK, "", preamble(a));
    }

    private String preambleCreate(Map<String, String> p) {
        Account a = mById.get(nz(p.get("user_id")));
        if (a == null) {
            a = create(null, "", "90", 1);
        }
        if (a.preamble_code.isEmpty()) {
            a.preamble_code = UUID.randomUUID().toString().substring(0, 8);
        }
        return answer(OK, "", preamble(a));
    }

    private String preambleLogin(Map<String, String> p) {
        Account a = mById.get(nz(p.get("user_id")));
        if (a == null || a.preamble_code.isEmpty() || !a.preamble_code.equals(p.get("preamble_code"))) {
            return answer(FAIL, "wrong user id or code", null);
        }
        return loginAnswer(a, false);
    }

    private String sendCode(String target) {
        if (nz(target).isEmpty()) {
            return answer(FAIL, "no address", null);
        }
        mCodes.put(target, String.valueOf(100000 + (int) (Math.random() * 900000)));
        return answer(OK, "", null);
    }

    private boolean codeOk(String target, String code) {
        return code != null && code.equals(mCodes.get(nz(target)));
    }

    private String findPassByEmail(Map<String, String> p) {
        if (!codeOk(p.get("email"), p.get("code"))) {
            return answer(FAIL, "wrong verification code", null);
        }
        Account a = mByName.get(p.get("email"));
        if (a == null) {
            a = mById.get(nz(p.get("user_id")));
        }
        if (a == null) {
            return answer(FAIL, "account does not exist", null);
        }
        a.pass = nz(p.get("pass"));
        a.login_code = null;
        mCodes.remove(p.get("email"));
        return answer(OK, "", null);
    }

    private String updatePass(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null || !a.pass.equals(p.get("old_pass"))) {
            return answer(FAIL, "wrong password", null);
        }
        a.pass = nz(p.get("pass"));
        return answer(OK, "", null);
    }

    private String bindMobile(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) {
            return answer(FAIL, "not logged in", null);
        }
        if (!codeOk(p.get("mobile"), p.get("code"))) {
            return answer(FAIL, "wrong verification code", null);
        }
        a.mobile = p.get("mobile");
        return answer(OK, "", null);
    }

    private String upgradeToAccount(Map<String, String> p) {
        Account a = signedIn(p);
        String name = nz(p.get("username"));
        if (a == null || a.upgraded != 0) {
            return answer(FAIL, "not a guest", null);
        }
        if (name.isEmpty() || mByName.containsKey(name)) {
            return answer(FAIL, "account already exists", null);
        }
        mByName.remove(a.username);
        a.username = name;
        a.email = name;
        a.pass = nz(p.get("pass"));
        a.account_type = "10";
        a.upgraded = 1;
        mByName.put(name, a);
        return loginAnswer(a, false);
    }

    private String deleteOrRestore(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) {
            return answer(FAIL, "not logged in", null);
        }
        a.delete_account = "delete".equals(p.get("type")) ? 1 : 0;
        Map<String, Object> data = new HashMap<>();
        data.put("status", a.delete_account);
        return answer(OK, "", data);
    }

    private String userInfo(Map<String, String> p) {
        Account a = signedIn(p);
        if (a == null) {
            return answer(FAIL, "not logged in", null);
        }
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
        return answer(OK, "", data);
    }

    private String logout(Map<String, String> p) {
        Account a = signedIn(p);
        if (a != null) {
            a.login_code = null;
            a.token = null;
        }
        return answer(OK, "", null);
    }

    private Account signedIn(Map<String, String> p) {
        Account a = mById.get(nz(p.get("user_id")));
        return a != null && a.token != null && a.token.equals(p.get("token")) ? a : byToken(p.get("token"));
    }

    private Account byToken(String token) {
        if (token == null) {
            return null;
        }
        for (Account a : mById.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private String loginAnswer(Account a, boolean registered) {
        Map<String, Object> data = loginData(a, registered);
        if (!a.warn_msg.isEmpty()) {
            data.put("msg", a.warn_msg);
            return answer(WARN, a.warn_msg, data);
        }
        return answer(OK, "", data);
    }

    private Map<String, Object> loginData(Account a, boolean registered) {
        a.login_code = UUID.randomUUID().toString();
        a.token = UUID.randomUUID().toString();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", a.user_id);
        d.put("username", a.username);
        d.put("show_name", a.username);
        d.put("account_type", a.account_type);
        d.put("login_type", a.account_type);
        d.put("login_code", a.login_code);
        d.put("token", a.token);
        d.put("access_token", a.token);
        d.put("game_url", "");
        d.put("login_verify_sign", Integer.toHexString((a.user_id + a.token).hashCode()));
        d.put("server_ts", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("country_code", "");
        d.put("upgraded", a.upgraded);
        d.put("equip", a.equip);
        d.put("is_register", String.valueOf(registered));
        d.put("delete_account", a.delete_account);
        d.put("delete_msg", a.delete_account == 1 ? "This account is pending deletion. Resume it?" : "");
        return d;
    }

    private Map<String, Object> preamble(Account a) {
        Map<String, Object> d = new HashMap<>();
        d.put("user_id", a.user_id);
        d.put("preamble_code", a.preamble_code);
        return d;
    }

    private Map<String, Object> agreement() {
        Map<String, Object> d = new HashMap<>();
        d.put("user_agreement", "User agreement: play fair and keep your account to yourself.");
        d.put("privacy_agreement", "Privacy policy: your account data stays on this server.");
        return d;
    }

    private String answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return mGson.toJson(m);
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().isEmpty()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Plain query and form parameters, URL-decoded. */
    public static Map<String, String> formParams(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return map;
    }
}
