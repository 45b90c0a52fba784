/*
 * Stand-in for the customer-service part of the SDK backend, added to SdkBackend: the FAQ, the question module and
 * type lists, picture uploads (multipart), feedbacks with their reply threads (submit, continue, list, detail, reply,
 * close) and the VIP contacts of sdkInit with their pictures. Feedbacks, replies and pictures are kept in memory from
 * the requests; answer() plays the service's side.
 */
package com.velsato.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
    public static final int CODE_NO_FEEDBACK = 3001;
    public static final int CODE_NO_REPLY = 3002;
    public static final int CODE_BAD_INPUT = 3003;
    static final String[] TYPES = {"Game problem", "Payment", "Event", "Account", "Report a player", "Unblock a role", "Other"};

    private final SdkBackend mSdk;
    private final StandInServer mServer;
    private final Gson mGson = new Gson();
    private final List<Map<String, Object>> mFeedbacks = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> mReplies = new HashMap<>();
    private final Map<String, List<byte[]>> mPictures = new HashMap<>();
    private final List<Map<String, Object>> mFaqs = new ArrayList<>();
    private int mNextId = 1;

    public FeedbackBackend(StandInServer server, SdkBackend sdk) {
        mServer = server;
        mSdk = sdk;
        addFaq("How do I bind my account?", "Open the account page from the float ball and choose a way to bind.");
        addFaq("A payment did not arrive", "Send a feedback of type Payment with the order ID; it is checked by hand.");
        addFaq("How do I change server?", "Choose the server on the start screen before entering the game.");
        sdk.path("/sdk/faq", r -> mFaqs);
        sdk.path("/sdk/config/moduleList", r -> names());
        sdk.path("/sdk/account/customer/uploadMulti", this::upload, false);
        sdk.path("/sdk/account/customer/upload", this::upload, false);
        sdk.path("/sdk/account/customer/post", this::submit);
        sdk.path("/sdk/account/customer/feedbackList", this::list);
        sdk.path("/sdk/account/customer/replyList", this::replyList);
        sdk.path("/sdk/account/customer/reply", r -> reply(r, true));
        sdk.path("/sdk/account/replyFeedback", r -> reply(r, false));
        sdk.path("/sdk/account/customer/close", this::close);
        server.route("/cs/pic/", this::picture);
        server.route("/cs/img/", this::image);
    }

    /** Gives the app's sdkInit a vip_config with three contacts: a link, a QR code and one switched off. */
    public void enableVip(String appId) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("status", 1);
        config.put("background_url", mServer.url() + "cs/img/background.png");
        config.put("connections", Arrays.asList(
                contact(1, "Mail", "service@example.com", "link", "mailto:service@example.com"),
                contact(1, "Chat", "GM-001", "qr_code", mServer.url() + "cs/img/qr.png"),
                contact(0, "Phone", "000", "link", "tel:000")));
        mSdk.apps.get(appId).config.add("vip_config", mGson.toJsonTree(config));
    }

    /** The service answers a feedback: the thread gets the answer, its user an unread reply, and a reply is allowed. */
    public synchronized void answer(int id, String content) throws SdkBackend.ApiError {
        Map<String, Object> feedback = find(id, null);
        addReply(id, "1", content, "");
        feedback.put("status", "1");
        mSdk.unreadReplies.merge((String) feedback.get("user_id"), 1, Integer::sum);
    }

    /** The feedbacks kept so far, oldest first. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(mFeedbacks);
    }

    /** The reply thread of a feedback. */
    public synchronized List<Map<String, Object>> replies(int id) {
        return mReplies.getOrDefault(id, new ArrayList<>());
    }

    /** The pictures kept under an upload id. */
    public synchronized List<byte[]> pictures(String id) {
        return mPictures.get(id);
    }

    private synchronized Object upload(SdkBackend.Request r) throws Exception {
        Map<String, String> fields = new HashMap<>();
        List<byte[]> files = multipart(r, fields);
        if (!mSdk.sign(fields).equals(fields.get("sign"))) {
            throw new SdkBackend.ApiError(SdkBackend.CODE_BAD_SIGN, "sign error");
        }
        if (files.isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_INPUT, "no picture");
        }
        String id = "pic" + (mPictures.size() + 1);
        mPictures.put(id, files);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return data;
    }

    private synchronized Object submit(SdkBackend.Request r) throws Exception {
        String user = user(r);
        if (r.get("content").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_INPUT, "content is empty");
        }
        Map<String, Object> feedback = new LinkedHashMap<>(r.params);
        feedback.remove("token");
        feedback.remove("sign");
        feedback.put("user_id", user);
        feedback.put("id", mNextId++);
        feedback.put("status", "0");
        feedback.put("type", r.get("category"));
        feedback.put("created_at", now());
        mFeedbacks.add(feedback);
        return null;
    }

    /** The user's feedbacks, newest first, a page at a time; with an id after the path, one feedback's detail. */
    private synchronized Object list(SdkBackend.Request r) throws Exception {
        String user = user(r);
        int slash = r.path.indexOf("/feedbackList/");
        if (slash >= 0) {
            Map<String, Object> feedback = find(Integer.parseInt(r.path.substring(slash + 14)), user);
            int type = Integer.parseInt((String) feedback.get("type"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("title", TYPES[Math.max(1, Math.min(TYPES.length, type)) - 1]);
            detail.put("description", feedback.get("content"));
            detail.put("can_reply", "2".equals(feedback.get("status")) ? "0" : "1");
            return detail;
        }
        int page = Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page"));
        int size = Integer.parseInt(r.get("pageSize").isEmpty() ? "30" : r.get("pageSize"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = mFeedbacks.size() - 1; i >= 0; i--) {
            if (user.equals(mFeedbacks.get(i).get("user_id"))) {
                mine.add(mFeedbacks.get(i));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
        return data;
    }

    private synchronized Object replyList(SdkBackend.Request r) throws Exception {
        String user = user(r);
        int id = Integer.parseInt(r.get("id"));
        find(id, user);
        mSdk.unreadReplies.remove(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("replies", replies(id));
        return data;
    }

    /** A reply of the user; on the newer path only a feedback that the service answered takes one. */
    private synchronized Object reply(SdkBackend.Request r, boolean needsAnswer) throws Exception {
        int id = Integer.parseInt(r.get("id"));
        Map<String, Object> feedback = find(id, user(r));
        if ("2".equals(feedback.get("status")) || (needsAnswer && !"1".equals(feedback.get("status")))) {
            throw new SdkBackend.ApiError(CODE_NO_REPLY, "this feedback takes no reply");
        }
        if (r.get("content").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_INPUT, "content is empty");
        }
        addReply(id, "2", r.get("content"), r.get("images"));
        feedback.put("status", "0");
        return null;
    }

    private synchronized Object close(SdkBackend.Request r) throws Exception {
        int id = Integer.parseInt(r.get("id"));
        find(id, user(r)).put("status", "2");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return data;
    }

    private void picture(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/cs/pic/".length()).split("/");
        List<byte[]> files = pictures(parts[0]);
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

    /** The user the request names: one the server has a session of (the app sends user_id, not the token, here). */
    private String user(SdkBackend.Request r) throws SdkBackend.ApiError {
        String user = r.get("user_id");
        if (!mSdk.sessions.containsKey(user)) {
            throw new SdkBackend.ApiError(SdkBackend.CODE_BAD_TOKEN, "login expired");
        }
        return user;
    }

    private Map<String, Object> find(int id, String user) throws SdkBackend.ApiError {
        for (Map<String, Object> feedback : mFeedbacks) {
            if (((Integer) feedback.get("id")) == id && (user == null || user.equals(feedback.get("user_id")))) {
                return feedback;
            }
        }
        throw new SdkBackend.ApiError(CODE_NO_FEEDBACK, "no such feedback");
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

    private static List<Map<String, Object>> names() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", i + 1);
            type.put("name", TYPES[i]);
            list.add(type);
        }
        return list;
    }

    private static Map<String, Object> contact(int status, String platform, String id, String linkType, String url) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("status", status);
        link.put("platform", platform);
        link.put("platform_id", id);
        link.put("platform_icon", "");
        link.put("platform_link_type", linkType);
        link.put("platform_link_url", url);
        return link;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The file parts of a multipart body; its plain fields go into fields. */
    static List<byte[]> multipart(SdkBackend.Request r, Map<String, String> fields) {
        List<byte[]> files = new ArrayList<>();
        int b = r.contentType == null ? -1 : r.contentType.indexOf("boundary=");
        if (b < 0) {
            return files;
        }
        byte[] body = r.body;
        byte[] boundary = ("--" + r.contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headersStart = pos + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            int name = headers.indexOf("name=\"");
            if (headers.contains("filename=")) {
                files.add(content);
            } else if (name >= 0) {
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), new String(content, StandardCharsets.UTF_8));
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
}
