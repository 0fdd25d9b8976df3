/*
 * Drives the game's billing calls and prints what each one ends with. billing() gives the Printer
 * delegate to whatever MRGSBilling instance is current; a command clears the answered flag before
 * calling the store, and await() runs the main looper until a delegate callback sets it or 10 s
 * pass. A purchase first loads its product and goes on only if the load returned one. It then sets
 * whether a browser with custom tabs exists, starts buyItem and hosts whatever screen that starts.
 * The screen's page is fetched from the local server: a redirect from a browser tab comes back as
 * a deep link, and WebView pages have their bridge calls replayed. The cache command works on a
 * transaction storage whose clock is the SDK's server time.
 */
package game.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import backend.BillingRoutes;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingModule;
import games.my.mrgs.billing.R;
import games.my.mrgs.billing.internal.StoreProduct;
import games.my.mrgs.billing.internal.Transaction;
import games.my.mrgs.billing.internal.TransactionRecord;
import games.my.mrgs.billing.internal.TransactionStorage;
import games.my.mrgs.billing.internal.mygames.CustomTabActivity;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity;
import games.my.mrgs.internal.ServerTimeManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static game.start.Start.command;
import static game.start.Start.print;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's billing calls (MyGames web store, or the Amazon Appstore on the Amazon platform) and the
 * transaction cache. The purchase's pages are hosted as the device would: the payment page is fetched
 * from the local server and its answer (JS bridge in the WebView, deep link from a browser or custom
 * tab) is handed back to the app.
 */
class BillingCommands {
    /**
     * The package under which the browser is installed or removed.
     */
    private static final String BROWSER = "com.android.chrome";
    /**
     * Group 1 is the argument between single quotes:
     * "MRGSBilling.mrgsMarketPaymentCallback('abc')" gives abc, and an argument containing a quote
     * does not match.
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile("MRGSBilling\\.mrgsMarketPaymentCallback\\('([^']*)'\\)");

    /**
     * Cleared by a command before it calls the store and set by every Printer callback; await()
     * polls it.
     */
    private static final AtomicBoolean answered = new AtomicBoolean();
    /**
     * Created in register() and replaced by "billing cache v1".
     */
    private static TransactionStorage storage;
    /**
     * The billing instance that last received the Printer, so the delegate is set again only when
     * the instance changes.
     */
    private static MRGSBilling delegated;

    static void register() {
        BillingRoutes.register(Start.backend, Start.APP_ID);
        storage = new TransactionStorage(BillingCommands::serverTime);

        command("billing store", "billing store: the store behind the billing and whether it is available",
                args -> billing().isBillingAvailable(available ->
                        print("store " + billing().getStoreName() + " available: " + available)));
        command("billing platform", "billing platform android|amazon: starts the billing module as on that platform",
                args -> platform(MRGSPlatform.valueOf(args[0].toUpperCase())));
        command("billing products", "billing products ID...: the store's products",
                args -> products(Arrays.asList(args)));
        command("billing buy", "billing buy ID [PAYLOAD]: buys a product (the MyGames page opens in a custom tab"
                        + " when set billing.browser customtabs, else in the WebView screen)",
                args -> buy(args[0], args.length > 1 ? args[1] : null));
        command("billing restore", "billing restore: the store's purchases", args -> {
            answered.set(false);
            billing().restoreTransactions();
            await();
        });
        command("billing consume", "billing consume TRANSACTION: consumes (fulfils) a purchase the store reported",
                args -> billing().consumePurchase(args[0]));
        command("billing subscriptions", "billing subscriptions: opens the store's subscription manager",
                args -> {
                    print("subscriptions: the " + billing().getStoreName() + " store's manager");
                    billing().openSubscriptionManager(top());
                });
        command("billing cache", "billing cache save TX USER [EXPIRES_IN_SECONDS] | find TX USER | v1:"
                        + " the validated-transaction cache (v1: as left by an older SDK, then reopened)",
                BillingCommands::cache);
    }

    private static void platform(MRGSPlatform platform) {
        MRGServiceParams current = MRGService.getInstance().getServiceParams();
        // A new params object with the current app id and secret but the chosen platform.
        MRGServiceParams params = MRGServiceParams.init(current.getAppId(), current.getSecret(), platform);
        // A fresh billing module is initialised with empty option maps; billing() then attaches
        // the Printer if MRGSBilling.getInstance now returns a different object.
        new MRGSBillingModule().init(MRGService.getInstance(), params, Collections.emptyMap(), Collections.emptyMap());
        print("billing store: " + billing().getStoreName());
    }

    private static void products(List<String> ids) throws Exception {
        answered.set(false);
        billing().loadProducts(ids);
        await();
    }

    private static void buy(String id, String payload) throws Exception {
        // Cleared so that a product loaded by an earlier command cannot let this purchase through.
        Printer.loaded = false;
        products(Collections.singletonList(id));
        // An empty product list, a failed query or no answer within 10 s leaves loaded false, and
        // the purchase is not started.
        if (!Printer.loaded) return;
        // Custom tabs exist only when billing.browser is "customtabs"; otherwise the browser is
        // removed, so the SDK finds none.
        browser("customtabs".equals(System.getProperty("billing.browser")));
        Activity game = top();
        answered.set(false);
        billing().buyItem(game, id, payload);
        // Runs the looper so that the screen the purchase starts is recorded on the game activity
        // before host() looks for it.
        idle();
        host(game);
        await();
    }

    /** The device's browser: one with custom tabs installed, or none. */
    private static void browser(boolean installed) {
        // The browser's components are added or removed, so each purchase sees the browser setting
        // in force at that moment.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName activity = new ComponentName(BROWSER, BROWSER + ".Main");
        ComponentName service = new ComponentName(BROWSER, BROWSER + ".CustomTabsService");
        if (installed) {
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_BROWSABLE);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("http");
            web.addDataScheme("https");
            shadowOf(pm).addActivityIfNotPresent(activity);
            shadowOf(pm).addIntentFilterForActivity(activity, web);
            shadowOf(pm).addServiceIfNotPresent(service);
            shadowOf(pm).addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        } else {
            // Removal drops both the activity and the custom-tabs service, so neither a plain
            // browser nor custom tabs are left.
            shadowOf(pm).removeActivity(activity);
            shadowOf(pm).removeService(service);
        }
    }

    /** Hosts the screen that the purchase started, as the system would, until it is closed. */
    private static void host(Activity caller) throws Exception {
        // Returns at once when the caller started nothing, or started an intent without a
        // component.
        Intent next = started(caller);
        if (next == null || next.getComponent() == null) return;
        String screen = next.getComponent().getClassName();
        if (screen.equals(CustomTabActivity.class.getName())) {
            ActivityController<CustomTabActivity> tab = Robolectric.buildActivity(CustomTabActivity.class, next).setup();
            idle();
            // The activity the tab screen launched is the browser tab showing the payment page.
            Intent page = started(tab.get());
            if (page != null) {
                print("opened in " + page.getPackage() + ": " + page.getDataString());
                // Without a WebView, fetch() returns the Location of a 3xx answer, the app's deep
                // link, or null.
                String deeplink = fetch(page.getDataString(), null);
                if (deeplink != null) {
                    print("page returned: " + deeplink);
                    // The deep link reaches the tab screen as a new intent, as when the browser
                    // opens the app by the link.
                    tab.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
                } else {
                    // the page did not answer: the user closes the tab
                    shadowOf(tab.get()).receiveResult(page, Activity.RESULT_CANCELED, null);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                }
            }
            close(tab);
            // a tab that could not be launched falls back to the WebView screen
            host(caller);
        } else if (screen.equals(MyGamesBillingActivity.class.getName())) {
            ActivityController<MyGamesBillingActivity> screenController =
                    Robolectric.buildActivity(MyGamesBillingActivity.class, next).setup();
            // The payment WebView is looked up by the billing module's own view id.
            WebView webView = screenController.get().findViewById(R.id.web_view);
            String url = shadowOf(webView).getLastLoadedUrl();
            print("opened in the WebView: " + url);
            // The loaded URL is fetched with the WebView, so its bridge calls or HTTP error go
            // back to the screen.
            if (url != null) fetch(url, webView);
            close(screenController);
        }
    }

    /** The next activity started, taken off both of Robolectric's lists (so that settle() leaves it). */
    private static Intent started(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.intent;
    }

    private static void close(ActivityController<? extends Activity> controller) {
        idle();
        // Only a screen that finished itself is paused, stopped and destroyed; one still open is
        // left as it is, with the looper run before and after.
        if (controller.get().isFinishing()) controller.pause().stop().destroy();
        idle();
    }

    /**
     * Fetches a page as the browser or WebView does. A redirect to an app's deep link is returned (the
     * browser hands it to the app). In the WebView, the page's bridge calls are made and an HTTP error
     * goes to the WebView's client.
     */
    private static String fetch(String url, WebView webView) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // For status 400 and above the body is read from the error stream, which may be null, and
        // the body is then "".
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        connection.disconnect();
        print("page: HTTP " + code);
        if (webView == null) {
            // Without a WebView only a 3xx with a Location gives a result: 302 to a deep link
            // returns that link, while 200 returns null.
            return code / 100 == 3 && location != null ? location : null;
        }
        if (code >= 400) {
            // A synthetic request and a response carrying the status, message and body go to the
            // WebView client, as the WebView reports an HTTP error.
            shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request(url),
                    new WebResourceResponse("text/html", "utf-8", code, connection.getResponseMessage(),
                            Collections.emptyMap(), new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))));
            return null;
        }
        Matcher call = BRIDGE_CALL.matcher(body);
        Object bridge = shadowOf(webView).getJavascriptInterface("MRGSBilling");
        // Each bridge call found in the body is made in page order; none is made when no interface
        // named "MRGSBilling" was added to the WebView.
        while (call.find() && bridge != null) {
            print("page called MRGSBilling.mrgsMarketPaymentCallback(" + call.group(1) + ")");
            Method method = bridge.getClass().getMethod("mrgsMarketPaymentCallback", String.class);
            // Needed because reflection cannot invoke a public method through a class that is not
            // public without it.
            method.setAccessible(true);
            method.invoke(bridge, call.group(1));
        }
        return null;
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET that is not a redirect, has no gesture and carries no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static void cache(String[] args) throws Exception {
        switch (args[0]) {
            case "save": {
                // The record's timestamp is the SDK's current Unix time in seconds.
                long now = MRGS.timeUnix();
                JSONObject validation = new JSONObject();
                // Expiry is now plus the seconds given: at 1000 with 3600 it is 4600; without the
                // argument the validation object is left empty.
                if (args.length > 3) validation.put("expiresDate", now + Long.parseLong(args[3]));
                storage.saveTransaction(new TransactionRecord(new JSONObject().put("transactionId", args[1])
                        .put("userId", args[2]).put("timestamp", now).put("validation", validation)));
                print("cache: saved " + args[1] + " for " + args[2]);
                break;
            }
            case "find": {
                // A null result is printed as no valid transaction for that id and user.
                TransactionRecord record = storage.getValidTransaction(args[1], args[2]);
                print(record != null ? "cache: valid " + record : "cache: no valid transaction " + args[1] + " for " + args[2]);
                break;
            }
            case "v1":
                // The storage version is set in the SDK's user defaults to 1 before a new storage
                // is created, so the marker is in place when it opens.
                MRGS.setUserDefaults("billing.transaction_storage_version", 1);
                storage = new TransactionStorage(BillingCommands::serverTime);
                print("cache: marked as version 1 and reopened");
                break;
            default:
                print("usage: billing cache save TX USER [EXPIRES_IN_SECONDS] | find TX USER | v1");
        }
    }

    /** The SDK's billing, answering to the printer. */
    private static MRGSBilling billing() {
        // getInstance is called each time, so a module started by "billing platform" is picked up.
        MRGSBilling billing = MRGSBilling.getInstance();
        if (billing != delegated) {
            billing.setDelegate(new Printer());
            delegated = billing;
        }
        return billing;
    }

    /** The cache's clock: the server's time as the SDK keeps it (0 until a server answer set it). */
    private static Long serverTime() {
        return ServerTimeManager.getInstance(RuntimeEnvironment.getApplication()).getServerTime();
    }

    private static Activity top() {
        // The newest live activity; Start.LIVE must not be empty.
        return Start.LIVE.get(Start.LIVE.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the store answers (at most 10 s). */
    private static void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 10 ms while running the looper, so callbacks posted to the main thread can
        // set the flag.
        while (!answered.get() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        if (!answered.get()) print("billing: no answer within 10 s");
    }

    /** The game's delegate: prints what each call ends with. */
    private static final class Printer implements MRGSBilling.MRGSBillingDelegate {
        /**
         * Set by onProductsLoaded and read by buy() after await(); volatile so the write is seen
         * by the thread that reads it.
         */
        static volatile boolean loaded;

        public void onProductsLoaded(List<? extends StoreProduct> products, List<String> invalidProductIds) {
            // True only when at least one product came back; invalid ids alone leave it false.
            loaded = !products.isEmpty();
            print("products: " + products + (invalidProductIds.isEmpty() ? "" : " invalid: " + invalidProductIds));
            answered.set(true);
        }

        public void onProductsQueryFailed(MRGSError error) {
            print("products failed: " + text(error));
            answered.set(true);
        }

        public void onPurchasePending(StoreProduct product, Transaction purchase) {
            print("purchase pending: " + product.getSku() + " " + purchase);
            answered.set(true);
        }

        public void onPurchaseSucceeded(StoreProduct product, Transaction purchase) {
            print("purchase succeeded: " + product.getSku() + " " + purchase);
            answered.set(true);
        }

        public void onPurchaseFailed(MRGSError error, StoreProduct product, Transaction purchase) {
            // Product and transaction may be null here, and each is printed only when present.
            print("purchase failed: " + (product != null ? product.getSku() + " " : "") + text(error)
                    + (purchase != null ? " " + purchase : ""));
            answered.set(true);
        }

        public void onPurchaseConsumed(StoreProduct product, Transaction purchase) {
            print("purchase consumed: " + product.getSku() + " " + purchase.getTransactionId());
            answered.set(true);
        }

        public void onTransactionsRestored(List<? extends Transaction> purchases) {
            print("restored: " + purchases.size() + " purchase(s) " + purchases);
            answered.set(true);
        }

        private static String text(MRGSError error) {
            // The error's code, text and domain in one line.
            return "code " + error.getErrorCode() + " " + error.getErrorText() + " (" + error.getDomain() + ")";
        }
    }
}
