package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Stand-in for the car-wash backend (the server that commands the wash devices; not available here):
// a plain HTTP server on 127.0.0.1 answering the nine endpoints of app.network.api with the JSON that
// app.network.model and app.voucher.model read. Its data come from the seed file /backend/seed.json
// (stubs/backend/seed.json) and change as users sign up, attach vouchers, take campaign vouchers, load
// points onto devices (balances fall, transactions are recorded) and post FCM tokens.
// A request needs the header "ID-Token: idt.<uid>.<serial>" with serial above the revoked-up-to serial,
// else HTTP 401. With a minimum app version set, every answer carries a Min-App-Version header.
// Use: start(port) / baseUrl() / stop() in-process, or main (port from args[0]).
public final class BackendStandIn {

    private static final String PREFIX = "/mobileapi/v1/enduser/";

    private static volatile long revokedUpTo;
    private static volatile long highestSerialSeen;
    private static volatile Integer minAppVersion;
    private static volatile boolean printRequests;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject errors;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> owners = new LinkedHashMap<>();
    private final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final JsonArray transactions;
    private final Map<String, String> fcmTokens = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Headers> requestHeaders = new ArrayList<>();
    private int lastCardNo;

    /**
     * Starts a server with fresh seed data on 127.0.0.1 (port 0: any free port). The token and
     * version settings are reset: no token revoked, Min-App-Version from the system property
     * backend.minAppVersion (none when unset).
     */
    public static BackendStandIn start(int port) throws IOException {
        revokedUpTo = 0;
        highestSerialSeen = 0;
        minAppVersion = Integer.getInteger("backend.minAppVersion");
        return new BackendStandIn(port);
    }

    public static void main(String[] args) throws IOException {
        printRequests = true;
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.baseUrl());
    }

    /** Tokens with a serial up to this one get 401 from now on. */
    public static void revokeTokensUpTo(long serial) {
        revokedUpTo = serial;
    }

    /** Revokes every token issued so far, as far as the server has seen one (highest serial received). */
    public static void revokeTokensSeenSoFar() {
        revokedUpTo = highestSerialSeen;
    }

    /** Sends "Min-App-Version: version" with every answer; null sends none. */
    public static void setMinAppVersion(Integer version) {
        minAppVersion = version;
    }

    private BackendStandIn(int port) throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        errors = seed.getAsJsonObject("errors");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(text(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("owners")) {
            owners.put(e.getAsJsonObject().get("user_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            vouchers.put(text(e.getAsJsonObject(), "card_id"), e.getAsJsonObject());
            lastCardNo = Math.max(lastCardNo, e.getAsJsonObject().get("card_no").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            campaigns.put(text(e.getAsJsonObject(), "campaign_id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            devices.put(text(e.getAsJsonObject(), "device_id"), e.getAsJsonObject());
        }
        transactions = seed.getAsJsonArray("transactions");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Current balance of a voucher (tests). */
    public synchronized int pointsBalance(String cardId) {
        return vouchers.get(cardId).get("points_balance").getAsInt();
    }

    /** The end user a voucher is attached to, null if none (tests). */
    public synchronized String endUserId(String cardId) {
        return text(vouchers.get(cardId), "end_user_id");
    }

    /** The FCM token a user posted last (tests). */
    public synchronized String fcmToken(String uid) {
        return fcmTokens.get(uid);
    }

    /** One line per request answered: "METHOD path?query STATUS". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The request headers, one entry per line of requests() (tests). */
    public synchronized List<Headers> requestHeaders() {
        return new ArrayList<>(requestHeaders);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        JsonObject body = null;
        if ("POST".equals(method)) {
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = new JsonParser().parse(in).getAsJsonObject();
            }
        }
        String uid = userOf(exchange.getRequestHeaders().getFirst("ID-Token"));
        int status = 200;
        JsonObject answer;
        synchronized (this) {
            answer = uid != null && path.startsWith(PREFIX)
                    ? answer(method, path.substring(PREFIX.length()).split("/"), query, body, uid) : null;
            if (uid == null) {
                status = 401;
                answer = message("Unauthorized");
            } else if (answer == null) {
                status = 404;
                answer = message("Not Found");
            }
            requests.add(method + " " + path + (query != null ? "?" + query : "") + " " + status);
            requestHeaders.add(exchange.getRequestHeaders());
        }
        if (printRequests) {
            System.out.println(method + " " + path + (query != null ? "?" + query : "") + " " + status);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (minAppVersion != null) {
            exchange.getResponseHeaders().set("Min-App-Version", String.valueOf(minAppVersion));
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The uid of a valid "idt.<uid>.<serial>" token, else null. */
    private static String userOf(String token) {
        if (token == null || !token.startsWith("idt.") || token.lastIndexOf('.') <= 4) {
            return null;
        }
        long serial;
        try {
            serial = Long.parseLong(token.substring(token.lastIndexOf('.') + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        highestSerialSeen = Math.max(highestSerialSeen, serial);
        return serial > revokedUpTo ? token.substring(4, token.lastIndexOf('.')) : null;
    }

    private JsonObject answer(String method, String[] p, String query, JsonObject body, String uid) {
        String route = method + " " + String.join("/", p);
        if (route.equals("GET signupin")) {
            return signUpIn(uid);
        } else if (route.equals("POST fcmtoken")) {
            fcmTokens.put(uid, text(body, "fcm_token"));
            return ok();
        } else if (route.equals("GET vouchers/info")) {
            return ok("cards", ownCards(uid));
        } else if (route.equals("POST vouchers/attachtoenduser")) {
            return attach(uid, body.getAsJsonArray("cards"));
        } else if (route.equals("GET vouchers/transactions")) {
            return transactions(uid, parameter(query, "ownerId"));
        } else if (p.length == 3 && method.equals("GET") && p[0].equals("voucher") && p[1].equals("id")) {
            return voucher(uid, p[2]);
        } else if (p.length == 3 && method.equals("GET") && p[0].equals("campaign") && p[1].equals("id")) {
            return campaign(uid, p[2]);
        } else if (p.length == 5 && method.equals("GET") && p[0].equals("vouchers") && p[1].equals("device")
                && p[3].equals("lang")) {
            return device(p[2], p[4]);
        } else if (p.length == 5 && method.equals("GET") && p[0].equals("vouchers") && p[1].equals("device")
                && p[3].equals("load_points")) {
            return loadPoints(uid, p[2], Integer.parseInt(p[4]));
        }
        return null;
    }

    // 1001: known user, 201: signed up now, 801: blocked.
    private JsonObject signUpIn(String uid) {
        JsonObject user = users.get(uid);
        int result = 1001;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("fcm_topic", "enduser-" + uid);
            users.put(uid, user);
            result = 201;
        } else if (user.has("blocked") && user.get("blocked").getAsBoolean()) {
            result = 801;
        }
        JsonObject answer = ok();
        answer.addProperty("sign_up_in_result", result);
        answer.addProperty("fcm_topic", text(user, "fcm_topic"));
        return answer;
    }

    // Unattached vouchers go to the caller; attached ones come back with their end user as they are.
    private JsonObject attach(String uid, JsonArray ids) {
        JsonArray cards = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject voucher = vouchers.get(id.getAsString());
            if (voucher == null || voucher.get("is_deleted").getAsBoolean()) {
                continue;
            }
            if (text(voucher, "end_user_id") == null) {
                voucher.addProperty("end_user_id", uid);
            }
            cards.add(card(voucher));
        }
        return ok("cards", cards);
    }

    // 27: unknown or deleted voucher, 26: attached to another user.
    private JsonObject voucher(String uid, String cardId) {
        JsonObject voucher = vouchers.get(cardId);
        if (voucher == null || voucher.get("is_deleted").getAsBoolean()) {
            return error(27);
        }
        String endUser = text(voucher, "end_user_id");
        if (endUser != null && !endUser.equals(uid)) {
            return error(26);
        }
        return ok("card", card(voucher));
    }

    // A new unattached voucher of the campaign's owner per taker; 40 unknown, 41 over, 42 taken.
    private JsonObject campaign(String uid, String campaignId) {
        JsonObject campaign = campaigns.get(campaignId);
        if (campaign == null) {
            return error(40);
        }
        if (!campaign.get("active").getAsBoolean()) {
            return error(41);
        }
        if (!campaign.has("taken_by")) {
            campaign.add("taken_by", new JsonArray());
        }
        JsonArray takers = campaign.getAsJsonArray("taken_by");
        for (JsonElement taker : takers) {
            if (uid.equals(taker.getAsString())) {
                return error(42);
            }
        }
        takers.add(uid);
        String now = now();
        JsonObject voucher = new JsonObject();
        voucher.addProperty("card_no", ++lastCardNo);
        voucher.addProperty("card_id", "C" + lastCardNo);
        voucher.add("user_id", campaign.get("user_id"));
        voucher.addProperty("card_date", now);
        voucher.addProperty("card_activefromdate", now);
        voucher.add("date_expired", campaign.get("date_expired"));
        voucher.add("points", campaign.get("points"));
        voucher.add("points_balance", campaign.get("points"));
        voucher.addProperty("is_active", true);
        voucher.addProperty("is_expired", false);
        voucher.add("is_gift", campaign.get("is_gift"));
        voucher.addProperty("is_deleted", false);
        vouchers.put(text(voucher, "card_id"), voucher);
        return ok("card", card(voucher));
    }

    // Device panel settings, programs in the asked language (else English); 50 unknown device.
    private JsonObject device(String deviceId, String language) {
        JsonObject seed = devices.get(deviceId);
        if (seed == null || seed.has("info_error")) {
            return error(seed == null ? 50 : seed.get("info_error").getAsInt());
        }
        JsonObject device = seed.deepCopy();
        JsonObject programs = device.remove("programs").getAsJsonObject();
        device.add("programs", programs.has(language) ? programs.get(language) : programs.get("en"));
        device.remove("device_id");
        device.remove("load_error");
        for (Map.Entry<String, JsonElement> e : owners.get(seed.get("user_id").getAsInt()).entrySet()) {
            if (!device.has(e.getKey())) {
                device.add(e.getKey(), e.getValue());
            }
        }
        return ok("device", device);
    }

    // Takes the points from the caller's active, unexpired vouchers of the device owner, soonest
    // expiring first, and records a transaction per voucher; 71 when they hold too little.
    private JsonObject loadPoints(String uid, String deviceId, int points) {
        JsonObject device = devices.get(deviceId);
        if (device == null || device.has("info_error")) {
            return error(device == null ? 50 : device.get("info_error").getAsInt());
        }
        List<JsonObject> usable = new ArrayList<>();
        int available = 0;
        for (JsonObject voucher : vouchers.values()) {
            if (uid.equals(text(voucher, "end_user_id"))
                    && voucher.get("user_id").getAsInt() == device.get("user_id").getAsInt()
                    && voucher.get("is_active").getAsBoolean() && !voucher.get("is_expired").getAsBoolean()
                    && !voucher.get("is_deleted").getAsBoolean()) {
                usable.add(voucher);
                available += voucher.get("points_balance").getAsInt();
            }
        }
        usable.sort(Comparator.comparing((JsonObject v) -> text(v, "date_expired"))
                .thenComparing(v -> v.get("card_no").getAsInt()));
        int code = device.has("load_error") ? device.get("load_error").getAsInt() : available < points ? 71 : 0;
        if (code == 71) {
            JsonObject answer = error(71);
            answer.addProperty("error_points", points);
            answer.add("cards", cards(usable));
            return answer;
        } else if (code != 0) {
            return error(code);
        }
        int rest = points;
        for (JsonObject voucher : usable) {
            int balance = voucher.get("points_balance").getAsInt();
            int take = Math.min(rest, balance);
            if (take > 0) {
                voucher.addProperty("points_balance", balance - take);
                JsonObject transaction = new JsonObject();
                transaction.add("card_id", voucher.get("card_id"));
                transaction.addProperty("date", now());
                transaction.add("object_name", device.get("wash_ob_name"));
                transaction.add("cell_name", device.get("device_name"));
                transaction.addProperty("cell_id", deviceId);
                transaction.addProperty("points", -take);
                transactions.add(transaction);
                rest -= take;
            }
        }
        return ok("cards", cards(usable));
    }

    // The caller's vouchers (of one owner when ownerId is given), each with its transactions.
    private JsonObject transactions(String uid, String ownerId) {
        JsonArray cards = new JsonArray();
        for (JsonObject voucher : vouchers.values()) {
            if (!uid.equals(text(voucher, "end_user_id")) || voucher.get("is_deleted").getAsBoolean()
                    || (ownerId != null && !ownerId.equals(voucher.get("user_id").getAsString()))) {
                continue;
            }
            JsonObject owner = owners.get(voucher.get("user_id").getAsInt());
            JsonObject card = new JsonObject();
            card.add("card_id", voucher.get("card_id"));
            card.add("card_no", voucher.get("card_no"));
            card.add("card_date", voucher.get("card_date"));
            card.add("owner_name", owner.get("user_name"));
            card.add("valuta", owner.get("valuta"));
            card.add("valuta_format", owner.get("valuta_format"));
            card.add("valuta_divider", owner.get("valuta_divider"));
            JsonArray list = new JsonArray();
            for (JsonElement t : transactions) {
                if (text(voucher, "card_id").equals(text(t.getAsJsonObject(), "card_id"))) {
                    list.add(t);
                }
            }
            card.add("transactions", list);
            cards.add(card);
        }
        return ok("cards", cards);
    }

    private JsonArray ownCards(String uid) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject voucher : vouchers.values()) {
            if (uid.equals(text(voucher, "end_user_id")) && !voucher.get("is_deleted").getAsBoolean()) {
                own.add(voucher);
            }
        }
        return cards(own);
    }

    private JsonArray cards(List<JsonObject> list) {
        JsonArray cards = new JsonArray();
        for (JsonObject voucher : list) {
            cards.add(card(voucher));
        }
        return cards;
    }

    // A voucher as the app reads it: its own fields, its owner's (name, logo, maps link, valuta) and
    // the end user's e-mail.
    private JsonObject card(JsonObject voucher) {
        JsonObject card = voucher.deepCopy();
        for (Map.Entry<String, JsonElement> e : owners.get(voucher.get("user_id").getAsInt()).entrySet()) {
            card.add(e.getKey(), e.getValue());
        }
        JsonObject user = users.get(text(voucher, "end_user_id"));
        if (user != null && user.has("email")) {
            card.add("user_email", user.get("email"));
        }
        return card;
    }

    private JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    private JsonObject ok(String name, JsonElement value) {
        JsonObject answer = ok();
        answer.add(name, value);
        return answer;
    }

    private JsonObject error(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.add("message", errors.get(String.valueOf(code)));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.add("error", error);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
