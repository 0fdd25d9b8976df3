/*
 * Exercises AmazonBillingService against PurchasingService, whose static purchaseAnswer and the
 * amazon.unavailable system property choose how it answers; every delegate callback lands in
 * events through BillingEvents. setUp wires the service to the Robolectric application and a live
 * activity. tearDown puts both switches back so one test's choice does not carry into the next. A
 * successful purchase is not reported to the delegate, so its test inspects the request
 * MRGSTransferManager queues for the server instead.
 */
package games.my.mrgs.billing.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.MRGSPair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmazonBillingServiceTest {
    private final List<String> events = new ArrayList<>();
    private AmazonBillingService service;
    private Activity activity;

    @Before
    public void setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        service = new AmazonBillingService(RuntimeEnvironment.getApplication());
        service.setDelegate(new BillingEvents(events));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs whatever the constructor posted to the main looper, so that it finishes before the
        // test's own calls begin.
        idle();
    }

    @After
    public void tearDown() {
        PurchasingService.purchaseAnswer = PurchasingService.UNPAID;
        System.clearProperty("amazon.unavailable");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps an Amazon CONSUMABLE product with placeholder description, title and price; the tests
     * assert only on its SKU.
     */
    private static ProductInfo product(String sku) {
        return new ProductInfo(new Product(sku, ProductType.CONSUMABLE, "d", "t", "$1"));
    }

    @Test
    public void availableAndProductsQueried() {
        service.isBillingAvailable(activity, available -> events.add("available " + available));
        // Set after the availability check and before the query, so that the SKU named by the
        // property, gone, comes back in the invalid list.
        System.setProperty("amazon.unavailable", "gone");
        service.queryProducts(new LinkedHashSet<>(Arrays.asList(new MRGSPair<>("gem", "cons"), new MRGSPair<>("gone", "cons"))));
        idle();
        assertEquals(Arrays.asList("available true", "loaded [gem] invalid [gone]"), events);
    }

    @Test
    public void unpaidPurchaseFailsAndRestoreIsEmpty() {
        // Records the buffer size before the calls, so the last assertion can show that a failed
        // purchase queues nothing for the server.
        int queued = MRGSTransferManager.getBuffer().size();
        service.purchaseProduct(activity, new PurchaseRequest<>(product("gem"), "payload"));
        service.restoreTransactions();
        idle();
        assertEquals(Arrays.asList("failed gem " + MRGSBillingError.AMAZON_DOMAIN + " "
                + PurchaseResponse.RequestStatus.FAILED.ordinal(), "restored 0"), events);
        assertEquals(queued, MRGSTransferManager.getBuffer().size());
    }

    @Test
    public void fulfilConsumesAndSubscriptionsOpenTheAmazonPage() {
        PurchaseReceipt receipt = new PurchaseReceipt(new Receipt("r1", "gem", ProductType.CONSUMABLE), new UserData("u", "US"), null);
        // consumePurchase reports synchronously, so the event is asserted without idling the
        // looper.
        service.consumePurchase(product("gem"), receipt, null);
        assertEquals(Arrays.asList("consumed gem r1"), events);

        service.openSubscriptionManager(activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.amazon.com/yourmembershipsandsubscriptions", opened.getDataString());
    }

    @Test
    public void paidPurchaseFromATestStoreGoesToTheServerCheck() throws Exception {
        // the check is kept, not sent: the backend stand-in speaks no TLS (a SECURE request would hold it)
        Field sender = MRGSTransferManager.class.getDeclaredField("sender");
        // sender is a private static field read by reflection. Nulling it keeps queued requests in
        // the buffer, and the finally block restores the old value even if an assertion fails, so
        // later tests still send.
        sender.setAccessible(true);
        Object running = sender.get(null);
        sender.set(null, null);
        try {
            paidPurchase();
        } finally {
            sender.set(null, running);
        }
    }

    private void paidPurchase() throws Exception {
        int queued = MRGSTransferManager.getBuffer().size();
        // Every purchase now succeeds, with a receipt whose SKU is the one asked for.
        PurchasingService.purchaseAnswer = (id, sku) -> new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL,
                new UserData("amzn-user", "US"), new Receipt("receipt-1", sku, ProductType.CONSUMABLE));
        service.purchaseProduct(activity, new PurchaseRequest<>(product("gem"), "payload"));
        idle();
        // no success is reported by the client: the server checks the receipt
        assertTrue(events.toString(), events.isEmpty());
        List<MRGSMap> buffer = MRGSTransferManager.getBuffer();
        assertEquals(queued + 1, buffer.size());
        String request = buffer.get(queued).asJsonString();
        // The queued body must name the receipt check call and carry the receipt id, the Amazon
        // user id and a false sandbox flag.
        assertTrue(request, request.contains("BankCheckReceipt") && request.contains("receipt-1")
                && request.contains("amzn-user") && request.contains("\"sandbox\":false"));
        unqueue(buffer.get(queued));
    }

    /** Takes this test's request off the SDK's transfer buffer, so that no later SDK start sends it. */
    @SuppressWarnings("unchecked")
    private static void unqueue(MRGSMap request) throws Exception {
        Field field = MRGSTransferManager.class.getDeclaredField("buffer");
        field.setAccessible(true);
        // The buffer is a static list of MRGSTransferManager; the removal holds that list's
        // monitor and drops the first entry equal to request.
        List<MRGSMap> buffer = (List<MRGSMap>) field.get(null);
        synchronized (buffer) {
            buffer.remove(request);
        }
    }
}
