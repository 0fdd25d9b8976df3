/*
 * Tests the AppsFlyer integration: module start-up, event enrichment, events held until a customer
 * user id is set, payment forwarding decided by PaymentCheck, cached conversion and deep-link
 * results, session-time milestones, consent waits and ad-revenue mapping. Each test builds
 * AppsFlyerImpl over a Storage on the Robolectric app, then reads what AppsFlyerLib recorded:
 * events, starts, dev key, consent and ad revenue. setUp resets AppsFlyerLib and the user id,
 * drops any replayed consent status, and waits until the device id is known. until runs the main
 * looper and polls, since much of the work finishes on background threads.
 */
package games.my.mrgs.analytics.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.MediationNetwork;
import com.appsflyer.deeplink.DeepLinkResult;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.billing.internal.AmazonBillingService;
import games.my.mrgs.billing.internal.ProductInfo;
import games.my.mrgs.billing.internal.PurchaseRequest;
import games.my.mrgs.internal.ConsentStatus;
import games.my.mrgs.internal.CoreDelegates;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;

import game.start.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerImplTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MRGServiceImpl.setAppContext(app);
        // AppsFlyerLib keeps its recorded events and starts across tests; reset empties them so
        // counts start at zero.
        AppsFlyerLib.reset();
        // No user id is set, so mrgs_user_id appears only where a test sets one.
        MRGSUsers.getInstance().setUserId(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test is a new launch: no consent outcome of an earlier one is replayed.
        try {
            // The field is reached through reflection with setAccessible; resetReplayCache then
            // drops the last emitted status, so a new collector does not receive it.
            java.lang.reflect.Field field = CoreDelegates.class.getDeclaredField("consentChanged");
            field.setAccessible(true);
            ((kotlinx.coroutines.flow.MutableSharedFlow<?>) field.get(CoreDelegates.INSTANCE)).resetReplayCache();
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the test rather than leaving an earlier
            // consent in place.
            throw new AssertionError(e);
        }
        // The device id is known from here on, so enriched events go out in the order they were sent.
        String[] deviceId = new String[1];
        // Requests the device id and blocks until the callback delivers it.
        games.my.mrgs.MRGSDevice.getInstance().getOpenUDID(id -> deviceId[0] = id);
        until(() -> deviceId[0] != null);
    }

    /** Runs the main looper until the condition holds (background work included), at most 5 s. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each round runs the tasks queued on the main looper and then checks, so work posted
            // by background threads between rounds is picked up.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    private static AppsFlyerLib af() {
        return AppsFlyerLib.getInstance();
    }

    /** The events logged, less the login events that each user change sends through the SDK's own bridge. */
    private static List<AppsFlyerLib.Event> events() {
        List<AppsFlyerLib.Event> events = new ArrayList<>();
        // mrgs_user_login events are dropped, so sizes and indexes count only the events a test
        // sends.
        for (AppsFlyerLib.Event event : af().events) if (!event.name.equals("mrgs_user_login")) events.add(event);
        return events;
    }

    private static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (AppsFlyerLib.Event event : events()) names.add(event.name);
        return names;
    }

    private AppsFlyerImpl init(MRGSAppsFlyerParams params) {
        AppsFlyerImpl impl = new AppsFlyerImpl(new Storage(app));
        impl.init(app, params, false);
        return impl;
    }

    @Test
    public void moduleInitsAndStartsAppsFlyerWithItsParams() throws Exception {
        // The analytics module class is loaded by its registered full name and built through its
        // declared no-argument constructor.
        Class<?> type = Class.forName(MRGSModules.ANALYTICS.fullName());
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        MRGSLifecycleModule module = (MRGSLifecycleModule) constructor.newInstance();
        Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params = new HashMap<>();
        MRGSAppsFlyerParams appsFlyerParams = MRGSAppsFlyerParams.init("moduleKey");
        appsFlyerParams.setUseDeviceIdAsUserId(true);
        params.put(MRGSAppsFlyerParams.class, appsFlyerParams);
        // init gets null for its first two arguments and an empty map last, and must still succeed
        // with only the AppsFlyer params.
        assertTrue(module.init(null, null, params, Collections.emptyMap()));
        module.onAppStart(activity);
        assertEquals("moduleKey", af().devKey);
        // starts is checked as at least 1, not exactly 1.
        assertTrue(af().starts >= 1);
        String[] deviceId = new String[1];
        games.my.mrgs.MRGSDevice.getInstance().getOpenUDID(id -> deviceId[0] = id);
        // With setUseDeviceIdAsUserId on, the AppUserId property must end up equal to the device
        // id; the wait covers that id being set asynchronously.
        until(() -> deviceId[0] != null && deviceId[0].equals(AppsFlyerProperties.getInstance().getString("AppUserId")));
    }

    @Test
    public void eventCarriesTheAddedIds() throws Exception {
        // The user id is set before init, and it is expected back from getCustomerUserId.
        MRGSUsers.getInstance().setUserId("user-1");
        AppsFlyerImpl impl = init(MRGSAppsFlyerParams.init("key"));
        impl.start(activity);
        impl.sendEvent("level_up", "{\"level\":3}");
        until(() -> !events().isEmpty());
        Map<String, Object> values = events().get(0).values;
        assertEquals("level_up", events().get(0).name);
        // JSON values keep their parsed types, so level arrives as the integer 3, alongside the
        // added sender, mrgs_user_id and mrgs_device_id.
        assertEquals(3, values.get("level"));
        assertEquals("client", values.get("sender"));
        assertEquals("user-1", values.get("mrgs_user_id"));
        assertFalse(String.valueOf(values.get("mrgs_device_id")).isEmpty());
        assertEquals("user-1", impl.getCustomerUserId());
        assertFalse(impl.getAppsFlyerId().isEmpty());
    }

    @Test
    public void eventsAreHeldWhileWaitingForTheCustomerUserIdThenReplayedInOrder() throws Exception {
        MRGSAppsFlyerParams params = MRGSAppsFlyerParams.init("key");
        // With this on, AppsFlyerLib waits for the customer user id and holds events in the
        // meantime.
        params.setWaitForCustomerUserIdEnabled(true);
        AppsFlyerImpl impl = init(params);
        assertTrue(af().waitingForCustomerUserId);
        impl.sendEvent("first", (String) null);
        impl.setCustomerUserId("late-user");
        impl.sendEvent("second", (String) null);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is logged yet although a user id was set: the held events stay back until start.
        assertTrue(events().isEmpty());

        impl.start(activity);
        until(() -> events().size() == 2);
        // start releases the held events in send order, with the late user id applied.
        assertEquals(List.of("first", "second"), eventNames());
        assertEquals("late-user", impl.getCustomerUserId());
        assertFalse(af().waitingForCustomerUserId);
        // Once the wait has ended, a new event is logged straight through, making three in all.
        impl.sendEvent("third", (String) null);
        until(() -> events().size() == 3);
    }

    @Test
    public void purchaseIsForwardedOnlyWhenThePaymentCheckAllows() throws Exception {
        AppsFlyerImpl impl = init(MRGSAppsFlyerParams.init("key"));
        impl.start(activity);
        String product = "\"products\":[{\"productId\":\"gems\",\"price\":4.99,\"currency\":\"EUR\"}]";
        // Status 0 with a transaction id and a product is forwarded as one af_purchase.
        assertTrue(MRGSAnalyticsImpl.forwardPayment(impl, new JSONObject("{\"transactionId\":\"t1\",\"status\":0," + product + "}")));
        until(() -> events().size() == 1);
        Map<String, Object> values = events().get(0).values;
        assertEquals("af_purchase", events().get(0).name);
        assertEquals("gems", values.get("af_content_id"));
        assertEquals("t1", values.get("af_order_id"));
        // The price becomes af_revenue, the quantity is 1 when the product gives none, and the
        // currency goes to the SDK's currency code.
        assertEquals(4.99, values.get("af_revenue"));
        assertEquals(1, values.get("af_quantity"));
        assertEquals("EUR", af().currencyCode);

        // Status 1 is forwarded only when isFirstClientValidation is set, which makes t2 the
        // second event.
        assertTrue(MRGSAnalyticsImpl.forwardPayment(impl, new JSONObject("{\"transactionId\":\"t2\",\"status\":1,\"isFirstClientValidation\":true," + product + "}")));
        // Each of these is refused: status 1 without first validation, status 2, no status,
        // sendToAf false, a test purchase, an empty transaction id and a missing one.
        for (String refused : new String[]{
                "{\"transactionId\":\"t3\",\"status\":1," + product + "}",
                "{\"transactionId\":\"t4\",\"status\":2," + product + "}",
                "{\"transactionId\":\"t5\"," + product + "}",
                "{\"transactionId\":\"t6\",\"status\":0,\"sendToAf\":false," + product + "}",
                "{\"transactionId\":\"t7\",\"status\":0,\"isTestPurchase\":true," + product + "}",
                "{\"transactionId\":\"\",\"status\":0," + product + "}",
                "{\"status\":0," + product + "}"}) {
            assertFalse(refused, MRGSAnalyticsImpl.forwardPayment(impl, new JSONObject(refused)));
        }
        MRGSAppsFlyerParams off = MRGSAppsFlyerParams.init("key");
        off.setForwardPaymentsEnabled(false);
        // With forwarding switched off in the params, the same valid payment is refused.
        assertFalse(MRGSAnalyticsImpl.forwardPayment(init(off), new JSONObject("{\"transactionId\":\"t8\",\"status\":0," + product + "}")));
        // Only t1 and t2 become events; the looper is idled once more so a late extra event would
        // show up before the exact count.
        until(() -> events().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events().size());
    }

    @Test
    public void paidAmazonPurchaseIsForwardedFromTheServersPaymentCheckOnce() throws Exception {
        // Start.sdk must report success before the SDK's own analytics instance is initialised.
        assertTrue(Start.sdk());
        MRGSAnalyticsImpl.getInstance().appsFlyer().init(app, MRGSAppsFlyerParams.init("key"), false);
        AmazonBillingService store = new AmazonBillingService(app);
        ProductInfo gem = new ProductInfo(new Product("gem", ProductType.CONSUMABLE, "d", "t", "$4.99"));
        // The earlier mrgs.hosts value is kept so that finally can restore or clear it.
        String hosts = System.getProperty("mrgs.hosts");
        // the backend stand-in speaks no TLS: the receipt's secure request reaches it over plain HTTP
        System.setProperty("mrgs.hosts", "localhost=http://" + Start.backend.host());
        // Every Amazon purchase now succeeds with the same receipt id, receipt-af, so the second
        // purchase repeats the first receipt.
        PurchasingService.purchaseAnswer = (id, sku) -> new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL,
                new UserData("amzn-user", "US"), new Receipt("receipt-af", sku, ProductType.CONSUMABLE));
        try {
            store.purchaseProduct(activity, new PurchaseRequest<>(gem, "payload"));
            // The receipt goes through the server's payment check, and af_purchase is logged only
            // after it, with the receipt id as the order id.
            until(() -> events().size() == 1);
            Map<String, Object> values = events().get(0).values;
            assertEquals("af_purchase", events().get(0).name);
            assertEquals("gem", values.get("af_content_id"));
            assertEquals("receipt-af", values.get("af_order_id"));
            // "$4.99" on the product is read as revenue 4.99 in USD.
            assertEquals(4.99, values.get("af_revenue"));
            assertEquals("USD", values.get("af_currency"));

            // the same receipt again: the server checked it before (status 1), so it is not forwarded
            store.purchaseProduct(activity, new PurchaseRequest<>(gem, "payload"));
            shadowOf(Looper.getMainLooper()).idle();
            // Waits until the transfer buffer holds no request mentioning receipt-af, then expects
            // exactly two transfers carrying it, one per purchase.
            until(() -> MRGSTransferManager.getBuffer().stream().noneMatch(r -> r.asJsonString().contains("receipt-af")));
            assertEquals(2, Start.core.transfers.stream().filter(t -> t.body.toString().contains("receipt-af")).count());
            shadowOf(Looper.getMainLooper()).idle();
            // Still one event: the reply to the second check does not allow forwarding.
            assertEquals(1, events().size());
        } finally {
            // The purchase answer and hosts are put back even when an assertion fails, so later
            // tests see unpaid purchases and the earlier hosts.
            PurchasingService.purchaseAnswer = PurchasingService.UNPAID;
            if (hosts == null) System.clearProperty("mrgs.hosts");
            else System.setProperty("mrgs.hosts", hosts);
        }
    }

    @Test
    public void paymentCheckReadsTheServerReply() throws Exception {
        // Status 7 is not a known status and maps to UNKNOWN; a missing sendToAf reads as true and
        // a missing isFirstClientValidation as false.
        PaymentCheck check = new PaymentCheck(new JSONObject("{\"transactionId\":\"t\",\"status\":7,"
                + "\"products\":[{\"productId\":\"a\",\"price\":1.5,\"currency\":\"USD\",\"quantity\":2},{\"productId\":\"b\"},5]}"));
        assertEquals(PaymentCheck.PaymentStatus.UNKNOWN, check.getPaymentStatus());
        assertTrue(check.getShouldSendToAppsflyer());
        assertTrue(check.isFirstClientValidation() == false);
        // Of the three product entries only "a" is kept; "b", with only an id, and the bare 5 are
        // dropped.
        assertEquals(1, check.getProducts().size());
        assertEquals(2, check.getProducts().get(0).getQuantity());
        assertEquals(PaymentCheck.PaymentStatus.EXIST_AND_CLOSED, new PaymentCheck(new JSONObject("{\"transactionId\":\"t\",\"status\":2}")).getPaymentStatus());
        // With status -1, isFirstClientValidation reads as false even though the JSON says true.
        assertFalse(new PaymentCheck(new JSONObject("{\"transactionId\":\"t\",\"status\":-1,\"isFirstClientValidation\":true}")).isFirstClientValidation());
    }

    @Test
    public void conversionAndDeepLinkResultsAreCachedForLateListeners() throws Exception {
        MRGSAppsFlyerParams params = MRGSAppsFlyerParams.init("key");
        params.setUnifiedDeepLinkingEnabled(true);
        AppsFlyerImpl impl = init(params);
        // The property shapes the conversion data delivered during start; it is cleared right
        // afterwards so later tests see none.
        System.setProperty("appsflyer.conversion", "{\"af_status\":\"Non-organic\",\"media_source\":\"ads\"}");
        try {
            impl.start(activity);
        } finally {
            System.clearProperty("appsflyer.conversion");
        }
        // A deep link opens before any listener is set; with unified deep linking on, its result
        // is kept for listeners set later.
        af().performOnDeepLinking(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?deep_link_value=shop")), activity);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> got = new ArrayList<>();
        impl.setConversionListener(new MRGSAppsFlyer.MRGSAppsFlyerConversionListener() {
            public void onConversionDataSuccess(String data) { got.add("conversion " + data); }
            public void onConversionDataFail(String error) { got.add("fail " + error); }
            public void onAppOpenAttribution(String data) { got.add("open " + data); }
            public void onAttributionFailure(String error) { got.add("attribution fail " + error); }
        });
        // Setting the listener replays both cached results at once, conversion data first and then
        // the app-open attribution.
        assertEquals(2, got.size());
        assertEquals("Non-organic", new JSONObject(got.get(0).substring("conversion ".length())).getString("af_status"));
        assertEquals("shop", new JSONObject(got.get(1).substring("open ".length())).getString("deep_link_value"));

        List<DeepLinkResult> links = new ArrayList<>();
        impl.setDeepLinkListener(links::add);
        // The second registration receives nothing, so the cached deep link is handed out only
        // once.
        impl.setDeepLinkListener(links::add);
        assertEquals(1, links.size());
        assertEquals("shop", links.get(0).getDeepLink().getDeepLinkValue());
    }

    @Test
    public void sessionTimeMilestonesAreSentOnceEach() throws Exception {
        AppsFlyerImpl impl = init(MRGSAppsFlyerParams.init("key"));
        impl.start(activity);
        // Totals are in seconds. 599 is under the first milestone and 600 reaches 10 min. 4000 s
        // (about 67 min) passes 30 and 60 min, and the repeated 4000 adds nothing. 11000 s (about
        // 183 min) passes 90 and 180 min, giving five events in all.
        long[] totals = {599, 600, 4000, 4000, 11000};
        for (long total : totals) {
            MRGS.setUserDefaults("core.total_session_time", total);
            impl.trackTotalSession();
        }
        until(() -> events().size() == 5);
        // After five events arrive, one more idle makes sure no duplicate follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mrgs_cumulative_session_time_10min", "mrgs_cumulative_session_time_30min",
                "mrgs_cumulative_session_time_60min", "mrgs_cumulative_session_time_90min",
                "mrgs_cumulative_session_time_180min"), eventNames());
    }

    @Test
    public void sessionTimeMilestonesStayOffForAnInstallThatAlreadyHadSessions() {
        // A total of 5000 is stored before init, marking an install that already had sessions, so
        // no milestone is sent.
        MRGS.setUserDefaults("core.total_session_time", 5000L);
        AppsFlyerImpl impl = init(MRGSAppsFlyerParams.init("key"));
        impl.start(activity);
        impl.trackTotalSession();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().isEmpty());
    }

    @Test
    public void consentWaitDefersTheStartUntilConsentOrTimer() throws Exception {
        MRGSAppsFlyerParams params = MRGSAppsFlyerParams.init("key");
        // start waits up to 5 seconds for consent before AppsFlyer is started.
        params.setWaitForTCF(5);
        AppsFlyerImpl impl = init(params);
        impl.start(activity);
        // The start is deferred, so nothing has started yet.
        assertEquals(0, af().starts);
        // The four flags are, in order, subject to GDPR, data usage, ads personalisation and ad
        // storage; the mrgs_dma_start event repeats the last three.
        impl.setConsentData(new AppsFlyerConsent(true, true, false, true));
        until(() -> events().size() == 1);
        assertEquals(1, af().starts);
        assertEquals(Boolean.FALSE, af().consent.getHasConsentForAdsPersonalization());
        Map<String, Object> dma = events().get(0).values;
        assertEquals("mrgs_dma_start", events().get(0).name);
        assertEquals(true, dma.get("dataUsage"));
        assertEquals(false, dma.get("adsPersonalization"));
        assertEquals(true, dma.get("adStorage"));
        // startedByTimer is absent when consent, not the timer, ended the wait.
        assertNull(dma.get("startedByTimer"));

        // A new launch without a cached consent: the timer ends the wait with a denied consent.
        app.getSharedPreferences("mrgservice.comon.analytics_shared_preferences", 0).edit().clear().commit();
        AppsFlyerLib.reset();
        AppsFlyerImpl timed = init(params);
        timed.start(activity);
        // Advancing the looper clock by the 5 seconds fires the wait timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until(() -> events().size() == 1);
        assertEquals(1, af().starts);
        // A timer start is marked with the string "true", and data-usage consent is denied.
        assertEquals("true", events().get(0).values.get("startedByTimer"));
        assertEquals(Boolean.FALSE, af().consent.getHasConsentForDataUsage());
    }

    @Test
    public void consentPlatformOutcomeIsCached() throws Exception {
        Storage storage = new Storage(app);
        AppsFlyerImpl impl = new AppsFlyerImpl(storage);
        impl.init(app, MRGSAppsFlyerParams.init("key"), false);
        // NOT_TCF_COUNTRY is stored as the MANUAL TCF type with a consent that is not subject to
        // GDPR.
        CoreDelegates.notifyConsentChanged(ConsentStatus.NOT_TCF_COUNTRY);
        until(() -> storage.readTCFType() == TCFType.MANUAL && storage.readConsent() != null
                && Boolean.FALSE.equals(storage.readConsent().isUserSubjectToGDPR()));
        // Finishing the platform's consent collection switches back to AUTOMATIC and removes the
        // stored consent.
        impl.onCMPConsentCollectionFinished();
        assertEquals(TCFType.AUTOMATIC, storage.readTCFType());
        assertNull(storage.readConsent());
    }

    @Test
    public void adRevenueMapsTheMediationName() throws Exception {
        // Toponpte maps to TOPON_PTE and Topon to TOPON, while lowercase "ironsource", like any
        // unknown name, falls to CUSTOM_MEDIATION, so matching is case-sensitive.
        String[] names = {"GoogleAdMob", "IronSource", "ApplovinMax", "Fyber", "Appodeal", "Admost", "Tradplus", "Yandex",
                "ChartBoost", "Unity", "Toponpte", "Topon", "DirectMonetization", "ironsource", "SomeOther"};
        MediationNetwork[] expected = {MediationNetwork.GOOGLE_ADMOB, MediationNetwork.IRONSOURCE, MediationNetwork.APPLOVIN_MAX,
                MediationNetwork.FYBER, MediationNetwork.APPODEAL, MediationNetwork.ADMOST, MediationNetwork.TRADPLUS,
                MediationNetwork.YANDEX, MediationNetwork.CHARTBOOST, MediationNetwork.UNITY, MediationNetwork.TOPON_PTE,
                MediationNetwork.TOPON, MediationNetwork.DIRECT_MONETIZATION_NETWORK, MediationNetwork.CUSTOM_MEDIATION,
                MediationNetwork.CUSTOM_MEDIATION};
        // Each name is passed as both the mediation and the monetization name, so results can be
        // keyed by monetization network.
        for (String name : names) AppsFlyerAdRevenue.INSTANCE.logAdRevenue(name, name, "USD", 0.01, Map.of("placement", "main"));
        until(() -> af().adRevenue.size() == names.length);
        Map<String, MediationNetwork> mapped = new HashMap<>();
        for (com.appsflyer.AFAdRevenueData data : af().adRevenue) mapped.put(data.getMonetizationNetwork(), data.getMediationNetwork());
        // The name is the failure message, so a mismatch names the network.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], expected[i], mapped.get(names[i]));
        // The extra parameters, with sender "client" added, must appear in what was given to
        // logAdRevenue.
        assertTrue(af().given.stream().anyMatch(line -> line.startsWith("logAdRevenue") && line.contains("\"sender\":\"client\"")
                && line.contains("\"placement\":\"main\"")));
    }
}
