/*
 * Stand-in for the SDK backend's pay paths (order create, Google check and delivery, the pre-registration
 * gift, product info, the minors' real-name judgement and birthday save). It keeps orders, deliveries,
 * birthdays and products in memory and answers {code, msg, data} from what the requests carry.
 * The Google check signature is verified with the same placeholder key that PayPresenter uses.
 */
package com.velsato.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class PayBackend {

    static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";
    /** Monthly pay limit by age: under 16, then 16 and 17; adults have none. */
    static final double LIMIT_UNDER_16 = 50000;
    static final double LIMIT_UNDER_18 = 200000;

    /** The codes the app reads: 11002 = already delivered (consume it). */
    static final int OK = 0;
    static final int BAD_PARAMS = 1001;
    static final int BAD_SIGN = 1002;
    static final int NO_ORDER = 1003;
    static final int WRONG_PRODUCT = 1004;
    static final int DELIVERED = 11002;

    final Map<String, Map<String, String>> orders = new HashMap<>();
    final Map<String, String> deliveredTokens = new HashMap<>();
    final Map<String, List<String>> gifts = new HashMap<>();
    final Map<String, LocalDate> birthdays = new HashMap<>();
    final Map<String, String> products = new LinkedHashMap<>();
    private final AtomicInteger mOrderSeq = new AtomicInteger(1000);
    private final Function<HttpExchange, Map<String, String>> mReader;

    /** reader: how a request's parameters are read (the SDK backend's decoding); null reads them plain. */
    public PayBackend(Function<HttpExchange, Map<String, String>> reader) {
        mReader = reader != null ? reader : PayBackend::readPlain;
    }

    /** Adds the pay paths under prefix (the base path of the SDK backend, e.g. "" or "/kor"). */
    public PayBackend register(StandInServer server, String prefix) {
        route(server, prefix + "/sdk/account/zf/create", this::create);
        route(server, prefix + "/sdk/account/zf/check/google", this::checkGoogle);
        route(server, prefix + "/sdk/account/getPreRegistrationGift", this::gift);
        route(server, prefix + "/sdk/config/getProductInfo", p -> answer(OK, "ok", productInfo()));
        route(server, prefix + "/sdk/account/zf/judgmentAdult", this::judgmentAdult);
        route(server, prefix + "/sdk/account/setUserBirthday", this::setBirthday);
        return this;
    }

    public PayBackend addProduct(String productId, String price) {
        products.put(productId, price);
        return this;
    }

    private void route(StandInServer server, String path, Function<Map<String, String>, String> handler) {
        server.route(path, exchange -> {
            String body;
            synchronized (this) {
                body = handler.apply(mReader.apply(exchange));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            StandInServer.send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
    }

    String create(Map<String, String> p) {
        if (empty(p.get("user_id")) || empty(p.get("product_id")) || empty(p.get("app_order_id"))) {
            return answer(BAD_PARAMS, "missing user_id, product_id or app_order_id", null);
        }
        String orderId = "MG" + mOrderSeq.incrementAndGet();
        Map<String, String> order = new HashMap<>(p);
        order.put("order_id", orderId);
        order.put("status", "created");
        orders.put(orderId, order);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        data.put("notify_url", p.get("app_callback_url"));
        data.put("resource_id", p.get("resource_id"));
        return answer(OK, "ok", data);
    }

    String checkGoogle(Map<String, String> p) {
        String purchaseData = p.get("purchase_data");
        String sign = md5(p.get("order_id") + purchaseData + p.get("timestamp") + "#" + GOOGLE_CHECK_PAY_KEY);
        if (empty(purchaseData) || !sign.equalsIgnoreCase(p.get("signature"))) {
            return answer(BAD_SIGN, "signature error", null);
        }
        JsonObject purchase = JsonParser.parseString(purchaseData).getAsJsonObject();
        String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : p.get("purchaseToken");
        if (deliveredTokens.containsKey(token)) {
            return answer(DELIVERED, "order already delivered", null);
        }
        // A re-sent purchase comes without our order id: Play's profile id carries it.
        String orderId = !empty(p.get("order_id")) ? p.get("order_id")
                : purchase.has("obfuscatedProfileId") ? purchase.get("obfuscatedProfileId").getAsString() : "";
        Map<String, String> order = orders.get(orderId);
        if (order == null) {
            return answer(NO_ORDER, "order not found", null);
        }
        if (!order.get("product_id").equals(purchase.has("productId") ? purchase.get("productId").getAsString() : "")) {
            return answer(WRONG_PRODUCT, "product does not match the order", null);
        }
        order.put("status", "delivered");
        deliveredTokens.put(token, orderId);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        return answer(OK, "ok", data);
    }

    String gift(Map<String, String> p) {
        String token = p.get("purchase_token");
        if (empty(p.get("user_id")) || empty(token) || empty(p.get("purchase_data"))) {
            return answer(BAD_PARAMS, "missing user_id or purchase", null);
        }
        if (deliveredTokens.containsKey(token)) {
            return answer(DELIVERED, "gift already sent", null);
        }
        deliveredTokens.put(token, "gift");
        gifts.computeIfAbsent(p.get("user_id"), k -> new ArrayList<>()).add(p.get("role_id"));
        return answer(OK, "ok", null);
    }

    String judgmentAdult(Map<String, String> p) {
        String userId = p.get("user_id");
        if (empty(userId) || empty(p.get("product_id"))) {
            return answer(BAD_PARAMS, "missing user_id or product_id", null);
        }
        LocalDate birthday = birthdays.get(userId);
        Map<String, Object> data = new HashMap<>();
        data.put("protection_of_minors_status", 1);
        data.put("is_set_birthday", birthday != null);
        int age = birthday == null ? 0 : Period.between(birthday, LocalDate.now()).getYears();
        data.put("age", String.valueOf(age));
        boolean adult = birthday != null && age >= 18;
        data.put("is_adult", adult);
        double paid = paidByUser(userId);
        double price = parse(products.get(p.get("product_id")));
        double limit = age < 16 ? LIMIT_UNDER_16 : LIMIT_UNDER_18;
        data.put("zf_be_limit", birthday != null && !adult && paid + price > limit);
        // Adults are reminded once, before their first purchase.
        data.put("show_adult_tip", adult && paid == 0);
        return answer(OK, "ok", data);
    }

    String setBirthday(Map<String, String> p) {
        try {
            LocalDate birthday = LocalDate.parse(p.get("birthday"));
            if (empty(p.get("user_id")) || birthday.isAfter(LocalDate.now())) {
                return answer(BAD_PARAMS, "invalid birthday", null);
            }
            birthdays.put(p.get("user_id"), birthday);
            return answer(OK, "ok", null);
        } catch (DateTimeParseException | NullPointerException e) {
            return answer(BAD_PARAMS, "invalid birthday", null);
        }
    }

    private double paidByUser(String userId) {
        double sum = 0;
        for (Map<String, String> order : orders.values()) {
            if ("delivered".equals(order.get("status")) && userId.equals(order.get("user_id"))) {
                sum += parse(order.get("pay_rmb"));
            }
        }
        return sum;
    }

    private Map<String, Object> productInfo() {
        List<Map<String, String>> infos = new ArrayList<>();
        for (Map.Entry<String, String> product : products.entrySet()) {
            Map<String, String> info = new HashMap<>();
            info.put("product_id", product.getKey());
            info.put("price", product.getValue());
            infos.add(info);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("infos", infos);
        return data;
    }

    static String answer(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new Gson().toJson(body);
    }

    /** Query string and form body, URL-decoded. */
    static Map<String, String> readPlain(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return params;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double parse(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
