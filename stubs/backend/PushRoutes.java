// Stand-in for the SDK backend's showcase endpoints (part of the game's servers, see Backend): the showcase
// roller with its campaigns, and the campaigns' banner files, answered to HEAD (ETag only) and GET. The push
// token and notification tracking requests go through the transfer buffer to the public API (CoreRoutes). Settings: showcase.broken = a campaign id whose file is served with bytes that do not match
// its ETag and hash; showcase.noetag = a campaign id (or all) whose file is sent with no ETag (the roller's
// hash is then the one checked).
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushRoutes {
    static final String FILES = "/showcase/files/";
    /** The roller's campaigns: id, recipient, banner width and height, colour. */
    private static final Object[][] CAMPAIGNS = {
            {"summer-sale", 7, 1200, 400, 0xFFB03A2E},
            {"new-map", 7, 800, 300, 0xFF2E6FB0},
    };

    private PushRoutes() {
    }

    public static void register(Backend backend, String appId) {
        backend.route("/api/" + appId + "/showcase/roller", request -> Backend.Reply.json(200, roller().toString()));
        backend.route(FILES, PushRoutes::file);
    }

    /** The roller as the SDK's backend gives it: relative banner links, each with its file's md5. */
    static JSONObject roller() throws Exception {
        JSONArray campaigns = new JSONArray();
        for (Object[] campaign : CAMPAIGNS) {
            String id = (String) campaign[0];
            campaigns.put(new JSONObject()
                    .put("id", id)
                    .put("recipient_id", campaign[1])
                    .put("link", "market://details?id=game." + id)
                    .put("creative_file", FILES.substring(1) + id + "/banner.png")
                    .put("creative_file_hash", md5(banner(campaign))));
        }
        return new JSONObject().put("id", "roller-1").put("campaigns", campaigns);
    }

    private static Backend.Reply file(Backend.Request request) throws Exception {
        String[] parts = request.path.substring(FILES.length()).split("/");
        Object[] campaign = Arrays.stream(CAMPAIGNS).filter(c -> c[0].equals(parts[0])).findFirst().orElse(null);
        if (campaign == null || parts.length != 2 || !parts[1].equals("banner.png")) {
            return Backend.Reply.json(404, "{\"error\":\"no such file\"}");
        }
        byte[] bytes = banner(campaign);
        String hash = md5(bytes);
        if (campaign[0].equals(System.getProperty("showcase.broken"))) {
            bytes = Arrays.copyOf(bytes, bytes.length / 2);
        }
        Backend.Reply reply = new Backend.Reply(200, "image/png", bytes);
        String noEtag = System.getProperty("showcase.noetag", "");
        if (!noEtag.equals("all") && !noEtag.equals(campaign[0])) reply.header("ETag", "\"" + hash + "\"");
        return reply;
    }

    /** A banner: a PNG of the campaign's size in its one colour. */
    static byte[] banner(Object[] campaign) throws Exception {
        BufferedImage image = new BufferedImage((int) campaign[2], (int) campaign[3], BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color((int) campaign[4], true));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
