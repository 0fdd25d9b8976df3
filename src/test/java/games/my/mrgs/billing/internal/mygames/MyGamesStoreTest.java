/*
 * Runs the MyGames store against a local backend: Start.sdk() brings the SDK up, BillingRoutes
 * registers the market pages for APP_ID, and MyGamesBillingService reports to events through
 * BillingEvents. A purchase opens MyGamesBillingActivity with a WebView when no Custom Tabs
 * browser is registered, and CustomTabActivity once installCustomTabsBrowser has added one. The
 * tests fetch the page URLs over HttpURLConnection and feed back what the page would send: the
 * JavaScript bridge call, the HTTP error or the deep-link intent. The last tests check how
 * BillingHelper and DeeplinkParser map payment statuses to result codes.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import backend.BillingRoutes;
import game.start.Start;

import games.my.mrgs.billing.R;
import games.my.mrgs.billing.internal.BillingEvents;
import games.my.mrgs.billing.internal.ProductsQueryParams;
import games.my.mrgs.billing.internal.PurchaseRequest;
import games.my.mrgs.internal.MRGServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyGamesStoreTest {
    private static final String APP_ID = Start.APP_ID;

    private final List<String> events = new ArrayList<>();
    private MyGamesBillingService service;
    private Activity game;
    private String scheme;

    @Before
    public void setUp() throws Exception {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        // setUp stops here unless the SDK start reports success.
        assertTrue(Start.sdk());
        BillingRoutes.register(Start.backend, APP_ID);
        service = new MyGamesBillingService(RuntimeEnvironment.getApplication(), MRGServiceImpl.getInstance().getHost(),
                MRGServiceImpl.getInstance().getRestClient(), APP_ID);
        service.setDelegate(new BillingEvents(events));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Prefix of every deep link the store's pages send back: the mygms- scheme plus the
        // package name, the billing host, then a query such as status=cancelled.
        scheme = "mygms-" + RuntimeEnvironment.getApplication().getPackageName() + "://games.my.mrgs.billing?";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(List<?> answers) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s in all,
        // stopping as soon as an answer arrives; if none comes, the caller's get(0) fails.
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private MyGamesProduct product(String id) throws Exception {
        // marketUrl points at the backend's market page over plain http, so purchases of this
        // product open that page.
        return new MyGamesProduct(new JSONObject().put("productId", id)
                .put("marketUrl", "http://" + Start.backend.host() + BillingRoutes.MARKET_PATH).toString());
    }

    /** The next activity started, taken off both of Robolectric's lists. */
    private static Intent started(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A GET as a browser makes it: status, then the redirect or the body. */
    private static String[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 302 and its Location, the deep link, reach the test as
        // they would reach the browser.
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // Only a status below 300 has its body read; e.g. a 302 gives {"302", location} and a 200
        // gives {"200", page html}.
        String body = code < 300 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "";
        return new String[]{String.valueOf(code), location != null ? location : body};
    }

    private static void close(ActivityController<?> controller) {
        // Idling first lets the flow finish the activity itself, which the assertion requires. The
        // lifecycle is then wound down and the looper idled again, so anything posted meanwhile
        // reaches the delegate before the test checks events.
        idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle();
    }

    private static void installCustomTabsBrowser() {
        // Registers a browser activity for browsable http links and a service for the Custom Tabs
        // action; Custom Tabs support is commonly detected by querying PackageManager for that
        // service action.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        ComponentName tabs = new ComponentName("com.android.chrome", "com.android.chrome.Tabs");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    private ActivityController<CustomTabActivity> launchInTab(String id) throws Exception {
        service.purchaseProduct(game, new PurchaseRequest<>(product(id), null));
        Intent screen = started(game);
        assertEquals(CustomTabActivity.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(CustomTabActivity.class, screen).setup();
    }

    @Test
    public void productsComeWithTheWindowTitleAndAFailureGivesCode6() throws Exception {
        List<String> answers = new ArrayList<>();
        // A BillingClient built by hand with the service as its listener, so the query answer
        // comes straight to the lambda.
        BillingClient client = BillingClient.builder(RuntimeEnvironment.getApplication())
                .setHost(MRGServiceImpl.getInstance().getHost()).setRestClient(MRGServiceImpl.getInstance().getRestClient())
                .setListener(service).build();
        client.queryProducts(new ProductsQueryParams(Arrays.asList("gem", "gold"), APP_ID, null, null, null),
                (result, title, products) -> answers.add(result.getResponseCode() + " " + title + " " + products));
        await(answers);
        // The expected line is code 0, the page title the backend returns, then the list of
        // products in their string form.
        assertEquals("0 Market | Local [gem gem 0.99 USD, gold gold 0.99 USD]", answers.get(0));

        answers.clear();
        // An app id the backend does not know fails the query with code 6, and title and products
        // are both null.
        client.queryProducts(new ProductsQueryParams(Collections.singletonList("gem"), "no-such-app", null, null, null),
                (result, title, products) -> answers.add(result.getResponseCode() + " " + title + " " + products));
        await(answers);
        assertEquals("6 null null", answers.get(0));
    }

    @Test
    public void webViewPurchaseIsCancelledByThePageThroughTheJsBridge() throws Exception {
        service.purchaseProduct(game, new PurchaseRequest<>(product("gem"), "p1"));
        Intent screen = started(game);
        assertEquals(MyGamesBillingActivity.class.getName(), screen.getComponent().getClassName());
        ActivityController<MyGamesBillingActivity> controller = Robolectric.buildActivity(MyGamesBillingActivity.class, screen).setup();
        WebView webView = controller.get().findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The loaded page URL carries the product id, the webView=1 flag and the payload as query
        // parameters.
        assertTrue(url, url.contains("product_id=gem") && url.contains("webView=1") && url.contains("developer_payload=p1"));

        // the WebView's part: the page's script calls the bridge
        Matcher call = Pattern.compile("mrgsMarketPaymentCallback\\('([^']*)'\\)").matcher(fetch(url)[1]);
        assertTrue(call.find());
        // The object the activity registered under MRGSBilling is called by reflection, as the
        // page's script would call it; the expected line shows the page's answer is a cancel, code
        // 1.
        Object bridge = shadowOf(webView).getJavascriptInterface("MRGSBilling");
        Method method = bridge.getClass().getMethod("mrgsMarketPaymentCallback", String.class);
        method.setAccessible(true);
        method.invoke(bridge, call.group(1));
        close(controller);

        assertEquals(Collections.singletonList("failed gem games.my.mrgs.billing 1"), events);
    }

    @Test
    public void aPageRefusingThePurchaseDataEndsWithInvalidParams() throws Exception {
        android.os.Bundle data = new android.os.Bundle();
        // The bundle holds only the market URL and the product id, and the backend answers 400 to
        // the page URL built from it.
        data.putString(MyGamesBillingActivity.MARKET_URL_KEY, "http://" + Start.backend.host() + BillingRoutes.MARKET_PATH);
        data.putString(MyGamesBillingActivity.PRODUCT_ID_KEY, "gem");
        MyGamesBillingActivity.start(game, data);
        ActivityController<MyGamesBillingActivity> controller =
                Robolectric.buildActivity(MyGamesBillingActivity.class, started(game)).setup();
        WebView webView = controller.get().findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("400", fetch(url)[0]);
        // the WebView's part: the main frame's HTTP error goes to the client
        WebResourceRequest page = new WebResourceRequest() {
            // A main-frame GET for the loaded URL, shaped as WebView would pass it.
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Calls the client as WebView would; the expected failure has code 6 and no product, since
        // the activity was started directly rather than through the service.
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, page, new android.webkit.WebResourceResponse(
                "text/html", "utf-8", 400, "Bad Request", Collections.emptyMap(), null));
        close(controller);
        assertEquals(Collections.singletonList("failed null games.my.mrgs.billing 6"), events);
    }

    @Test
    public void customTabPurchaseIsCancelledThroughTheDeepLinkOrWhenTheTabCloses() throws Exception {
        installCustomTabsBrowser();
        ActivityController<CustomTabActivity> tab = launchInTab("gem");
        Intent page = started(tab.get());
        // The page opens in the registered browser package, not in the WebView activity.
        assertEquals("com.android.chrome", page.getPackage());
        String[] answer = fetch(page.getDataString());
        // The backend answers the tab's page with a 302 to a status=cancelled deep link, which
        // newIntent then hands to the tab activity as the system would.
        assertEquals("302", answer[0]);
        assertTrue(answer[1], answer[1].startsWith(scheme + "status=cancelled"));
        tab.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(answer[1])));
        close(tab);

        // no answer from the page: the user closes the tab
        tab = launchInTab("gold");
        page = started(tab.get());
        // The browser returns RESULT_CANCELED; advancing the main looper clock by 150 ms lets work
        // delayed up to then run before close checks that the activity finished.
        shadowOf(tab.get()).receiveResult(page, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        close(tab);

        assertEquals(Arrays.asList("failed gem games.my.mrgs.billing 1", "failed gold games.my.mrgs.billing 1"), events);
    }

    @Test
    public void aPaidDeepLinkFromATestPageReportsThePurchase() throws Exception {
        installCustomTabsBrowser();
        ActivityController<CustomTabActivity> tab = launchInTab("gem");
        started(tab.get());
        // A success deep link with orderId o-1 is reported straight to the delegate as succeeded
        // gem o-1.
        tab.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "status=success&orderId=o-1&productId=gem&payload=p")));
        close(tab);
        assertEquals(Collections.singletonList("succeeded gem o-1"), events);
    }

    @Test
    public void purchaseResultForEachStatus() {
        // failedPurchase keeps the page's detail as the message or falls back to a generic one,
        // and cancelledPayment gives code 1 with an empty message. An unknown status, text that is
        // not JSON, or null all give code 6.
        assertResult(0, "OK", "{\"status\":\"successfulPurchase\"}");
        assertResult(5, "declined", "{\"status\":\"failedPurchase\",\"detail\":\"declined\"}");
        assertResult(5, "An internal error occurred.", "{\"status\":\"failedPurchase\"}");
        assertResult(1, "", "{\"status\":\"cancelledPayment\"}");
        assertResult(6, "An internal error occurred.", "{\"status\":\"other\"}");
        assertResult(6, "Received an invalid purchase data.", "not json");
        assertResult(6, "Purchase result is empty.", null);
    }

    private static void assertResult(int code, String message, String json) {
        MyGamesBillingResult result = BillingHelper.purchaseResult(json);
        assertEquals(json, code, result.getResponseCode());
        assertEquals(json, message, result.getMessage());
    }

    @Test
    public void deepLinkStatusesGiveTheirResultAndPurchaseData() throws Exception {
        // success gives 0, fail gives 5 with the message parameter, and cancelled or any unknown
        // status gives 1; only a missing intent gives 6.
        assertEquals(0, deepLinkCode("status=success&orderId=o&productId=gem"));
        assertEquals(5, deepLinkCode("status=fail&message=declined"));
        assertEquals("declined", DeeplinkParser.INSTANCE.getOperationResult(view("status=fail&message=declined")).getMessage());
        assertEquals(1, deepLinkCode("status=cancelled"));
        assertEquals(1, deepLinkCode("status=unknown"));
        assertEquals(6, DeeplinkParser.INSTANCE.getOperationResult(null).getResponseCode());

        // Purchase data is built from the deep link: purchaseState 1, orderId and productId
        // copied, and payload renamed developerPayload. Without orderId or productId there is no
        // data.
        JSONObject data = new JSONObject(DeeplinkParser.INSTANCE.parseDeeplinkPurchaseData(
                view("status=success&orderId=o&productId=gem&payload=p")));
        assertEquals(1, data.getInt("purchaseState"));
        assertEquals("o", data.getString("orderId"));
        assertEquals("gem", data.getString("productId"));
        assertEquals("p", data.getString("developerPayload"));
        assertNull(DeeplinkParser.INSTANCE.parseDeeplinkPurchaseData(view("status=success&productId=gem")));
        assertNull(DeeplinkParser.INSTANCE.parseDeeplinkPurchaseData(view("status=success&orderId=o")));
    }

    private Intent view(String query) {
        // A VIEW intent for the store's deep-link scheme with the given query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + query));
    }

    private int deepLinkCode(String query) {
        return DeeplinkParser.INSTANCE.getOperationResult(view(query)).getResponseCode();
    }
}
