/*
 * Stand-in for the customer-service part of the SDK backend: the FAQ, the question module and type lists,
 * picture uploads, feedbacks with their reply threads (submit, continue, list, detail, reply, close) and the
 * pictures of the VIP contacts. Feedbacks, replies and pictures are kept in memory from the requests.
 */
package com.velsato.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class FeedbackBackend {
    /** The region segments that HttpContract may put before a path. */
    static final List<String> REGIONS = Arrays.asList("", "/zh_cn", "/kor", "/jpn", "/cht", "/in", "/en", "/th");
    static final String[] TYPES = {"Game problem", "Payment", "Event", "Account", "Report a player", "Unblock a role", "Other"};

    private final StandInServer mServer;
    private final Gson mGson = new Gson();
    private final List<Map<String, Object>> mFeedbacks = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> mReplies = new HashMap<>();
    private final Map<String, List<byte[]>> mPictures = new HashMap<>();
    private final List<Map<String, Object>> mFaqs = new ArrayList<>();
    private int mNextId = 1;

    public FeedbackBackend(StandInServer server) {
        mServer = server;
        addFaq("How do I bind my account?", "Open the account page from the float ball and choose a way to bind.");
        addFaq("A payment did not arrive", "Send a feedback of type Payment with the order ID; it is checked by hand.");
        addFaq("How do I change server?", "Choose the server on the start screen before entering the game.");
        route("/sdk/faq", ex -> ok(ex, mFaqs));
        route("/sdk/config/moduleList", ex -> ok(ex, names()));
        route("/sdk/feedback/type", ex -> ok(ex, names()));
        route("/sdk/account/customer/uploadMulti", this::upload);
        route("/sdk/account/customer/upload", this::upload);
        route("/sdk/account/customer/post", this::submit);
        route("/sdk/account/customer/feedbackList", this::list);
        route("/sdk/account/customer/replyList", this::replyList);
        route("/sdk/account/customer/reply", ex -> reply(ex, true));
        route("/sdk/account/replyFeedback", ex -> reply(ex, false));
        route("/sdk/account/customer/close", this::close);
        server.route("/cs/pic/", this::picture);
        server.route("/cs/img/", this::image);
    }

    /** The vip_config of sdkInit: two contacts, one opened as a link and one shown as a QR code. */
    public Map<String, Object> vipConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("status", 1);
        config.put("background_url", mServer.url() + "cs/img/background.png");
        config.put("connections", Arrays.asList(
                contact(1, "Mail", "service@example.com", "link", mServer.url() + "cs/img/mail.png"),
                contact(1, "Chat", "GM-001", "qr_code", mServer.url() + "cs/img/qr.png"),
                contact(0, "Phone", "000", "link", "")));
        return config;
    }

    /** The service answers a feedback: the thread gets the answer and the user may reply again. */
    public synchronized void answer(int id, String content) {
        Map<String, Object> feedback = find(id, null);
        addReply(id, "1", content, "");
        feedback.put("status", "1");
    }

    /** The feedbacks kept so far, oldest first. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    /** The pictures kept under an upload id. */
    public synchronized List<byte[]> pictures(String id) {
        return mPictures.get(id);
    }

    private void route(String path, Handler handler) {
        for (String region : REGIONS) {
            mServer.route(region + path, exchange -> {
                try {
                    synchronized (this) {
                        handler.handle(exchange);
                    }
                } catch (RuntimeException e) {
                    send(exchange, 1, e.getMessage() == null ? e.toString() : e.getMessage(), null);
                }
            });
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        List<byte[]> files = multipartFiles(ex);
        if (files.isEmpty()) {
            throw new IllegalArgumentException("no picture");
        }
        String id = "pic" + (mPictures.size() + 1);
        mPictures.put(id, files);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        ok(ex, data);
    }

    private void submit(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        require(p, "user_id");
        require(p, "content");
        Map<String, Object> feedback = new LinkedHashMap<>(p);
        feedback.put("id", mNextId++);
        feedback.put("status", "0");
        feedback.put("type", p.getOrDefault("category", "0"));
        feedback.put("created_at", now());
        mFeedbacks.add(feedback);
        ok(ex, null);
    }

    private void list(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        String user = require(p, "user_id");
        int slash = path.indexOf("/feedbackList/");
        if (slash >= 0) {
            Map<String, Object> feedback = find(Integer.parseInt(path.substring(slash + 14)), user);
            Map<String, Object> detail = new LinkedHashMap<>();
            int type = Integer.parseInt((String) feedback.get("type"));
            detail.put("title", TYPES[Math.max(1, Math.min(TYPES.length, type)) - 1]);
            detail.put("description", feedback.get("content"));
            detail.put("can_reply", "2".equals(feedback.get("status")) ? "0" : "1");
            ok(ex, detail);
            return;
        }
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "30"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = mFeedbacks.size() - 1; i >= 0; i--) {
            if (user.equals(mFeedbacks.get(i).get("user_id"))) {
                mine.add(mFeedbacks.get(i));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", mine.subList(from, Math.min(mine.size(), from + size)));
        ok(ex, data);
    }

    private void replyList(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        int id = Integer.parseInt(require(p, "id"));
        find(id, require(p, "user_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replies", mReplies.getOrDefault(id, new ArrayList<>()));
        ok(ex, data);
    }

    /** A reply of the user; on the newer path only a feedback the service answered takes one. */
    private void reply(HttpExchange ex, boolean needsAnswer) throws IOException {
        Map<String, String> p = params(ex);
        int id = Integer.parseInt(require(p, "id"));
        Map<String, Object> feedback = find(id, require(p, "user_id"));
        if ("2".equals(feedback.get("status")) || (needsAnswer && !"1".equals(feedback.get("status")))) {
            throw new IllegalStateException("feedback takes no reply");
        }
        addReply(id, "2", require(p, "content"), p.get("images"));
        feedback.put("status", "0");
        ok(ex, null);
    }

    private void close(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        int id = Integer.parseInt(require(p, "id"));
        find(id, require(p, "user_id")).put("status", "2");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        ok(ex, data);
    }

    private void picture(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/cs/pic/".length()).split("/");
        List<byte[]> files;
        synchronized (this) {
            files = mPictures.get(parts[0]);
        }
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        if (files == null || index >= files.size()) {
            StandInServer.send(ex, 404, new byte[0]);
            return;
        }
        StandInServer.send(ex, 200, files.get(index));
    }

    /** Placeholder art of the VIP pages: one solid colour each. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/cs/img/".length());
        int rgb = name.startsWith("background") ? 0x3366CC : name.startsWith("qr") ? 0x222222 : 0xFF9900;
        StandInServer.send(ex, 200, png(16, 16, rgb));
    }

    private Map<String, Object> find(int id, String user) {
        for (Map<String, Object> feedback : mFeedbacks) {
            if (((Integer) feedback.get("id")) == id && (user == null || user.equals(feedback.get("user_id")))) {
                return feedback;
            }
        }
        throw new IllegalArgumentException("no feedback " + id);
    }

    private void addReply(int id, String type, String content, String images) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("type", type);
        reply.put("content", content);
        reply.put("images", images);
        reply.put("created_at", now());
        mReplies.computeIfAbsent(id, k -> new ArrayList<>()).add(reply);
    }

    private void addFaq(String title, String content) {
        Map<String, Object> faq = new LinkedHashMap<>();
        faq.put("title", title);
        faq.put("content", content);
        mFaqs.add(faq);
    }

    private List<Map<String, Object>> names() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", i + 1);
            type.put("name", TYPES[i]);
            list.add(type);
        }
        return list;
    }

    private static Map<String, Object> contact(int status, String platform, String id, String linkType, String icon) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("status", status);
        link.put("platform", platform);
        link.put("platform_id", id);
        link.put("platform_icon", icon);
        link.put("platform_link_type", linkType);
        link.put("platform_link_url", "qr_code".equals(linkType) ? icon : "mailto:" + id);
        return link;
    }

    private static String require(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void ok(HttpExchange ex, Object data) throws IOException {
        send(ex, 0, "success", data);
    }

    private void send(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StandInServer.send(ex, 200, mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The query and form fields of a request. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The file parts of a multipart body. */
    static List<byte[]> multipartFiles(HttpExchange ex) throws IOException {
        List<byte[]> files = new ArrayList<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return files;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headersStart = pos + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.add(Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            pos = next;
        }
        return files;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }
}
