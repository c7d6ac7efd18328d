/*
 * Stand-in for the app's own HTTP server (the API behind AppConstants.PRIVATE_SERVER_URL), which can't be had.
 * It serves the paths of app.api.ApiService, the update check of lib.core.update.net.UpdateApi and the stats
 * post of kit.module.net.api.ApiService, in the {"code","msg","data"} envelope, with real state held in memory:
 * an account per device id, tokens issued and revoked, third-party ids bound, orders kept unpaid until
 * POST /pay/notify (called only by the payment stand-ins), feedback and stats posts kept. Products, support QQ,
 * share info and the newest app version come from server-data.json next to this class; the version's package is
 * served from download/ beside it.
 * Listens on 127.0.0.1 only. Run alone: java -cp <classes>:<gson.jar> app.stub.server.StubServer [port]
 */
package app.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static class Account {
        int uid;
        String deviceId;
        String mobile = "";
        String nickname = "SKIP";
        String avatar = "";
        LocalDate vipUntil;

        boolean isVip() {
            return vipUntil != null && !vipUntil.isBefore(LocalDate.now());
        }
    }

    private static class Order {
        String id;
        int uid;
        int months;
        boolean paid;
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Integer> deviceAccounts = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> bindings = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private int nextUid = 10001;
    private int orderSeq;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("server-data.json")) {
            if (in == null) {
                throw new IOException("server-data.json not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start on port " + port, e);
        }
    }

    /** Base URL without a trailing "/", e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Feedback posted so far, each with the keys uid, content, contact and image. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The stringEntity values of the stats posts so far. */
    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server listening on " + server.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/download/")) {
            download(ex);
            return;
        }
        JsonObject reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = envelope(400, "bad request: " + e.getMessage(), null);
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves the packages in download/ next to this class (the update check's appUrl); 404 for any other. */
    private static void download(HttpExchange ex) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(ex.getRequestURI().getPath().substring(1))) {
            if (in == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                send(ex, "application/vnd.android.package-archive", in.readAllBytes());
            }
        }
    }

    private JsonObject route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String key = ex.getRequestMethod() + " " + path;
        JsonObject body = "GET".equals(ex.getRequestMethod()) ? query(ex) : body(ex);
        String token = ex.getRequestHeaders().getFirst("token");
        Account account = token == null ? null : live(tokens.get(token));
        switch (key) {
            case "POST /api/v1/skip":
            case "POST /api/v1/token":
                return skip(str(body, "device_id"));
            case "POST /api/v1/token/third":
                return thirdLogin(body);
            case "POST /pay/notify":
                return payNotify(str(body, "order_id"));
            case "GET /api/v1/products": {
                JsonObject products = new JsonObject();
                products.add("list", data.get("products"));
                return ok(products);
            }
            case "GET /api/v1/kefu":
                return ok(data.get("kefu"));
            case "GET /api/v1/share":
                return ok(data.get("share"));
            case "GET /api/v1/update": {
                JsonObject app = data.getAsJsonObject("app").deepCopy();
                app.addProperty("appUrl", url() + str(app, "appUrl"));
                return ok(app);
            }
            case "POST /api/v1/feedback":
                return feedback(account, body);
            case "POST /api/v1/log":
                return log(body);
            default:
                break;
        }
        if (!path.startsWith("/api/v1/")) {
            return envelope(404, "not found: " + path, null);
        }
        if (account == null) {
            return envelope(401, "unauthorized", null);
        }
        switch (key) {
            case "GET /api/v1/token":
                return ok(loginBean(account, token));
            case "GET /api/v1/token/status": {
                JsonObject status = new JsonObject();
                status.addProperty("uid", account.uid);
                status.addProperty("token", token);
                return ok(status);
            }
            case "DELETE /api/v1/token":
                tokens.remove(token);
                // the device signs in as a visitor next time; a bound WeChat/QQ id still reaches this account
                deviceAccounts.values().remove(account.uid);
                return envelope(0, "ok", null);
            case "DELETE /api/v1/user":
                deleteAccount(account.uid);
                return envelope(0, "ok", null);
            case "POST /api/v1/user/third":
                return bindThird(account, token, body);
            case "POST /api/v1/user/mobile": {
                String mobile = str(body, "mobile");
                if (mobile.isEmpty()) {
                    return envelope(400, "mobile required", null);
                }
                account.mobile = mobile;
                return envelope(0, "ok", null);
            }
            case "POST /api/v1/order":
                return order(account, str(body, "type"), body.has("product_id") ? body.get("product_id").getAsInt() : -1);
            default:
                return envelope(404, "not found: " + path, null);
        }
    }

    private Account live(Integer uid) {
        return uid == null ? null : accounts.get(uid);
    }

    private Account newAccount() {
        Account account = new Account();
        account.uid = nextUid++;
        accounts.put(account.uid, account);
        return account;
    }

    private String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.uid);
        return token;
    }

    private JsonObject skip(String deviceId) {
        if (deviceId.isEmpty()) {
            return envelope(400, "device_id required", null);
        }
        Account account = live(deviceAccounts.get(deviceId));
        if (account == null) {
            account = newAccount();
            account.deviceId = deviceId;
            deviceAccounts.put(deviceId, account.uid);
        }
        return ok(loginBean(account, issueToken(account)));
    }

    private JsonObject thirdLogin(JsonObject body) {
        String type = str(body, "type");
        String openid = str(body, "openid");
        if (openid.isEmpty() || !("wx".equals(type) || "qq".equals(type))) {
            return envelope(400, "type (wx|qq) and openid required", null);
        }
        Account account = live(bindings.get(type + ":" + openid));
        if (account == null) {
            account = newAccount();
            bindings.put(type + ":" + openid, account.uid);
            setProfile(account, body);
        }
        return ok(loginBean(account, issueToken(account)));
    }

    private JsonObject bindThird(Account account, String token, JsonObject body) {
        String type = str(body, "type");
        String openid = str(body, "openid");
        if (openid.isEmpty() || !("wx".equals(type) || "qq".equals(type))) {
            return envelope(400, "type (wx|qq) and openid required", null);
        }
        Account bound = live(bindings.get(type + ":" + openid));
        if (bound != null && bound != account) {
            // that id already belongs to another account: this token now signs in as that one
            tokens.put(token, bound.uid);
            account = bound;
        } else {
            bindings.put(type + ":" + openid, account.uid);
        }
        setProfile(account, body);
        return envelope(0, "ok", null);
    }

    private static void setProfile(Account account, JsonObject body) {
        if (!str(body, "nickname").isEmpty()) {
            account.nickname = str(body, "nickname");
        }
        if (body.has("avatar") && !body.get("avatar").isJsonNull()) {
            account.avatar = str(body, "avatar");
        }
    }

    private void deleteAccount(int uid) {
        accounts.remove(uid);
        tokens.values().removeIf(v -> v == uid);
        bindings.values().removeIf(v -> v == uid);
        deviceAccounts.values().removeIf(v -> v == uid);
    }

    private JsonObject order(Account account, String type, int productId) {
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == productId) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return envelope(404, "no such product: " + productId, null);
        }
        if (!"wexin".equals(type) && !"alipay".equals(type)) {
            return envelope(400, "unknown pay type: " + type, null);
        }
        Order order = new Order();
        order.id = System.currentTimeMillis() + String.format("%04d", ++orderSeq % 10000);
        order.uid = account.uid;
        order.months = product.get("type").getAsInt();
        orders.put(order.id, order);
        JsonObject bean = new JsonObject();
        if ("alipay".equals(type)) {
            bean.addProperty("link", "out_trade_no=" + order.id + "&subject=" + str(product, "title")
                    + "&total_amount=" + str(product, "price"));
            return ok(bean);
        }
        JsonObject wx = data.getAsJsonObject("wxpay");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(wx, "appid"));
        fields.put("partnerid", str(wx, "partnerid"));
        fields.put("prepayid", order.id);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            signed.append(f.getKey()).append('=').append(f.getValue()).append('&');
        }
        signed.append("key=").append(str(wx, "key"));
        for (Map.Entry<String, String> f : fields.entrySet()) {
            bean.addProperty("package".equals(f.getKey()) ? "packageValue" : f.getKey(), f.getValue());
        }
        bean.addProperty("sign", md5(signed.toString()));
        return ok(bean);
    }

    private JsonObject payNotify(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return envelope(404, "no such order: " + orderId, null);
        }
        Account account = live(order.uid);
        if (!order.paid && account != null) {
            LocalDate from = account.isVip() ? account.vipUntil : LocalDate.now();
            account.vipUntil = from.plusMonths(order.months);
        }
        order.paid = true;
        return envelope(0, "ok", null);
    }

    private JsonObject feedback(Account account, JsonObject body) {
        if (str(body, "content").isEmpty()) {
            return envelope(400, "content required", null);
        }
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("uid", account == null ? "" : String.valueOf(account.uid));
        kept.put("content", str(body, "content"));
        kept.put("contact", str(body, "contact"));
        kept.put("image", str(body, "image"));
        feedbacks.add(kept);
        return envelope(0, "ok", null);
    }

    private JsonObject log(JsonObject body) {
        if (str(body, "stringEntity").isEmpty()) {
            return envelope(400, "stringEntity required", null);
        }
        logs.add(str(body, "stringEntity"));
        return envelope(0, "ok", null);
    }

    private static JsonObject loginBean(Account account, String token) {
        JsonObject bean = new JsonObject();
        String date = account.isVip() ? account.vipUntil.toString() : "";
        bean.addProperty("uid", account.uid);
        bean.addProperty("mobile", account.mobile);
        bean.addProperty("nickname", account.nickname);
        bean.addProperty("avatar", account.avatar);
        bean.addProperty("token", token);
        bean.addProperty("isVip", account.isVip());
        bean.addProperty("vipExpireDate", date);
        bean.addProperty("vipExpireText", date.isEmpty() ? "" : date + " 到期");
        return bean;
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(0, "ok", data);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? null : data.deepCopy());
        return reply;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** JSON bodies as sent by Retrofit's @Body; form-encoded bodies become an object of strings. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            return form(text);
        }
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return raw == null ? new JsonObject() : form(raw);
    }

    private static JsonObject form(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.addProperty(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
