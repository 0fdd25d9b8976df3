/*
 * Exercises MyGames sign-in through the shared MRGSMyGames wrapper, whose base is swapped for a
 * fresh MyGamesImpl pointed at a local backend before each test. The tests play the player's side
 * themselves: they read started intents from the activity's shadow, build the login, custom-tab
 * and subscription activities, fetch the login page's 302 with a raw HTTP connection and hand the
 * redirect to the page's WebViewClient. Network callbacks arrive on the main looper, so every wait
 * goes through await, which idles it. System properties steer the backend's answers per test and
 * are cleared afterwards.
 */
package games.my.mrgs.authentication.mygames.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;
import game.start.Start;
import backend.MyGamesRoutes;
import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage;
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesCustomTabActivity;
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesLoginActivity;
import games.my.mrgs.authentication.mygames.internal.ui.subscription.MyGamesSubscriptionActivity;
import games.my.mrgs.internal.MRGSDefine;
import games.my.mrgs.internal.MRGServiceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyGames sign-in's jobs, through MRGSMyGames.getInstance() over a MyGamesImpl, against the account
 * service and SDK backend stand-ins; the player's browser is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {
    private static final String APP_ID = Start.APP_ID;

    /**
     * Recreated for every test in setUp; requests() counts what it has received.
     */
    private Backend backend;
    private Activity activity;
    /**
     * Always the shared wrapper, returned again by newSession after its base is replaced.
     */
    private MRGSMyGames myGames;

    @Before
    public void setUp() throws Exception {
        backend = Start.backend();
        // Registered fresh for each test so route state and counters from an earlier test don't
        // carry over.
        MyGamesRoutes.register(backend, APP_ID);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // the SDK starts once a process, as the start starts it (another test may have started it)
        Start.sdk();
        MRGServiceImpl.setAppContext(activity);
        // The backend is plain HTTP, so SSL is switched off before the host is set.
        MRGServiceImpl.getInstance().getHost().setUseSSL(false);
        MRGServiceImpl.getInstance().getHost().setHost(backend.host());
        myGames = newSession();
    }

    @After
    public void tearDown() {
        // Restored because the refresh test points the SDK at an unreachable host.
        MRGServiceImpl.getInstance().getHost().setHost(backend.host());
        // Properties the tests set to change the backend's answers; left set, they would alter
        // every later test.
        for (String key : new String[]{"mygames.login", "mygames.expires", "mygames.refresh"}) System.clearProperty(key);
    }

    /** A MyGamesImpl behind the wrapper, as the module installs it; it reads what the last one saved. */
    private MRGSMyGames newSession() {
        // Points the OAuth pages at the local backend; the module would build the same params from
        // its config.
        MRGSMyGamesAuthParams params = MRGSMyGamesAuthParams.init("client-1");
        params.setHost("http://" + backend.host() + "/oauth2/");
        MyGamesWrapper wrapper = (MyGamesWrapper) MRGSMyGames.getInstance();
        // Replacing the base mimics a restart: the new MyGamesImpl starts with no state in memory
        // and must read whatever the previous one persisted under the same storage name.
        wrapper.setBase(new MyGamesImpl(APP_ID, "test", params));
        return wrapper;
    }

    @Test
    public void beforeInitEveryCallGoesToTheFake() {
        // A wrapper with no base, as before the module's init, must answer every call without
        // crashing.
        MyGamesWrapper fresh = new MyGamesWrapper();
        List<String> answers = new ArrayList<>();
        fresh.isLoggedIn((loggedIn, error) -> answers.add(loggedIn + " " + error));
        fresh.isSubscribed((subscribed, error) -> answers.add(subscribed + " " + error.getErrorText()));
        fresh.subscribe(activity, error -> answers.add(error.getErrorText()));
        fresh.getAccessToken((token, error) -> answers.add("token"));
        fresh.setHideBrandOccurrences(true);
        fresh.openHub();

        assertFalse(fresh.isLoggedIn());
        assertTrue(fresh.shouldHideBrandOccurrences());
        assertEquals("mygames", fresh.getSocialId());
        // isLoggedIn answers false with no error, isSubscribed and subscribe answer the
        // not-initialized error, and getAccessToken never calls back, so only three answers are
        // expected; the hide-brand flag is still remembered and openHub starts nothing.
        assertEquals(List.of("false null", "false MRGSMyGames wasn't initialized.", "MRGSMyGames wasn't initialized."), answers);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginInWebViewThenLogout() throws Exception {
        MRGSCredentials credentials = loginInWebView();
        assertEquals(MyGamesRoutes.USER_ID, credentials.getUser().getUserId());
        assertEquals("Ann Lee", credentials.getUser().getFullName());
        assertEquals("17.05.1990", credentials.getUser().getBirthDate());
        assertTrue(myGames.isLoggedIn());
        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        myGames.isLoggedIn((value, error) -> loggedIn.set(value));
        assertTrue(loggedIn.get());

        myGames.logout();
        assertFalse(myGames.isLoggedIn());
        // userError does not wait, so this also checks that NOT_LOGGED_IN comes back synchronously
        // after logout.
        assertEquals(MRGSAuthenticationError.NOT_LOGGED_IN.code, userError().getErrorCode());
    }

    @Test
    public void loginInCustomTabWhenABrowserHasThemUnlessTheBrandIsHidden() throws Exception {
        // With a browser that offers the custom-tabs service, login picks the custom-tab screen
        // over the WebView one.
        installBrowser();
        AtomicReference<Object> result = login();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGamesCustomTabActivity.class.getName(), screen.getComponent().getClassName());
        Activity tabHost = Robolectric.buildActivity(MyGamesCustomTabActivity.class, screen).setup().get();
        // The tab host launches the browser for a result; the package on that intent shows which
        // browser was chosen.
        ShadowActivity.IntentForResult tab = shadowOf(tabHost).getNextStartedActivityForResult();
        assertEquals("com.android.chrome", tab.intent.getPackage());
        // the page sends the browser to the app's deeplink, which the manifest gives to the tab's activity
        Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectOf(tab.intent.getDataString())))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager proves the manifest routes the redirect's deeplink
        // back to the tab activity.
        String target = activity.getPackageManager().resolveActivity(deeplink, 0).activityInfo.name;
        assertEquals(MyGamesCustomTabActivity.class.getName(), target);
        // Starting the tab activity with the deeplink completes the login, as the browser would.
        Robolectric.buildActivity(MyGamesCustomTabActivity.class, deeplink).setup();
        await(() -> result.get() != null);
        assertTrue(result.get() instanceof MRGSCredentials);

        // Hiding the brand makes login fall back to the WebView screen even though the browser is
        // still installed.
        myGames.setHideBrandOccurrences(true);
        login();
        assertEquals(MyGamesLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusedOnThePageIsAnError() throws Exception {
        // Makes the login page redirect with a refusal; its text is expected to reach onError
        // unchanged and no session to be kept.
        System.setProperty("mygames.login", "deny");
        AtomicReference<Object> result = login();
        playLoginPage();
        await(() -> result.get() != null);
        assertEquals("The player declined", ((MRGSError) result.get()).getErrorText());
        assertFalse(myGames.isLoggedIn());
    }

    @Test
    public void freshTokenIsKeptAndCurrentUserComesFromStorageThenNetwork() throws Exception {
        MRGSAccessToken token = loginInWebView().getAccessToken();
        // The token handed out later equals the one from login, so a fresh token is returned
        // without a refresh.
        assertEquals(token.getAccessToken(), token().getAccessToken());

        myGames = newSession();
        // Right after login the next session finds the user in storage; once storage is cleared it
        // must fetch the user, so the user route is hit exactly once and refresh never.
        assertEquals(MyGamesRoutes.USER_ID, user().getUserId());
        UserStorage.createMyGamesStorage("test").clear();
        myGames = newSession();
        assertEquals(MyGamesRoutes.USER_ID, user().getUserId());
        assertEquals(1, requests("myGamesAuth/user/"));
        assertEquals(0, requests("myGamesAuth/refreshToken/"));
    }

    @Test
    public void nearlyExpiredTokenIsRefreshedOnceForAllWaitingCallers() throws Exception {
        // Makes the backend issue a token whose expiry is close enough that the next
        // getAccessToken must refresh it.
        System.setProperty("mygames.expires", "60");
        String old = loginInWebView().getAccessToken().getAccessToken();
        List<String> tokens = new ArrayList<>();
        // Both calls are made before the looper runs, so the second arrives while the first
        // refresh is pending; one refresh request and an identical new token for both prove it is
        // shared.
        myGames.getAccessToken((token, error) -> tokens.add(token.getAccessToken()));
        myGames.getAccessToken((token, error) -> tokens.add(token.getAccessToken()));
        await(() -> tokens.size() == 2);
        assertEquals(1, requests("myGamesAuth/refreshToken/"));
        assertEquals(tokens.get(0), tokens.get(1));
        assertNotEquals(old, tokens.get(0));
    }

    @Test
    public void refusedRefreshLogsOutAndTellsTheListenerButNoConnectionKeepsTheSession() throws Exception {
        System.setProperty("mygames.expires", "60");
        loginInWebView();
        List<String> logouts = new ArrayList<>();
        myGames.setOnExternalLogoutListener(logouts::add);

        // Port 1 refuses connections: the failed refresh reports NO_CONNECTION but keeps the
        // session and tells no listener.
        MRGServiceImpl.getInstance().getHost().setHost("localhost:1");
        assertEquals(MRGSAuthenticationError.NO_CONNECTION.code, tokenError().getErrorCode());
        assertTrue(myGames.isLoggedIn());
        assertTrue(logouts.isEmpty());

        MyGamesRoutes.register(backend, APP_ID);
        MRGServiceImpl.getInstance().getHost().setHost(backend.host());
        // With the backend reachable again the refresh is answered with an error, giving
        // API_ERROR; that logs the player out and calls the external logout listener once with the
        // social id, which happens later, hence the wait.
        assertEquals(MRGSAuthenticationError.API_ERROR.code, tokenError().getErrorCode());
        await(() -> !logouts.isEmpty());
        assertFalse(myGames.isLoggedIn());
        assertEquals(List.of("mygames"), logouts);
    }

    @Test
    public void avatarIsNotSupported() throws Exception {
        AtomicReference<MRGSError> error = new AtomicReference<>();
        // error.get() is read without waiting, so NOT_SUPPORTED is expected synchronously.
        myGames.getUserAvatar(loginInWebView().getUser(), error::set);
        assertEquals(MRGSAuthenticationError.NOT_SUPPORTED.code, error.get().getErrorCode());
    }

    @Test
    public void subscribeThroughThePageReachesALateListenerAndIsSubscribed() throws Exception {
        myGames.subscribe(activity, "ann@example.com");
        AtomicReference<Intent> screen = new AtomicReference<>();
        // The subscription screen is started asynchronously, so the test waits for its intent.
        await(() -> {
            screen.set(shadowOf(activity).getNextStartedActivity());
            return screen.get() != null;
        });
        ActivityController<MyGamesSubscriptionActivity> page = Robolectric.buildActivity(MyGamesSubscriptionActivity.class, screen.get()).setup();
        WebView webView = webView(page.get());
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // The page URL carries the e-mail passed to subscribe and a session token to be resumed
        // later.
        assertEquals("ann@example.com", url.getQueryParameter("email"));
        assertNotNull(url.getQueryParameter("session_token"));
        // Continue on the page, then the player closes it: the polling starts
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://" + url.getHost() + "/subscription/continue/");
        page.get().finish();
        page.pause().stop().destroy();
        await(() -> myGames.isLoggedIn());

        List<MRGSCredentials> subscribed = new ArrayList<>();
        // Registered only after the subscription completed, yet it must still receive the
        // credentials.
        myGames.setOnSubscriptionListener(subscribed::add);
        await(() -> !subscribed.isEmpty());
        assertEquals(MyGamesRoutes.USER_ID, subscribed.get(0).getUser().getUserId());
        AtomicReference<Boolean> isSubscribed = new AtomicReference<>();
        myGames.isSubscribed((value, error) -> isSubscribed.set(value));
        await(() -> isSubscribed.get() != null);
        assertTrue(isSubscribed.get());
    }

    @Test
    public void hubOpensASortedSignedLinkInTheBrowser() throws Exception {
        MRGSAccessToken token = loginInWebView().getAccessToken();
        MRGSUsers.getInstance().setNickname("Ann & Bob");
        // Opening the shop page for product 42 builds a signed link and sends it to the browser as
        // a VIEW intent.
        myGames.openHub(MRGSMyGamesHubPage.shopPage("42"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String link = browser.getDataString();
        assertTrue(link, link.startsWith("http://" + backend.host() + "/pub/mygamesHub.php?"));
        // The signed part is everything between '?' and the last &hash=, so the hash itself is
        // excluded from the key order check.
        String query = link.substring(link.indexOf('?') + 1, link.lastIndexOf("&hash="));
        List<String> keys = new ArrayList<>();
        for (String pair : query.split("&")) keys.add(pair.substring(0, pair.indexOf('=')));
        List<String> sorted = new ArrayList<>(keys);
        java.util.Collections.sort(sorted);
        // Parameters must be in ascending key order, for example mygamesAccessToken,
        // mygamesUserId, nickname, path.
        assertEquals(sorted, keys);
        assertTrue(query, query.contains("&mygamesAccessToken=" + token.getAccessToken() + "&mygamesUserId=" + MyGamesRoutes.USER_ID + "&"));
        // Values are URL-encoded, so the nickname's & and the page path's = and & stay inside
        // their own parameter.
        assertTrue(query, query.contains("&nickname=" + Uri.encode("Ann & Bob") + "&path=" + Uri.encode("content=items&product_id=42") + "&"));
        // The expected hash is the MD5 of the sorted query, a decoded SDK constant and the app
        // secret, joined with &.
        String signed = query + "&" + MRGSDefine.show_encript_string(MRGSDefine.SERVER_ENCRYPT) + "&" + MRGSApplication.getInstance().getAppSecret();
        assertEquals(MRGS.md5(signed), link.substring(link.lastIndexOf("&hash=") + 6));
    }

    // --- the player and the browser ---

    private MRGSCredentials loginInWebView() throws Exception {
        AtomicReference<Object> result = login();
        playLoginPage();
        await(() -> result.get() != null);
        return (MRGSCredentials) result.get();
    }

    /**
     * The reference holds either the credentials or the error, so callers can wait on either
     * outcome.
     */
    private AtomicReference<Object> login() {
        AtomicReference<Object> result = new AtomicReference<>();
        myGames.login(activity, new MRGSLoginCallback() {
            public void onSuccess(MRGSCredentials credentials) { result.set(credentials); }
            public void onError(MRGSError error) { result.set(error); }
        });
        return result;
    }

    /** The WebView loads the page from the stand-in; its redirect goes to the page's WebViewClient. */
    private void playLoginPage() throws Exception {
        // Login must have started the WebView screen, not the custom tab; no browser is installed
        // here.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGamesLoginActivity.class.getName(), screen.getComponent().getClassName());
        WebView webView = webView(Robolectric.buildActivity(MyGamesLoginActivity.class, screen).setup().get());
        String redirect = redirectOf(shadowOf(webView).getLastLoadedUrl());
        // The client has to claim the redirect (return true) for the login to finish.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
    }

    /**
     * Redirects are not followed so the 302's Location, which the page would send the browser to,
     * can be read.
     */
    private static String redirectOf(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    private static void installBrowser() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        pm.addIntentFilterForActivity(main, view);
        ComponentName tabs = new ComponentName("com.android.chrome", "com.android.chrome.CustomTabsService");
        pm.addServiceIfNotPresent(tabs);
        // The custom-tabs service filter is what marks this browser as able to show tabs.
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    private static WebView webView(Activity activity) {
        // The screens put their WebView as the first child of the content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private MRGSAccessToken token() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // An error is stored too so the wait ends; the cast below then fails the test instead of
        // waiting 20 s.
        myGames.getAccessToken((token, error) -> result.set(error != null ? error : token));
        await(() -> result.get() != null);
        return (MRGSAccessToken) result.get();
    }

    private MRGSError tokenError() throws Exception {
        AtomicReference<MRGSError> result = new AtomicReference<>();
        myGames.getAccessToken((token, error) -> result.set(error));
        await(() -> result.get() != null);
        return result.get();
    }

    private MRGSUser user() throws Exception {
        AtomicReference<MRGSUser> result = new AtomicReference<>();
        // Errors are ignored here, so a failing lookup ends in await's 20 s timeout.
        myGames.getCurrentUser(new MRGSAuthentication.UserCallback() {
            public void onSuccess(MRGSUser user) { result.set(user); }
            public void onError(MRGSError error) { }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    private MRGSError userError() {
        AtomicReference<MRGSError> result = new AtomicReference<>();
        myGames.getCurrentUser(new MRGSAuthentication.UserCallback() {
            public void onSuccess(MRGSUser user) { }
            public void onError(MRGSError error) { result.set(error); }
        });
        // No wait: null unless the callback ran synchronously inside getCurrentUser.
        return result.get();
    }

    private long requests(String path) {
        // Counts requests whose path ends with the suffix, so the prefix of the host path does not
        // matter.
        return backend.received.stream().filter(r -> r.path.endsWith(path)).count();
    }

    /** Runs the main looper until the condition holds; at most 20 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Idles before checking so callbacks already posted to the main looper have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer in 20 s");
    }
}
