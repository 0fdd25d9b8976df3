/*
 * Drives MRGSAuthenticationModule as the SDK's loader would, against a backend from
 * Start.backend() with the MyGames routes registered and reached over plain HTTP, and checks the
 * AuthUtils rules it relies on. The first test seeds a saved session token, inits the module with
 * typed MyGames params, checks that intercepted requests get the client id, then calls onAppStart
 * and pumps the main looper until the resumed session reports a subscription. The other two tests
 * pin the expiry thresholds of tokens and where the MyGames params are found.
 */
package games.my.mrgs.authentication.internal;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;
import game.start.Start;
import backend.MyGamesRoutes;
import games.my.mrgs.MRGS;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module as the SDK's loader drives it, and the rules on tokens and params it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MRGSAuthenticationModuleTest {
    private Backend backend;

    @Test
    public void initInstallsMyGamesAndAppStartResumesASavedSessionToken() throws Exception {
        backend = Start.backend();
        MyGamesRoutes routes = MyGamesRoutes.register(backend, Start.APP_ID);
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        MRGServiceImpl.setAppContext(activity);
        MRGServiceImpl.getInstance().getHost().setUseSSL(false);
        MRGServiceImpl.getInstance().getHost().setHost(backend.host());
        // Saved session record with the current timestamp and zero attempts; the test expects
        // onAppStart to resume from it without any login.
        MRGS.setUserDefaults("games.my.mrgs.auth.mygames.session_token",
                new JSONObject().put("token", "saved").put("timestamp", MRGS.timeUnix()).put("attempts", 0).toString());
        MRGSMyGamesAuthParams params = MRGSMyGamesAuthParams.init("client-1");
        params.setHost("http://" + backend.host() + "/oauth2/");

        MRGSAuthenticationModule module = new MRGSAuthenticationModule();
        assertTrue(module.init(MRGService.getInstance(), MRGServiceParams.init(Start.APP_ID, Start.SECRET, null),
                Map.of(MRGSMyGamesAuthParams.class, params), Collections.emptyMap()));
        List<MRGSCredentials> subscribed = new ArrayList<>();
        // Set before onAppStart so the credentials from the resumed session land in the list.
        MRGSMyGames.getInstance().setOnSubscriptionListener(subscribed::add);
        CheckIntegrationRequest request = new CheckIntegrationRequest();
        module.onInterceptRequest(request);
        assertEquals("client-1", request.getPostParams().get("mygames_client_id"));

        module.onAppStart(activity);
        // Polls for at most 20 s, idling the main looper each pass because callbacks are posted
        // there; if nothing arrives, get(0) below throws instead of a timeout message.
        long end = System.currentTimeMillis() + 20_000;
        while (subscribed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(MyGamesRoutes.USER_ID, subscribed.get(0).getUser().getUserId());
        // One recorded 200 from the confirm route means the saved token was confirmed exactly
        // once.
        assertEquals(List.of(200), routes.confirmAnswers);
        assertTrue(MRGSMyGames.getInstance().isLoggedIn());
    }

    @Test
    public void tokenIsAlmostExpiredFiveMinutesAhead() {
        // A token 360 s ahead is not almost expired but one 240 s ahead is, which puts the
        // threshold between them, consistent with five minutes; a token expiring at now already
        // counts as expired.
        int now = MRGS.timeUnix();
        assertFalse(AuthUtils.isAlmostExpired(token(now + 360)));
        assertTrue(AuthUtils.isAlmostExpired(token(now + 240)));
        assertFalse(AuthUtils.isExpired(token(now + 240)));
        assertTrue(AuthUtils.isExpired(token(now)));
    }

    @Test
    public void myGamesParamsComeTypedOrAsTheModulesJson() throws Exception {
        MRGSMyGamesAuthParams typed = MRGSMyGamesAuthParams.init("typed");
        assertEquals(typed, AuthUtils.findMyGamesParams(Map.of(MRGSMyGamesAuthParams.class, typed), Collections.emptyMap()));
        // Without a typed entry the params are built from the JSON stored under the authentication
        // module's name; with neither source the lookup gives null.
        MRGSMyGamesAuthParams json = AuthUtils.findMyGamesParams(Collections.emptyMap(), Map.of(MRGSModules.AUTHENTICATION.moduleName,
                new JSONObject().put("clientId", "from-json").put("devEnvironment", true)));
        assertEquals("from-json", json.getClientId());
        assertTrue(json.isDevEnvironment());
        assertNull(AuthUtils.findMyGamesParams(Collections.emptyMap(), Collections.emptyMap()));
    }

    private static MRGSAccessToken token(long expiration) {
        // Only the expiration date matters to the expiry checks; the other fields just satisfy the
        // builder.
        return AuthToken.builder("mygames").withAccessToken("a").withTokenSecret("r").withExpirationDate(expiration).build();
    }
}
