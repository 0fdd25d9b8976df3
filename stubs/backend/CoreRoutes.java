// Stand-in for the SDK's backend, core part (the game's servers are not rebuilt): the config, the
// country ping, the public API that the transfer buffer posts to (a purchase's receipt, BankCheckReceipt,
// is answered with its payment check), the integration check, and two
// "default hosts" for host fail-over. Each answer is made from the request: requests are checked
// against the app's secret as the SDK signs them. Settings: backend.country (ping's country, default
// US); backend.primary.delay / backend.fallback.delay (ms the default hosts wait before answering a
// ping).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CoreRoutes {
    /** One request that the public API accepted. */
    public static final class Transfer {
        public final Map<String, String> query;
        public final JSONObject body;

        Transfer(Map<String, String> query, JSONObject body) {
            this.query = query;
            this.body = body;
        }

        public String action() {
            return query.get("action");
        }

        @Override
        public String toString() {
            return "action=" + action() + " " + body;
        }
    }

    /** The app's config as the server gives it (changeable). */
    public final JSONObject config = new JSONObject();
    /** The requests the public API accepted, in order. */
    public final List<Transfer> transfers = new CopyOnWriteArrayList<>();
    /** Parameters of the integration checks received. */
    public final List<JSONObject> integrationChecks = new CopyOnWriteArrayList<>();
    private final Map<String, AtomicInteger> attempts = new ConcurrentHashMap<>();
    /** The transactions whose receipts were checked. */
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final String appId;
    private final String secret;
    private Backend primary;
    private Backend fallback;
    private Backend dead;

    private CoreRoutes(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
        try {
            config.put("useLocaleForMyGames", true);
            config.put("sendingInterval", 30);
            config.put("integrationCheck", true);
            config.put("testDevices", new JSONArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the core's routes for the app to the backend. */
    public static CoreRoutes register(Backend backend, String appId, String secret) {
        CoreRoutes routes = new CoreRoutes(appId, secret);
        backend.route("/api/" + appId + "/config", routes::config);
        backend.route("/country2", CoreRoutes::country);
        backend.route("/pub/api.php", routes::publicApi);
        backend.route("/api/" + appId + "/integration/check", routes::integrationCheck);
        backend.route("/core/flaky", routes::flaky);
        backend.route("/core/slow", CoreRoutes::slow);
        return routes;
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    public static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Backend.Reply error(int code, String message) {
        return Backend.Reply.json(code, "{\"error\":" + JSONObject.quote(message) + "}");
    }

    /** GET config?appId=..&time=..&hash=md5("appId=..&time=..&" + secret). */
    private Backend.Reply config(Backend.Request request) throws Exception {
        Map<String, String> q = query(request.query);
        if (!appId.equals(q.get("appId"))) return error(400, "unknown appId");
        String signed = "appId=" + q.get("appId") + "&time=" + q.get("time");
        if (!md5(signed + "&" + secret).equals(q.get("hash"))) return error(403, "wrong hash");
        return Backend.Reply.json(200, new JSONObject().put("response", config).toString());
    }

    /** The country of the caller, with the server's time. */
    private static Backend.Reply country(Backend.Request request) throws Exception {
        return Backend.Reply.json(200, new JSONObject()
                .put("country", System.getProperty("backend.country", "US"))
                .put("ts", System.currentTimeMillis() / 1000L).toString());
    }

    /** POST pub/api.php?action=..&appId=..&hash=md5(body + "&" + secret), the JSON body. */
    private Backend.Reply publicApi(Backend.Request request) throws Exception {
        Map<String, String> q = query(request.query);
        if (!"POST".equals(request.method)) return error(405, "POST only");
        if (!appId.equals(q.get("appId"))) return error(400, "unknown appId");
        String body = request.text();
        if (!md5(body + "&" + secret).equals(q.get("hash"))) return error(403, "wrong hash");
        if (q.get("action") == null || q.get("action").isEmpty()) return error(400, "no action");
        transfers.add(new Transfer(q, new JSONObject(body)));
        if ("BankCheckReceipt".equals(q.get("action"))) {
            try {
                return Backend.Reply.json(200, paymentCheck(new JSONObject(body)).toString());
            } catch (JSONException | NumberFormatException e) {
                return error(400, "bad receipt: " + e.getMessage());
            }
        }
        return Backend.Reply.json(200, new JSONObject().put("status", "ok").put("action", q.get("action")).toString());
    }

    /**
     * The payment check of a purchase's receipt, made of what the request gives: its transaction (status
     * 0 when first checked, 1 when checked before), product, price and currency (the price text's
     * currency symbol or code); a sandbox purchase is a test purchase.
     */
    private JSONObject paymentCheck(JSONObject body) throws JSONException {
        JSONObject product = body.getJSONObject("product");
        String price = product.getString("price");
        String symbol = price.replaceAll("[\\d.,\\s]", "");
        String currency = Currency.getAvailableCurrencies().stream()
                .filter(c -> c.getCurrencyCode().equals(symbol) || c.getSymbol(Locale.US).equals(symbol))
                .map(Currency::getCurrencyCode).findFirst().orElse(symbol);
        String transaction = body.getString("transactionId");
        return new JSONObject().put("transactionId", transaction)
                .put("status", checked.add(transaction) ? 0 : 1)
                .put("isTestPurchase", body.optBoolean("sandbox"))
                .put("products", new JSONArray().put(new JSONObject()
                        .put("productId", product.getString("productIdentifier"))
                        .put("price", Double.parseDouble(price.replaceAll("[^\\d.,]", "").replace(',', '.')))
                        .put("currency", currency)));
    }

    private Backend.Reply integrationCheck(Backend.Request request) throws Exception {
        JSONObject body = new JSONObject(request.text());
        integrationChecks.add(body);
        JSONArray keys = new JSONArray();
        for (java.util.Iterator<String> it = body.keys(); it.hasNext(); ) keys.put(it.next());
        return Backend.Reply.json(200, new JSONObject().put("success", true).put("received", keys).toString());
    }

    /** GET core/flaky?key=K&fail=N: the first N requests with key K get 503, later ones 200. */
    private Backend.Reply flaky(Backend.Request request) throws Exception {
        Map<String, String> q = query(request.query);
        int attempt = attempts.computeIfAbsent(q.getOrDefault("key", ""), k -> new AtomicInteger()).incrementAndGet();
        int fail = Integer.parseInt(q.getOrDefault("fail", "0"));
        if (attempt <= fail) return error(503, "unavailable, attempt " + attempt);
        return Backend.Reply.json(200, new JSONObject().put("attempt", attempt).toString());
    }

    /** GET core/slow?ms=N: answers after N ms. */
    private static Backend.Reply slow(Backend.Request request) throws Exception {
        Thread.sleep(Long.parseLong(query(request.query).getOrDefault("ms", "0")));
        return Backend.Reply.json(200, "{\"slow\":true}");
    }

    /**
     * Starts (once) two servers standing for the SDK's default hosts, each answering the ping after its
     * backend.<name>.delay, and points those host names at them (the SDK's mrgs.hosts setting). With
     * primaryDown the first name points at a port where no server listens any more.
     */
    public synchronized String startDefaultHosts(String primaryName, String fallbackName, boolean primaryDown) throws Exception {
        if (primary == null) {
            primary = Backend.start().route("/country2", delayed("backend.primary.delay"));
            fallback = Backend.start().route("/country2", delayed("backend.fallback.delay"));
            dead = Backend.start();
            dead.stop();
        }
        String hosts = primaryName + "=" + (primaryDown ? dead : primary).host() + "," + fallbackName + "=" + fallback.host();
        System.setProperty("mrgs.hosts", hosts);
        return hosts;
    }

    /** The servers standing for the default hosts (null before startDefaultHosts). */
    public Backend primaryHost() {
        return primary;
    }

    public Backend fallbackHost() {
        return fallback;
    }

    private static Backend.Route delayed(String setting) {
        return request -> {
            Thread.sleep(Long.parseLong(System.getProperty(setting, "0")));
            return country(request);
        };
    }
}
