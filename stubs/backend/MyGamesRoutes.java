// Stand-in for the MyGames account service (its OAuth login page, and the users and tokens it issues)
// and for the SDK backend's MyGames calls (trading a login code, refreshing a token, the user, the
// subscription's session-token check and the subscription check). One player account; outcomes come
// from settings (system properties, read at each request):
//   mygames.login          allow (default) | deny     the player's answer on the login page
//   mygames.expires        seconds an issued token lives (default 3600)
//   mygames.refresh        ok (default) | refuse      whether the account service accepts a refresh token
//   mygames.confirm        ok (default) | pending | used   the subscription page's outcome for checkConfirm
//   mygames.confirm.after  how many checks answer "not confirmed yet" before that outcome (default 0)
package backend;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MyGamesRoutes {
    public static final String USER_ID = "4815162342";

    /** Login codes and refresh tokens not yet used; access token → its expiry (unix seconds). */
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** Session token → checks answered; tokens already traded; users who subscribed. */
    private final Map<String, Integer> sessionChecks = new ConcurrentHashMap<>();
    private final Set<String> usedSessions = ConcurrentHashMap.newKeySet();
    private final Set<String> subscribers = ConcurrentHashMap.newKeySet();
    /** Answers of checkConfirm so far, e.g. "403", "200", "410". */
    public final List<Integer> confirmAnswers = new CopyOnWriteArrayList<>();

    private MyGamesRoutes() {
    }

    /** The OAuth page lives at "/oauth2/"; the SDK backend's calls under "/api/{appId}/". */
    public static MyGamesRoutes register(Backend backend, String appId) {
        MyGamesRoutes routes = new MyGamesRoutes();
        String api = "/api/" + appId + "/";
        backend.route("/oauth2/", routes::loginPage)
                .route(api + "myGamesAuth/token/", routes::token)
                .route(api + "myGamesAuth/refreshToken/", routes::refresh)
                .route(api + "myGamesAuth/user/", routes::user)
                .route(api + "myGamesAuth/checkConfirm/", routes::checkConfirm)
                .route(api + "subscriptions/get/", routes::subscriptions);
        return routes;
    }

    /** The account service's OAuth page: back to redirect_uri with a one-time code, or the player's refusal. */
    private Backend.Reply loginPage(Backend.Request request) {
        Map<String, String> query = query(request.query);
        String redirect = query.get("redirect_uri");
        if (query.get("client_id") == null || redirect == null || !"code".equals(query.get("response_type"))) {
            return Backend.Reply.json(400, "{\"error\":\"invalid_request\"}");
        }
        String state = query.get("state") == null ? "" : "&state=" + query.get("state");
        String location;
        if ("deny".equals(System.getProperty("mygames.login"))) {
            location = redirect + "?error=access_denied&error_description=The+player+declined" + state;
        } else {
            String code = UUID.randomUUID().toString();
            codes.add(code);
            location = redirect + "?code=" + code + state;
        }
        return new Backend.Reply(302, null, null).header("Location", location);
    }

    private Backend.Reply token(Backend.Request request) throws Exception {
        JSONObject body = new JSONObject(request.text());
        if (!codes.remove(body.optString("code"))) {
            return Backend.Reply.json(400, "{\"error\":\"invalid_grant\"}");
        }
        return credentials();
    }

    private Backend.Reply refresh(Backend.Request request) throws Exception {
        JSONObject body = new JSONObject(request.text());
        if ("refuse".equals(System.getProperty("mygames.refresh")) || !refreshTokens.remove(body.optString("refreshToken"))) {
            return Backend.Reply.json(401, "{\"error\":\"invalid_grant\"}");
        }
        return credentials();
    }

    private Backend.Reply user(Backend.Request request) throws Exception {
        Long expiry = accessTokens.get(new JSONObject(request.text()).optString("accessToken"));
        if (expiry == null || expiry <= now()) {
            return Backend.Reply.json(401, "{\"error\":\"invalid_token\"}");
        }
        return Backend.Reply.json(200, new JSONObject().put("response", new JSONObject().put("userData", userData())).toString());
    }

    /** 403 while the page is not confirmed, then the credentials once; a token traded already gets 410. */
    private Backend.Reply checkConfirm(Backend.Request request) throws Exception {
        String session = new JSONObject(request.text()).optString("sessionToken");
        int checks = sessionChecks.merge(session, 1, Integer::sum);
        String outcome = System.getProperty("mygames.confirm", "ok");
        Backend.Reply reply;
        if (usedSessions.contains(session) || "used".equals(outcome)) {
            reply = Backend.Reply.json(410, "{\"error\":\"session token already used\"}");
        } else if ("pending".equals(outcome) || checks <= Integer.getInteger("mygames.confirm.after", 0)) {
            reply = Backend.Reply.json(403, "{\"error\":\"not confirmed yet\"}");
        } else {
            usedSessions.add(session);
            subscribers.add(USER_ID);
            reply = credentials();
        }
        confirmAnswers.add(reply.code);
        return reply;
    }

    private Backend.Reply subscriptions(Backend.Request request) throws Exception {
        String userId = query(request.query).get("userId");
        if (userId == null) {
            return Backend.Reply.json(400, "{\"error\":\"userId is missing\"}");
        }
        return Backend.Reply.json(200, new JSONObject().put("response",
                new JSONObject().put("exist_profile", subscribers.contains(userId))).toString());
    }

    /** A new token pair for the player; expires_in sits in userData, where the SDK reads it. */
    private Backend.Reply credentials() throws Exception {
        long lifetime = Long.getLong("mygames.expires", 3600);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, now() + lifetime);
        refreshTokens.add(refresh);
        JSONObject response = new JSONObject()
                .put("accessToken", access)
                .put("refreshToken", refresh)
                .put("userData", userData().put("expires_in", lifetime));
        return Backend.Reply.json(200, new JSONObject().put("response", response).toString());
    }

    private static JSONObject userData() throws Exception {
        return new JSONObject()
                .put("user_id", USER_ID)
                .put("profile_fields", new JSONObject()
                        .put("nickname", "Player One")
                        .put("first_name", "Ann")
                        .put("last_name", "Lee")
                        .put("gender", "f")
                        .put("birthday", "1990-05-17"));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new ConcurrentHashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}
