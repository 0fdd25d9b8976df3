/*
 * Registers console commands that drive the analytics SDK's AppsFlyer wrapper, ad revenue logging
 * and one advertising video playback, and reports what each command caused. Most commands hand
 * their call to report(), which runs it, lets the looper and the local server settle until their
 * counts stop growing, then prints only what is new since the previous report. The static counters
 * carry that position from one report to the next. The playback is kept between commands, so "ad
 * video load" has to come before any other video event.
 */
package game.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import backend.AdvertisingRoutes;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.analytics.internal.MRGSAnalyticsImpl;
import games.my.mrgs.advertising.internal.MRGSAdvertisingCampaign;
import games.my.mrgs.advertising.internal.VideoAdPlayback;

import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static game.start.Start.command;
import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's analytics calls (AppsFlyer through MRGSAnalytics) and the advertising module's video
 * player events. What the AppsFlyer stand-in is given, the tracking links that reach the local
 * server and the requests queued for it are printed after each command.
 */
class AnalyticsCommands {
    /**
     * Index of the first entry in AppsFlyerLib.getInstance().given not yet printed; it only moves
     * forward, so each entry is printed once across all reports.
     */
    private static int givenShown;
    /**
     * Index of the first request in Start.backend.received not yet looked at by report().
     */
    private static int receivedShown;
    /**
     * Index of the first entry in Start.core.transfers not yet printed.
     */
    private static int transfersShown;
    /**
     * Replaced on each "ad video load"; while it is null, every other video event throws.
     */
    private static VideoAdPlayback playback;

    /** The AppsFlyer params that the game passes to the SDK's start, from the appsflyer.* settings. */
    static MRGSAppsFlyerParams params() {
        // The dev key is "startDevKey" unless appsflyer.devKey is set.
        MRGSAppsFlyerParams params = MRGSAppsFlyerParams.init(System.getProperty("appsflyer.devKey", "startDevKey"));
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case, so these flags default to off.
        params.setDebuggable(Boolean.getBoolean("appsflyer.debug"));
        params.setAppInviteOneLink(System.getProperty("appsflyer.oneLink"));
        params.setUseDeviceIdAsUserId(Boolean.getBoolean("appsflyer.deviceIdAsUserId"));
        params.setWaitForCustomerUserIdEnabled(Boolean.getBoolean("appsflyer.waitForCustomerUserId"));
        // Unified deep linking defaults to on: it turns off only when the property is set to
        // something other than "true".
        params.setUnifiedDeepLinkingEnabled(Boolean.parseBoolean(System.getProperty("appsflyer.udl", "true")));
        // Integer.getInteger gives 0 when the property is absent or not a number.
        params.setWaitForTCF(Integer.getInteger("appsflyer.waitForTCF", 0));
        params.setForwardPaymentsEnabled(Boolean.parseBoolean(System.getProperty("appsflyer.forwardPayments", "true")));
        params.setUninstallMeasurementEnabled(Boolean.getBoolean("appsflyer.uninstall"));
        return params;
    }

    static void register() {
        // params() reads the system properties here, once, so later changes to them do not reach
        // the SDK.
        Start.MODULE_PARAMS.add(params());
        AdvertisingRoutes.register(Start.backend);

        command("analytics event", "analytics event NAME [JSON]: sends an event with its params to AppsFlyer",
                args -> report(() -> appsFlyer().sendEvent(args[0], args.length > 1 ? rest(args, 1) : null)));
        command("analytics purchase", "analytics purchase JSON: the server's payment check of a purchase; forwarded to AppsFlyer when it allows",
                args -> report(() -> print("forwarded: " + MRGSAnalyticsImpl.getInstance().onPaymentChecked(new JSONObject(rest(args, 0))))));
        command("analytics userid", "analytics userid ID: sets AppsFlyer's customer user id",
                args -> report(() -> appsFlyer().setCustomerUserId(args[0])));
        command("analytics id", "analytics id: the AppsFlyer id and the customer user id",
                args -> print("appsflyer id: " + appsFlyer().getAppsFlyerId() + " customer user id: " + appsFlyer().getCustomerUserId()));
        command("analytics consent", "analytics consent cmp|nongdpr|gdpr DATA ADS [STORAGE]: the consent platform finished, or the game's consent",
                args -> report(() -> {
                    switch (args[0]) {
                        case "cmp": appsFlyer().onCMPConsentCollectionFinished(); break;
                        case "nongdpr": appsFlyer().setConsentData(new AppsFlyerConsent(false)); break;
                        // Any first word other than "cmp" or "nongdpr", "gdpr" included, gives a
                        // GDPR consent; Boolean.valueOf is true only for "true", and the storage
                        // consent stays null when the fourth word is missing.
                        default: appsFlyer().setConsentData(new AppsFlyerConsent(true, Boolean.valueOf(args[1]), Boolean.valueOf(args[2]),
                                args.length > 3 ? Boolean.valueOf(args[3]) : null));
                    }
                }));
        command("analytics conversion", "analytics conversion: listens for attribution (cached results come at once)",
                args -> report(() -> appsFlyer().setConversionListener(new MRGSAppsFlyer.MRGSAppsFlyerConversionListener() {
                    public void onConversionDataSuccess(String data) { print("conversion data: " + data); }
                    public void onConversionDataFail(String error) { print("conversion data failed: " + error); }
                    public void onAppOpenAttribution(String data) { print("app open attribution: " + data); }
                    public void onAttributionFailure(String error) { print("attribution failed: " + error); }
                })));
        command("analytics deeplink", "analytics deeplink [URI]: listens for deep links; with URI, the app is opened by that link",
                args -> report(() -> {
                    if (args.length == 0) {
                        // Without a URI only the listener is set.
                        appsFlyer().setDeepLinkListener(result -> print("deep link: " + result));
                    } else {
                        // The newest entry of Start.LIVE is taken as the activity the link opens,
                        // so at least one activity has to be live.
                        Activity activity = Start.LIVE.get(Start.LIVE.size() - 1);
                        AppsFlyerLib.getInstance().performOnDeepLinking(new Intent(Intent.ACTION_VIEW, Uri.parse(args[0])), activity);
                    }
                }));
        command("analytics session", "analytics session MINUTES: the app stays in the foreground that long, then leaves it and comes back (session-time milestones)",
                args -> report(() -> {
                    // Advances the main looper's clock by the minutes given and runs what falls
                    // due, as if the app had stayed in the foreground; for example "analytics
                    // session 5" idles for 300 s.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(args[0])));
                    Activity top = Start.LIVE.get(Start.LIVE.size() - 1);
                    android.app.Instrumentation system = new android.app.Instrumentation();
                    // The top activity is paused and stopped, settled while stopped, then
                    // restarted, started and resumed in the order the system uses.
                    system.callActivityOnPause(top);
                    system.callActivityOnStop(top);
                    Start.settle();
                    system.callActivityOnRestart(top);
                    system.callActivityOnStart(top);
                    system.callActivityOnResume(top);
                }));
        command("analytics adrevenue", "analytics adrevenue NETWORK MEDIATION CURRENCY REVENUE [JSON]: one ad impression's revenue",
                args -> report(() -> MRGSAnalytics.getInstance().logAdRevenue(args[0], args[1], args[2], Double.parseDouble(args[3]),
                        args.length > 4 ? map(new JSONObject(rest(args, 4))) : null)));

        command("ad video", "ad video load [JSON]|start|progress F|pause|mute|click|banner|error CODE|complete|shown [timer]: "
                + "a campaign's video playback (load makes one whose links point at the local server)", args -> report(() -> video(args)));
    }

    private static void video(String[] args) throws Exception {
        // Handles "load" first: it needs no earlier playback, and every other event needs one.
        String event = args[0];
        if (event.equals("load")) {
            // Without JSON, the campaign is the one the advertising routes give for id "1001",
            // whose links point at the local server.
            JSONObject json = args.length > 1 ? new JSONObject(rest(args, 1)) : AdvertisingRoutes.campaign(Start.backend, "1001");
            playback = new VideoAdPlayback(RuntimeEnvironment.getApplication(), new MRGSAdvertisingCampaign(json), "start-payload");
            print("campaign " + playback.getCampaign().getId() + " loaded");
            return;
        }
        if (playback == null) throw new IllegalStateException("no campaign: ad video load first");
        // A fixed 30,000 ms video length; progress and completion are measured against it.
        long duration = 30_000;
        switch (event) {
            case "start": playback.onStarted(); break;
            // F is a fraction of the video: "progress 0.25" gives round(0.25 × 30000) = 7500, so
            // onProgress(7500, 30000).
            case "progress": playback.onProgress(Math.round(Double.parseDouble(args[1]) * duration), duration); break;
            case "pause": playback.onPaused(); break;
            case "mute": playback.onMuted(); break;
            case "click": playback.onVideoClicked(); break;
            case "banner": playback.onBannerClicked(); break;
            // The error text is the rest of the words, or "unknown" when none are given.
            case "error": playback.onError(args.length > 1 ? rest(args, 1) : "unknown"); break;
            case "complete": playback.onCompleted(duration); break;
            // The flag is true only when the second word is exactly "timer".
            case "shown": playback.onShown(args.length > 1 && args[1].equals("timer")); break;
            default: throw new IllegalArgumentException("unknown video event: " + event);
        }
    }

    private static MRGSAppsFlyer appsFlyer() {
        // Looked up on every call rather than kept.
        return MRGSAnalytics.getInstance().getAppsFlyer();
    }

    private static String rest(String[] args, int from) {
        // Joins args[from] to the end with single spaces: for ["a", "{\"x\":", "1}"] and from 1 it
        // gives {"x": 1}; when from equals the length the result is "".
        return String.join(" ", java.util.Arrays.copyOfRange(args, from, args.length));
    }

    /**
     * Copies each top-level key with the value as JSONObject.get returns it, so nested objects and
     * arrays stay JSON types.
     */
    private static Map<String, Object> map(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    /**
     * Lets the commands' lambdas throw checked exceptions, which report() passes on to its caller.
     */
    interface Action {
        void run() throws Exception;
    }

    /**
     * Runs the call, lets the main looper and the background work settle (at most 3 s), then prints
     * what the AppsFlyer stand-in was given, the requests queued for the server, the tracking links
     * that reached it and the requests it accepted.
     */
    private static void report(Action action) throws Exception {
        // Snapshot of the transfer buffer before the call, so only requests the call added are
        // printed as queued.
        java.util.List<games.my.mrgs.MRGSMap> before = games.my.mrgs.internal.MRGSTransferManager.getBuffer();
        action.run();
        long end = System.currentTimeMillis() + 3000;
        // Starts at -1 so the first pass never matches, since the sum of two sizes is at least 0.
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            Start.settle();
            int now = AppsFlyerLib.getInstance().given.size() + Start.backend.received.size();
            // Stops once a 300 ms pause added nothing: sums of 2 then 2 end the loop on the second
            // pass, while a steady trickle runs until the 3 s are up.
            if (now == seen) break;
            seen = now;
            Thread.sleep(300);
        }
        java.util.List<String> given = AppsFlyerLib.getInstance().given;
        while (givenShown < given.size()) print("appsflyer: " + given.get(givenShown++));
        for (games.my.mrgs.MRGSMap request : games.my.mrgs.internal.MRGSTransferManager.getBuffer()) {
            // Compared by identity, not equality, so a new request equal to an older one still
            // shows as queued.
            if (before.stream().noneMatch(r -> r == request)) print("queued: " + request.get("GET") + " " + request.get("POST"));
        }
        while (receivedShown < Start.backend.received.size()) {
            backend.Backend.Request request = Start.backend.received.get(receivedShown++);
            // receivedShown moves past every request, but only paths starting with "/track/" are
            // printed, so the others are skipped for good.
            if (request.path.startsWith("/track/")) print("tracking link: " + request.path + "?" + request.query);
        }
        while (transfersShown < Start.core.transfers.size()) print("server accepted: " + Start.core.transfers.get(transfersShown++));
    }
}
