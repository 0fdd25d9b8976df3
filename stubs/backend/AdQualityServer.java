// Stand-in for the ad-quality server (a server that can't be had): on the shared local Backend it
// serves the init config (no script classes) in the fields that the SDK reads (data, iv, salt, ts), and it
// takes the SDK's reports. The SDK's cipher and key-derivation names are hidden (SdkUtils.decryptAes stops
// at them), so the stand-in names none: data is the 16 IV bytes and the config's text, Base64, unencrypted.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdQualityServer {
    /** The app keys that the server refuses (setting adquality.refused: comma-separated). */
    static final String REFUSED = "adquality.refused";

    /** The reports received, each {"event", "appKey", "userId", "ts", "data"}. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public AdQualityServer(Backend backend) {
        backend.route("/adquality/init", this::init);
        backend.route("/adquality/report", this::report);
    }

    private Backend.Reply init(Backend.Request request) throws Exception {
        String appKey = new JSONObject(request.text()).optString("appKey");
        for (String refused : System.getProperty(REFUSED, "").split(",")) {
            if (!refused.isEmpty() && refused.equals(appKey)) {
                return Backend.Reply.json(403, "{\"error\":\"unknown app key\"}");
            }
        }
        JSONObject config = new JSONObject();
        config.put("scripts", new JSONArray());
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[8];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        JSONObject reply = new JSONObject();
        reply.put("data", pack(iv, config.toString()));
        reply.put("iv", hex(iv));
        reply.put("salt", hex(salt));
        reply.put("ts", System.currentTimeMillis());
        return Backend.Reply.json(200, reply.toString());
    }

    private Backend.Reply report(Backend.Request request) throws Exception {
        reports.add(new JSONObject(request.text()));
        return Backend.Reply.json(200, "{}");
    }

    private static String pack(byte[] iv, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
