/*
 * Stand-in for the SDK's own server (the backend behind ROOT_URL), on the StandInServer. It reads requests as the
 * app sends them (form or query params; values XXTEA-encrypted and Base64-encoded under "encrypt-type: xxtea"),
 * refuses a request whose MD5 sign does not match, keeps its state in memory and answers {code, msg, data}.
 * This file holds the shared part and the core paths (config, activation, EU check, app upgrade, role log, red dot,
 * VIP pop-up, analytics events); the login, feedback and pay areas add their paths with path() from their own files
 * and share the maps below (sessions, unread replies, VIP users).
 */
package com.velsato.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class SdkBackend {
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_SIGN = 1001;
    public static final int CODE_UNKNOWN_APP = 1002;
    public static final int CODE_BAD_TOKEN = 1003;

    /** One request as the handler sees it: decoded params (sign checked), plus the raw body for multipart. */
    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;

        Request(String path, String method, Map<String, String> params, String contentType, byte[] body) {
            this.path = path;
            this.method = method;
            this.params = params;
            this.contentType = contentType;
            this.body = body;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** A refusal: answered as {code, msg, data}, data null unless given. */
    public static class ApiError extends Exception {
        final int code;
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public interface Handler {
        /** Returns the answer's data (any Gson-serialisable value, or null). */
        Object handle(Request request) throws Exception;
    }

    /** What the server knows of one app: its config as sent by sdkInit, and its release settings. */
    public static class App {
        public final JsonObject config;
        public int latestVersionCode = 1;
        public String upgradeUrl = "";
        public boolean forceUpgrade;
        public boolean euPrivacyPanel = true;
        public int activations;

        App(JsonObject config) {
            this.config = config;
        }
    }

    public final Map<String, App> apps = new ConcurrentHashMap<>();
    /** user_id -> current token; the login area's paths fill it. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user_id -> feedback replies not read yet; the feedback area's paths fill it. */
    public final Map<String, Integer> unreadReplies = new ConcurrentHashMap<>();
    /** user_ids with VIP service; the pay area's paths fill it. */
    public final Set<String> vipUsers = java.util.Collections.synchronizedSet(new HashSet<String>());
    /** user_id -> last role logged. */
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
    /** Analytics events received, each its decoded params. */
    public final List<Map<String, String>> events = java.util.Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final StandInServer server;
    private final String signKey;
    private final byte[] xxteaKey;
    private final Gson gson = new Gson();

    public SdkBackend(StandInServer server, String appId, String signKey, String xxteaKey) {
        this.server = server;
        this.signKey = signKey;
        this.xxteaKey = xxteaKey.getBytes(StandardCharsets.UTF_8);
        apps.put(appId, new App(defaultConfig()));
        path("/sdk/config/sdkInit", r -> app(r).config);
        path("/sdk/active", r -> {
            app(r).activations++;
            return null;
        });
        path("/sdk/config/europe", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("privacy_panel", app(r).euPrivacyPanel ? "1" : "0");
            data.addProperty("privacy_title", "Privacy");
            data.addProperty("privacy_text", "We share usage data with our ad partners if you accept.");
            return data;
        });
        path("/sdk/config/appIteration", r -> {
            App app = app(r);
            if (Integer.parseInt(r.get("app_version").isEmpty() ? "0" : r.get("app_version")) >= app.latestVersionCode) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_force", app.forceUpgrade ? "1" : "0");
            data.addProperty("title", "New version");
            data.addProperty("content", "Version " + app.latestVersionCode + " is out.");
            data.addProperty("url", app.upgradeUrl);
            return data;
        });
        path("/sdk/account/roleLoginLog", r -> {
            String user = session(r);
            Map<String, String> role = new HashMap<>();
            for (String key : new String[]{"server_id", "server_name", "role_id", "role_name", "level"}) {
                role.put(key, r.get(key));
            }
            roles.put(user, role);
            return null;
        });
        path("/sdk/account/redDot", r -> {
            Integer unread = unreadReplies.get(session(r));
            JsonObject data = new JsonObject();
            data.addProperty("customer_service_dot", unread != null && unread > 0 ? "1" : "0");
            return data;
        });
        path("/sdk/account/xinxiang", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("enabled", vipUsers.contains(session(r)) ? "1" : "0");
            return data;
        });
        path("/sdk/dana/event", r -> {
            app(r);
            events.add(r.params);
            return null;
        });
    }

    /** The app the request names (appid), or a refusal. */
    public App app(Request r) throws ApiError {
        App app = apps.get(r.get("appid"));
        if (app == null) {
            throw new ApiError(CODE_UNKNOWN_APP, "unknown app");
        }
        return app;
    }

    /** The user whose user_id and token the request carries, or a refusal. */
    public String session(Request r) throws ApiError {
        String user = r.get("user_id");
        if (user.isEmpty() || !r.get("token").equals(sessions.get(user))) {
            throw new ApiError(CODE_BAD_TOKEN, "login expired");
        }
        return user;
    }

    /** Adds a path (as the app's HttpContract spells it, without region) whose requests must carry the SDK sign. */
    public void path(String path, Handler handler) {
        path(path, handler, true);
    }

    /** Adds a path; without checkSign the handler checks what it needs itself (multipart, legacy pay sign). */
    public void path(String path, Handler handler, boolean checkSign) {
        server.route(path, exchange -> answer(exchange, handler, checkSign));
    }

    private void answer(HttpExchange exchange, Handler handler, boolean checkSign) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Request request = read(exchange);
            if (checkSign && !sign(request.params).equals(request.params.get("sign"))) {
                throw new ApiError(CODE_BAD_SIGN, "sign error");
            }
            answer.add("data", gson.toJsonTree(handler.handle(request)));
            answer.addProperty("code", CODE_OK);
            answer.addProperty("msg", "ok");
        } catch (ApiError e) {
            answer.add("data", gson.toJsonTree(e.data));
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StandInServer.send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Request read(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if ("xxtea".equals(exchange.getRequestHeaders().getFirst("encrypt-type"))) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                e.setValue(new String(decrypt(Base64.getDecoder().decode(e.getValue())), StandardCharsets.UTF_8));
            }
        }
        return new Request(exchange.getRequestURI().getPath(), exchange.getRequestMethod(), params, contentType, body);
    }

    /** MD5 of the params sorted by key as k=v joined with '&' ("sign" left out), then the sign key. */
    public String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((sb + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** XXTEA decryption (key padded to 16 bytes; the last word holds the plain length). */
    private byte[] decrypt(byte[] data) {
        if (data.length == 0) {
            return data;
        }
        int[] v = toInts(data);
        byte[] key = new byte[16];
        System.arraycopy(xxteaKey, 0, key, 0, Math.min(16, xxteaKey.length));
        int[] k = toInts(key);
        int n = v.length - 1;
        int y = v[0];
        int z;
        int q = 6 + 52 / (n + 1);
        int sum = q * 0x9E3779B9;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }
            z = v[n];
            y = v[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            sum -= 0x9E3779B9;
        }
        int length = v[n];
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }

    private static int[] toInts(byte[] data) {
        int[] result = new int[(data.length + 3) >>> 2];
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private JsonObject defaultConfig() {
        return JsonParser.parseString("{"
                + "\"app_name\":\"Security\",\"client_id\":\"1\",\"game_id\":\"1\",\"screen_orientation\":\"1\","
                + "\"switch_bind_mobile\":\"0\",\"switch_upgrade_account\":\"1\",\"switch_suggest_set_password\":\"0\","
                + "\"sw_protocol\":0,\"py_sdk_server\":1,\"py_currency\":\"USD\",\"py_resource_id\":\"1\","
                + "\"py_url\":\"" + server.url() + "pay/legacy\",\"py_server_callback\":\"\","
                + "\"app_config_config\":{\"pre_registration_gift_code\":\"\"},"
                + "\"product_list\":[{\"product_id\":\"gem_60\",\"price\":\"0.99\",\"statistical_amount\":\"0.99\",\"is_gift\":\"0\"}],"
                + "\"support_login_type\":[{\"type\":\"account\",\"caption\":\"Account\",\"icon\":\"\",\"appid\":\"\"},"
                + "{\"type\":\"google\",\"caption\":\"Google\",\"icon\":\"\",\"appid\":\"google-client-id\"}],"
                + "\"game_event_share\":{\"event_id\":\"1\",\"url\":\"" + server.url() + "share\"},"
                + "\"protection_of_minors\":{\"status\":0,\"config\":[]},"
                + "\"vip_config\":{\"status\":0,\"background_url\":\"\",\"connections\":[]},"
                + "\"float_panel\":{\"display\":\"1\",\"items\":["
                + "{\"type\":\"1\",\"display\":\"1\",\"id\":\"1\",\"name\":\"Account\",\"url\":\"\",\"icon\":\"\"},"
                + "{\"type\":\"1\",\"display\":\"1\",\"id\":\"2\",\"name\":\"Service\",\"url\":\"\",\"icon\":\"\"},"
                + "{\"type\":\"2\",\"display\":\"1\",\"id\":\"4\",\"name\":\"Invite\",\"url\":\"" + server.url() + "sdk/invite\",\"icon\":\"\"}]}"
                + "}").getAsJsonObject();
    }
}
