/*
 * Stand-in for the SDK backend's pay paths, added to SdkBackend (which reads, sign-checks and answers them):
 * order create (and the legacy pay server's order, which the reward flow uses), the Google check and delivery (also the re-sends and consume checks), the pre-registration gift,
 * product info, the minors' real-name judgement and birthday save. It keeps orders, deliveries and birthdays in
 * memory; products and prices are the app's config product_list. The purchase check's signature is verified
 * with the same placeholder key that PayPresenter uses.
 */
package com.velsato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayBackend {

    static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";
    /** Monthly pay limit by age: under 16, then 16 and 17; adults have none. */
    static final double LIMIT_UNDER_16 = 50000;
    static final double LIMIT_UNDER_18 = 200000;

    /** The legacy pay server's one path; its requests say what they want in "action". */
    public static final String LEGACY_PATH = "/pay/legacy";

    public static final int CODE_BAD_PARAMS = 1101;
    public static final int CODE_BAD_PURCHASE_SIGN = 1102;
    public static final int CODE_NO_ORDER = 1103;
    public static final int CODE_WRONG_PRODUCT = 1104;
    /** Already delivered: the app consumes the purchase. */
    public static final int CODE_DELIVERED = 11002;

    /** order_id -> the create request's params, plus status. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** purchase token -> order id (or "gift") it delivered. */
    public final Map<String, String> delivered = new ConcurrentHashMap<>();
    public final Map<String, LocalDate> birthdays = new ConcurrentHashMap<>();
    private final AtomicInteger mOrderSeq = new AtomicInteger(1000);
    private final SdkBackend mSdk;
    private final String mPayKey;

    /** payKey: the legacy pay server's sign key (config py_url points at LEGACY_PATH). */
    public PayBackend(SdkBackend sdk, String payKey) {
        mSdk = sdk;
        mPayKey = payKey;
        sdk.path(LEGACY_PATH, this::legacy, false);
        sdk.path("/sdk/account/zf/create", this::create);
        sdk.path("/sdk/account/zf/check/google", this::checkGoogle);
        sdk.path("/sdk/account/getPreRegistrationGift", this::gift);
        sdk.path("/sdk/config/getProductInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("infos", products(r));
            return data;
        });
        sdk.path("/sdk/account/zf/judgmentAdult", this::judgmentAdult);
        sdk.path("/sdk/account/setUserBirthday", this::setBirthday);
    }

    /** Legacy order (action googleplayvicky): signed over every param but sign, callback_url and action. */
    Object legacy(SdkBackend.Request r) throws SdkBackend.ApiError {
        Map<String, String> signed = new TreeMap<>(r.params);
        signed.keySet().removeAll(Arrays.asList("sign", "callback_url", "action"));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(text + mPayKey).equalsIgnoreCase(r.get("sign"))) {
            throw new SdkBackend.ApiError(CODE_BAD_PURCHASE_SIGN, "pay sign error");
        }
        if (!"googleplayvicky".equals(r.get("action"))) {
            throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "unknown action");
        }
        Map<String, String> params = new HashMap<>(r.params);
        params.put("user_id", r.get("openuid"));
        return create(new SdkBackend.Request(r.path, r.method, params, r.contentType, r.body));
    }

    Object create(SdkBackend.Request r) throws SdkBackend.ApiError {
        if (r.get("user_id").isEmpty() || r.get("product_id").isEmpty() || r.get("app_order_id").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "missing user_id, product_id or app_order_id");
        }
        String orderId = "MG" + mOrderSeq.incrementAndGet();
        Map<String, String> order = new HashMap<>(r.params);
        order.put("status", "created");
        orders.put(orderId, order);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        data.put("notify_url", r.get("app_callback_url"));
        data.put("resource_id", r.get("resource_id"));
        return data;
    }

    synchronized Object checkGoogle(SdkBackend.Request r) throws SdkBackend.ApiError {
        String purchaseData = r.get("purchase_data");
        String sign = md5(r.get("order_id") + purchaseData + r.get("timestamp") + "#" + GOOGLE_CHECK_PAY_KEY);
        if (purchaseData.isEmpty() || !sign.equalsIgnoreCase(r.get("signature"))) {
            throw new SdkBackend.ApiError(CODE_BAD_PURCHASE_SIGN, "purchase signature error");
        }
        JsonObject purchase = JsonParser.parseString(purchaseData).getAsJsonObject();
        String token = text(purchase, "purchaseToken");
        if (delivered.containsKey(token)) {
            throw new SdkBackend.ApiError(CODE_DELIVERED, "order already delivered");
        }
        // A re-sent purchase comes without our order id: Play's profile id carries it.
        String orderId = r.get("order_id").isEmpty() ? text(purchase, "obfuscatedProfileId") : r.get("order_id");
        Map<String, String> order = orders.get(orderId);
        if (order == null) {
            throw new SdkBackend.ApiError(CODE_NO_ORDER, "order not found");
        }
        if (!order.get("product_id").equals(text(purchase, "productId"))) {
            throw new SdkBackend.ApiError(CODE_WRONG_PRODUCT, "product does not match the order");
        }
        order.put("status", "delivered");
        delivered.put(token, orderId);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", orderId);
        return data;
    }

    synchronized Object gift(SdkBackend.Request r) throws SdkBackend.ApiError {
        String token = r.get("purchase_token");
        if (r.get("user_id").isEmpty() || token.isEmpty() || r.get("purchase_data").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "missing user_id or purchase");
        }
        if (delivered.containsKey(token)) {
            throw new SdkBackend.ApiError(CODE_DELIVERED, "gift already sent");
        }
        delivered.put(token, "gift");
        return null;
    }

    Object judgmentAdult(SdkBackend.Request r) throws SdkBackend.ApiError {
        String userId = r.get("user_id");
        if (userId.isEmpty() || r.get("product_id").isEmpty()) {
            throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "missing user_id or product_id");
        }
        LocalDate birthday = birthdays.get(userId);
        int age = birthday == null ? 0 : Period.between(birthday, LocalDate.now()).getYears();
        boolean adult = birthday != null && age >= 18;
        double paid = paidByUser(userId);
        double price = 0;
        for (JsonElement product : products(r)) {
            if (r.get("product_id").equals(text(product.getAsJsonObject(), "product_id"))) {
                price = parse(text(product.getAsJsonObject(), "price"));
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("protection_of_minors_status", 1);
        data.put("is_set_birthday", birthday != null);
        data.put("age", String.valueOf(age));
        data.put("is_adult", adult);
        data.put("zf_be_limit", birthday != null && !adult && paid + price > (age < 16 ? LIMIT_UNDER_16 : LIMIT_UNDER_18));
        // Adults are reminded once, before their first purchase.
        data.put("show_adult_tip", adult && paid == 0);
        return data;
    }

    Object setBirthday(SdkBackend.Request r) throws SdkBackend.ApiError {
        try {
            LocalDate birthday = LocalDate.parse(r.get("birthday"));
            if (r.get("user_id").isEmpty() || birthday.isAfter(LocalDate.now())) {
                throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "invalid birthday");
            }
            birthdays.put(r.get("user_id"), birthday);
            return null;
        } catch (DateTimeParseException e) {
            throw new SdkBackend.ApiError(CODE_BAD_PARAMS, "invalid birthday");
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

    private JsonArray products(SdkBackend.Request r) throws SdkBackend.ApiError {
        return mSdk.app(r).config.getAsJsonArray("product_list");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static double parse(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
