// Stand-in for the ad server's side of the game's servers: it serves the campaigns' tracking links
// (/track/EVENT?campaign=ID, each hit recorded in Backend.received) and makes the campaign of the start
// whose links point at this machine. Setting ad.track = fail answers the tracking links with HTTP 500.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdvertisingRoutes {
    private AdvertisingRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("/track/", request -> "fail".equals(System.getProperty("ad.track"))
                ? Backend.Reply.json(500, "{\"error\":\"tracking failed\"}")
                : new Backend.Reply(204, null, null));
    }

    /** A video campaign whose tracking links are this server's. */
    public static JSONObject campaign(Backend backend, String id) throws Exception {
        String base = "http://" + backend.host() + "/track/";
        JSONObject tracking = new JSONObject();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "click", "companionClick"}) {
            tracking.put(event, new JSONArray().put(base + event + "?campaign=" + id));
        }
        return new JSONObject()
                .put("id", id)
                .put("subId", "7")
                .put("price", "0.35")
                .put("serverPayload", "sp-" + id)
                .put("errorLink", base + "error?campaign=" + id + "&code=[ERRORCODE]")
                .put("tracking", tracking);
    }
}
