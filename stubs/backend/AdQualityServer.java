// Stand-in for the ad-quality server (a server that can't be had): on the shared local Backend it
// serves the init config, AES-encrypted with the app key as the SDK's SdkUtils.decryptAes reads it
// (PBKDF2-HMAC-SHA1 key, one round, 256 bits; AES/CBC/PKCS5; 16 leading bytes; Base64), holding the
// script classes it was given, and it takes the SDK's reports.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdQualityServer {
    /** The app keys that the server refuses (setting adquality.refused: comma-separated). */
    static final String REFUSED = "adquality.refused";

    /** The script texts that the config holds, in order. */
    public final List<String> scripts = new CopyOnWriteArrayList<>();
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
        config.put("scripts", new JSONArray(scripts));
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[8];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        JSONObject reply = new JSONObject();
        reply.put("data", encrypt(config.toString(), appKey, iv, salt));
        reply.put("iv", hex(iv));
        reply.put("salt", hex(salt));
        reply.put("ts", System.currentTimeMillis());
        return Backend.Reply.json(200, reply.toString());
    }

    private Backend.Reply report(Backend.Request request) throws Exception {
        reports.add(new JSONObject(request.text()));
        return Backend.Reply.json(200, "{}");
    }

    static String encrypt(String text, String secret, byte[] iv, byte[] salt) throws Exception {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(secret.toCharArray(), salt, 1, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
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
