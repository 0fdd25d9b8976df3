// Stand-in for the SDK backend's privacy endpoints (not rebuilt): the project's compliance info
// (pub/projectComplianceInfo.php), the agreement statistics (api/{appId}/event/agreementAcceptance/)
// and the age gate metrics (pub/gdprMetric.php).
// Settings (system properties; compliance.APPID.KEY, when set, wins over compliance.KEY for that app):
//   compliance.gdpr (default true), compliance.pipa, compliance.ccpa (default false),
//   compliance.version (agreement version, default 1), compliance.time (agreement time, unix),
//   compliance.publisher (default "MY.GAMES"), compliance.publisherVersion (default 0),
//   compliance.country (default "DE"), compliance.skipAgeGate, compliance.skipAgeGateErrors,
//   compliance.fail = true (the endpoint answers 503); gdpr.events = fail, agegate.metrics = fail (503).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrivacyRoutes {
    public static final String COMPLIANCE_PATH = "/pub/projectComplianceInfo.php";
    public static final String METRICS_PATH = "/pub/gdprMetric.php";

    /** The agreement events and the age gate metrics received (their JSON bodies), in order. */
    public static final List<JSONObject> AGREEMENT_EVENTS = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> AGE_GATE_EVENTS = new CopyOnWriteArrayList<>();

    private PrivacyRoutes() {
    }

    /** Adds the routes; appId is the application whose API path the agreement statistics go to. */
    public static void register(Backend backend, String appId) {
        backend.route(COMPLIANCE_PATH, PrivacyRoutes::compliance);
        backend.route("/api/" + appId + "/event/agreementAcceptance/", PrivacyRoutes::agreementEvent);
        backend.route(METRICS_PATH, PrivacyRoutes::metrics);
    }

    static Backend.Reply compliance(Backend.Request request) throws Exception {
        String appId = query(request.query, "appId");
        if (appId == null || appId.isEmpty()) return Backend.Reply.json(400, "{\"error\":\"appId expected\"}");
        if (setting(appId, "fail", "false").equals("true")) return Backend.Reply.json(503, "{\"error\":\"unavailable\"}");
        JSONObject info = new JSONObject()
                .put("appId", appId)
                .put("gdpr", Boolean.parseBoolean(setting(appId, "gdpr", "true")))
                .put("pipa", Boolean.parseBoolean(setting(appId, "pipa", "false")))
                .put("ccpa", Boolean.parseBoolean(setting(appId, "ccpa", "false")))
                .put("agreementVersion", Integer.parseInt(setting(appId, "version", "1")))
                .put("agreementTime", Long.parseLong(setting(appId, "time", "1700000000")))
                .put("publisher", setting(appId, "publisher", "MY.GAMES"))
                .put("publisherAgreementVersion", Integer.parseInt(setting(appId, "publisherVersion", "0")))
                .put("country", setting(appId, "country", "DE"))
                .put("skipAgeGate", Boolean.parseBoolean(setting(appId, "skipAgeGate", "false")))
                .put("skipAgeGateErrors", Boolean.parseBoolean(setting(appId, "skipAgeGateErrors", "false")))
                .put("ts", System.currentTimeMillis() / 1000);
        return Backend.Reply.json(200, info.toString());
    }

    static Backend.Reply agreementEvent(Backend.Request request) throws Exception {
        if (!request.method.equals("POST")) return Backend.Reply.json(405, "{\"error\":\"POST expected\"}");
        if ("fail".equals(System.getProperty("gdpr.events"))) return Backend.Reply.json(503, "{\"error\":\"unavailable\"}");
        JSONObject event = new JSONObject(request.text());
        String kind = event.optString("event");
        if (!(kind.equals("open") || kind.equals("accept")) || !event.has("version")) {
            return Backend.Reply.json(400, "{\"error\":\"event and version expected\"}");
        }
        AGREEMENT_EVENTS.add(event);
        return Backend.Reply.json(200, "{\"status\":\"ok\"}");
    }

    static Backend.Reply metrics(Backend.Request request) throws Exception {
        if (!request.method.equals("POST")) return Backend.Reply.json(405, "{\"error\":\"POST expected\"}");
        if ("fail".equals(System.getProperty("agegate.metrics"))) return Backend.Reply.json(503, "{\"error\":\"unavailable\"}");
        JSONObject body = new JSONObject(request.text());
        JSONArray events = body.optJSONArray("events");
        if (body.optString("appId").isEmpty() || body.optString("hash").isEmpty() || events == null) {
            return Backend.Reply.json(400, "{\"error\":\"appId, events and hash expected\"}");
        }
        for (int i = 0; i < events.length(); i++) AGE_GATE_EVENTS.add(events.getJSONObject(i));
        return Backend.Reply.json(200, "{\"status\":\"ok\"}");
    }

    private static String setting(String appId, String key, String def) {
        String value = System.getProperty("compliance." + appId + "." + key);
        return value != null ? value : System.getProperty("compliance." + key, def);
    }

    private static String query(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
