/*
 * Drives MyGames sign-in, tokens, user data, subscription and hub pages through MRGSMyGames,
 * acting as the browser and the player wherever the SDK starts a screen. Every command first runs
 * listen(), which attaches the game's logout and subscription listeners once the SDK reports it is
 * initialised. Calls that answer through a callback store the answer in an AtomicReference, and
 * await() runs the main looper until it is filled or the time runs out. For login and subscribe,
 * the activity the SDK started is taken off the game activity and built with Robolectric, and its
 * page is fetched from the local server without following redirects; the redirect is then handed
 * back as a WebView navigation or as a deep link. register() must run before the commands, and
 * subscribe reads the checkConfirm answers recorded by the routes it keeps.
 */
package game.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.MyGamesRoutes;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.internal.AuthUser;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.MRGSMyGamesHubPage;
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesCustomTabActivity;
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesLoginActivity;
import games.my.mrgs.authentication.mygames.internal.ui.subscription.MyGamesSubscriptionActivity;

import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MyGames sign-in calls that the game's scripts make through MRGSMyGames.getInstance(). Where a
 * page opens (the login page in a custom tab or a WebView, the subscription page), the start plays the
 * browser and the player: it loads the page from the stand-in and follows its answer.
 */
class AuthCommands {
    /**
     * Set in register(); subscribe() reads its list of checkConfirm answers.
     */
    static MyGamesRoutes routes;

    /**
     * Becomes true once the listeners are attached and never goes back, so they are set only once.
     */
    private static boolean listening;

    /** The MyGames params for the SDK's start (the OAuth page on the stand-in), the routes and the commands. */
    static void register() {
        routes = MyGamesRoutes.register(Start.backend, Start.APP_ID);
        MRGSMyGamesAuthParams params = MRGSMyGamesAuthParams.init("client-1");
        params.setHost("http://" + Start.backend.host() + "/oauth2/");
        Start.MODULE_PARAMS.add(params);
        // Fetched once; the command lambdas below share this instance.
        MRGSMyGames myGames = MRGSMyGames.getInstance();

        command("mygames login", "mygames login: log in (custom tab when a browser has them, else WebView; setting mygames.login allow|deny)",
                args -> login());
        command("mygames browser", "mygames browser: installs a browser with custom tabs on the device",
                args -> installBrowser());
        command("mygames hidebrand", "mygames hidebrand on|off: hide the brand (login in the WebView)", args -> {
            // Only "on" hides the brand; "off", any other word or no word shows it.
            myGames.setHideBrandOccurrences(args.length > 0 && args[0].equals("on"));
            // Prints what the SDK reports after the change, not the requested value.
            print("hide brand: " + myGames.shouldHideBrandOccurrences());
        });
        command("mygames logout", "mygames logout: log out", args -> {
            myGames.logout();
            print("logged out");
        });
        command("mygames loggedin", "mygames loggedin: whether logged in (both forms)", args -> {
            print("logged in: " + myGames.isLoggedIn());
            // Nothing waits for the callback form, so its line appears only if the callback runs
            // during or after this command.
            myGames.isLoggedIn((loggedIn, error) -> print("logged in (callback): " + loggedIn + (error == null ? "" : " " + error)));
        });
        command("mygames token", "mygames token: the access token, refreshed when nearly expired (settings mygames.expires, mygames.refresh ok|refuse)",
                args -> {
                    AtomicReference<String> result = new AtomicReference<>();
                    // The callback fills result; an empty result after 10 s of running the looper
                    // is printed as "no answer".
                    myGames.getAccessToken((token, error) -> result.set(error != null ? "token error: " + error : "token: " + describe(token)));
                    await(() -> result.get() != null, 10);
                    print(result.get() == null ? "token: no answer" : result.get());
                });
        command("mygames user", "mygames user: the current user (memory, storage, network)", args -> {
            AtomicReference<String> result = new AtomicReference<>();
            myGames.getCurrentUser(new MRGSAuthentication.UserCallback() {
                public void onSuccess(MRGSUser user) { result.set("user: " + describe(user)); }
                public void onError(MRGSError error) { result.set("user error: " + error); }
            });
            await(() -> result.get() != null, 10);
            print(result.get() == null ? "user: no answer" : result.get());
        });
        // The avatar user is built from the routes' fixed user id and the SDK's current social id;
        // only an error is printed.
        command("mygames avatar", "mygames avatar: the avatar of the player's MyGames user", args ->
                myGames.getUserAvatar(AuthUser.builder(MyGamesRoutes.USER_ID, myGames.getSocialId()).build(),
                        error -> print("avatar error: " + error)));
        command("mygames subscribe", "mygames subscribe [EMAIL]: the subscription page; the player presses Continue and closes it, then checkConfirm is polled (settings mygames.confirm ok|pending|used, mygames.confirm.after N, mygames.wait SECONDS)",
                args -> subscribe(args.length > 0 ? args[0] : null));
        command("mygames subscribed", "mygames subscribed: whether the MyGames user is subscribed", args -> {
            AtomicReference<String> result = new AtomicReference<>();
            myGames.isSubscribed((subscribed, error) -> result.set("subscribed: " + subscribed + (error == null ? "" : " " + error)));
            await(() -> result.get() != null, 10);
            print(result.get() == null ? "subscribed: no answer" : result.get());
        });
        command("mygames hub", "mygames hub [home|about|advent|events|gifts|news|promocode|shop|topup|custom] [ID|KEY=VALUE]: opens the hub in the browser",
                args -> {
                    // No argument passes a null page; otherwise hubPage() maps the name and the
                    // optional value.
                    myGames.openHub(args.length == 0 ? null : hubPage(args[0], args.length > 1 ? args[1] : null));
                    // peek leaves the started hub activity on the list, and the wait ends as soon
                    // as one is there or after 10 s.
                    await(() -> shadowOf(UnityPlayer.currentActivity).peekNextStartedActivityForResult() != null, 10);
                });
    }

    /** The game sets its listeners once the SDK has started (before, the stand-in for MyGames drops them). */
    private static void listen() {
        // Skipped while the SDK is not initialised, so the first command after initialisation is
        // the one that attaches the listeners.
        if (listening || !MRGService.getInstance().isInitialized()) return;
        listening = true;
        MRGSMyGames.getInstance().setOnExternalLogoutListener(socialId -> print("mygames external logout: " + socialId));
        MRGSMyGames.getInstance().setOnSubscriptionListener(credentials -> print("mygames subscribed: " + describe(credentials)));
    }

    /**
     * Wraps Start.command so that every command of this class runs listen() before its own body.
     */
    private static void command(String name, String usage, Start.Command command) {
        Start.command(name, usage, args -> {
            listen();
            command.run(args);
        });
    }

    private static void login() throws Exception {
        Activity game = UnityPlayer.currentActivity;
        AtomicReference<String> result = new AtomicReference<>();
        MRGSMyGames.getInstance().login(game, new MRGSLoginCallback() {
            public void onSuccess(MRGSCredentials credentials) { result.set("login: " + describe(credentials)); }
            public void onError(MRGSError error) { result.set("login error: " + error); }
        });
        // Runs the looper so that the screen the SDK starts for login is recorded on the game
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the started activity off the list, so it is handled only once here.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Intent screen = started == null ? null : started.intent;
        // When nothing was started, or the intent has no component, only the callback is awaited;
        // activities other than the two login screens are left alone.
        if (screen != null && screen.getComponent() != null) {
            if (screen.getComponent().getClassName().equals(MyGamesLoginActivity.class.getName())) {
                loginInWebView(screen);
            } else if (screen.getComponent().getClassName().equals(MyGamesCustomTabActivity.class.getName())) {
                loginInCustomTab(screen);
            }
        }
        await(() -> result.get() != null, 10);
        print(result.get() == null ? "login: no answer" : result.get());
    }

    /** The WebView loads the page; its answer (a redirect) goes to the page's WebViewClient. */
    private static void loginInWebView(Intent screen) throws Exception {
        // Builds the SDK's login activity from its own intent and takes it through setup, which
        // creates, starts and resumes it.
        Activity activity = Robolectric.buildActivity(MyGamesLoginActivity.class, screen).setup().get();
        WebView webView = webView(activity);
        // The page the activity put in its WebView is the login page the browser side has to open.
        String page = shadowOf(webView).getLastLoadedUrl();
        print("login page (WebView): " + page);
        String redirect = openPage(page);
        if (redirect != null) {
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // The redirect goes first to the page's client; the WebView loads it only when the
            // client does not take it over.
            if (!client.shouldOverrideUrlLoading(webView, redirect)) webView.loadUrl(redirect);
        } else {
            // No redirect means the page gave no answer, so the player backs out of the screen.
            activity.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The browser opens the page in a tab, then the page's redirect, the app's deeplink, and the tab closes. */
    private static void loginInCustomTab(Intent screen) throws Exception {
        Activity activity = Robolectric.buildActivity(MyGamesCustomTabActivity.class, screen).setup().get();
        // The activity the tab screen started is the browser tab; when none was started there is
        // nothing to open, and only the looper is run.
        ShadowActivity.IntentForResult tab = shadowOf(activity).getNextStartedActivityForResult();
        if (tab == null) {
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        print("login page (custom tab " + tab.intent.getPackage() + "): " + tab.intent.getDataString());
        String redirect = openPage(tab.intent.getDataString());
        if (redirect != null) {
            // Acts as the browser following the redirect: a VIEW intent with the BROWSABLE
            // category, resolved through the package manager to the app's activity that accepts
            // the link.
            Intent deeplink = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(deeplink, 0);
            if (target == null) {
                print("no activity for " + redirect);
            } else {
                deeplink.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                // Builds that activity by its resolved class name with the explicit intent, so it
                // receives the deep link as if the browser had opened it.
                Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), deeplink).setup();
            }
        }
        // The browser tab closing reports RESULT_CANCELED back to the tab screen, after the deep
        // link has been delivered.
        shadowOf(activity).receiveResult(tab.intent, Activity.RESULT_CANCELED, null);
        // 200 ms of looper time let the tab screen act on the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The browser's request: the page's answer is a redirect (its Location), or null. */
    private static String openPage(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the Location header of a 3xx can be read instead of the
        // page it points to.
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        print("page answered " + code + (location == null ? "" : " -> " + location));
        // Null when the answer has no Location, whatever its status; the status is printed either
        // way.
        return location;
    }

    /** The page's Continue, then the player closes the page; then waits for the subscription or the stop. */
    private static void subscribe(String email) throws Exception {
        Activity game = UnityPlayer.currentActivity;
        // The number of checkConfirm answers before this call, so only answers caused by this
        // subscription are counted.
        int answers = routes.confirmAnswers.size();
        MRGSMyGames.getInstance().subscribe(game, email, error -> print("subscribe error: " + error));
        AtomicReference<Intent> screen = new AtomicReference<>();
        // Waits up to 10 s for the subscription screen; it is taken off the list only once peek
        // shows that screen, so other started activities stay where they are.
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(game).peekNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(MyGamesSubscriptionActivity.class.getName())) {
                screen.set(shadowOf(game).getNextStartedActivityForResult().intent);
            }
            return screen.get() != null;
        }, 10);
        // No subscription screen within the wait: only the error callback can report what
        // happened.
        if (screen.get() == null) return;
        ActivityController<MyGamesSubscriptionActivity> page = Robolectric.buildActivity(MyGamesSubscriptionActivity.class, screen.get()).setup();
        WebView webView = webView(page.get());
        String url = shadowOf(webView).getLastLoadedUrl();
        print("subscription page: " + url);
        android.net.Uri continueUrl = android.net.Uri.parse(url).buildUpon().path("/subscription/continue/").clearQuery().build();
        // The click is handed to the page's client the way the WebView would; whether it takes
        // over the URL is not used.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, continueUrl.toString());
        page.get().finish();
        // Finishing and then taking the controller through pause, stop and destroy closes the page
        // as the player would.
        page.pause().stop().destroy();
        print("subscription page: Continue pressed, closed");
        // How long to poll checkConfirm, from mygames.wait, 30 s by default.
        int seconds = Integer.getInteger("mygames.wait", 30);
        AtomicReference<Integer> last = new AtomicReference<>();
        await(() -> {
            if (routes.confirmAnswers.size() > answers) {
                // Only the newest answer matters; it is printed when it differs from the one
                // before, so answers 403, 403, 200 print 403 once and then 200.
                int code = routes.confirmAnswers.get(routes.confirmAnswers.size() - 1);
                if (!Integer.valueOf(code).equals(last.get())) print("checkConfirm answered " + code);
                last.set(code);
                // 403 is treated as still pending and polling goes on; any other code ends the
                // wait.
                return code != 403;
            }
            return false;
        }, seconds);
        // One more second of looper time whatever happens, so callbacks that follow the last
        // answer can run.
        await(() -> false, 1);
    }

    /** A browser package with a VIEW http activity and a custom-tabs service, as Chrome has. */
    private static void installBrowser() {
        // The browser is added under Chrome's package name, with a Main activity and a
        // CustomTabsService.
        String browser = "com.android.chrome";
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(browser, browser + ".Main");
        // The IfNotPresent forms leave existing components in place when the command is run again.
        pm.addActivityIfNotPresent(activity);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        // VIEW, BROWSABLE and DEFAULT for http and https, so web links resolve to this activity.
        pm.addIntentFilterForActivity(activity, view);
        ComponentName service = new ComponentName(browser, browser + ".CustomTabsService");
        pm.addServiceIfNotPresent(service);
        // The custom tabs action that lets the SDK find a browser offering custom tabs.
        pm.addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        print("installed " + browser + " with custom tabs");
    }

    /**
     * Unknown names, "home" among them, give the home page; for gifts, news, promocode, shop and
     * topup a value picks one item instead of the section.
     */
    private static MRGSMyGamesHubPage hubPage(String name, String value) {
        switch (name) {
            case "about": return MRGSMyGamesHubPage.getPAGE_ABOUT();
            case "advent": return MRGSMyGamesHubPage.getPAGE_ADVENT();
            case "events": return MRGSMyGamesHubPage.getPAGE_EVENTS();
            case "gifts": return value == null ? MRGSMyGamesHubPage.getPAGE_GIFTS() : MRGSMyGamesHubPage.giftsPage(value);
            case "news": return value == null ? MRGSMyGamesHubPage.getPAGE_NEWS() : MRGSMyGamesHubPage.newsPage(value);
            case "promocode": return value == null ? MRGSMyGamesHubPage.getPAGE_PROMO_CODE() : MRGSMyGamesHubPage.promoCodePage(value);
            case "shop": return value == null ? MRGSMyGamesHubPage.getPAGE_SHOP() : MRGSMyGamesHubPage.shopPage(value);
            case "topup": return value == null ? MRGSMyGamesHubPage.getPAGE_TOP_UP() : MRGSMyGamesHubPage.topUpPage(value);
            case "custom": {
                // Without a value the custom page is {"content": "home"}; the value is split at
                // the first "=" only, so "a=b=c" gives key "a" and value "b=c", and "a" alone
                // gives value "".
                String[] pair = value == null ? new String[]{"content", "home"} : value.split("=", 2);
                return MRGSMyGamesHubPage.customPage(java.util.Collections.singletonMap(pair[0], pair.length > 1 ? pair[1] : ""));
            }
            default: return MRGSMyGamesHubPage.getPAGE_HOME();
        }
    }

    private static WebView webView(Activity activity) {
        // Expects the WebView to be the first child of the content view; any other view there
        // makes the cast throw ClassCastException.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper until the condition holds or the seconds pass. */
    private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The condition is checked after each idle and a 20 ms pause, and the method returns
        // without a signal on timeout, so callers check their result themselves.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }

    private static String describe(MRGSCredentials credentials) {
        return "user " + describe(credentials.getUser()) + ", token " + describe(credentials.getAccessToken());
    }

    private static String describe(MRGSUser user) {
        return user == null ? "null" : user.getUserId() + " \"" + user.getNickName() + "\" " + user.getFullName() + " " + user.getGender() + " " + user.getBirthDate();
    }

    private static String describe(MRGSAccessToken token) {
        if (token == null) return "null";
        String value = token.getAccessToken();
        // Shows at most the first 8 characters of the token, so "abcdefghij" becomes "abcdefgh…";
        // the remaining time treats the expiration date as Unix seconds and goes negative once it
        // has passed.
        return (value.length() > 8 ? value.substring(0, 8) + "…" : value) + " expires in " + (token.getExpirationDate() - System.currentTimeMillis() / 1000) + " s";
    }
}
