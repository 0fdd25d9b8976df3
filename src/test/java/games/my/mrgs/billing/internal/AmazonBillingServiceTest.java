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

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.billing.MRGSBilling;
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
        service.setDelegate(new Events(events));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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

    private static ProductInfo product(String sku) {
        return new ProductInfo(new Product(sku, ProductType.CONSUMABLE, "d", "t", "$1"));
    }

    @Test
    public void availableAndProductsQueried() {
        service.isBillingAvailable(activity, available -> events.add("available " + available));
        System.setProperty("amazon.unavailable", "gone");
        service.queryProducts(new LinkedHashSet<>(Arrays.asList(new MRGSPair<>("gem", "cons"), new MRGSPair<>("gone", "cons"))));
        idle();
        assertEquals(Arrays.asList("available true", "loaded [gem] invalid [gone]"), events);
    }

    @Test
    public void unpaidPurchaseFailsAndRestoreIsEmpty() {
        service.purchaseProduct(activity, new PurchaseRequest<>(product("gem"), "payload"));
        service.restoreTransactions();
        idle();
        assertEquals(Arrays.asList("failed gem " + MRGSBillingError.AMAZON_DOMAIN + " "
                + PurchaseResponse.RequestStatus.FAILED.ordinal(), "restored 0"), events);
        assertTrue(MRGSTransferManager.getBuffer().isEmpty());
    }

    @Test
    public void fulfilConsumesAndSubscriptionsOpenTheAmazonPage() {
        PurchaseReceipt receipt = new PurchaseReceipt(new Receipt("r1", "gem", ProductType.CONSUMABLE), new UserData("u", "US"), null);
        service.consumePurchase(product("gem"), receipt, null);
        assertEquals(Arrays.asList("consumed gem r1"), events);

        service.openSubscriptionManager(activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.amazon.com/yourmembershipsandsubscriptions", opened.getDataString());
    }

    @Test
    public void paidPurchaseFromATestStoreGoesToTheServerCheck() {
        PurchasingService.purchaseAnswer = (id, sku) -> new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL,
                new UserData("amzn-user", "US"), new Receipt("receipt-1", sku, ProductType.CONSUMABLE));
        service.purchaseProduct(activity, new PurchaseRequest<>(product("gem"), "payload"));
        idle();
        // no success is reported by the client: the server checks the receipt
        assertTrue(events.toString(), events.isEmpty());
        List<MRGSMap> buffer = MRGSTransferManager.getBuffer();
        assertEquals(1, buffer.size());
        String request = buffer.get(0).asJsonString();
        assertTrue(request, request.contains("BankCheckReceipt") && request.contains("receipt-1")
                && request.contains("amzn-user") && request.contains("\"sandbox\":false"));
    }

    /** The store's answers, as short lines. */
    static final class Events implements MRGSBilling.MRGSBillingDelegate {
        private final List<String> events;

        Events(List<String> events) {
            this.events = events;
        }

        public void onProductsLoaded(List<? extends StoreProduct> products, List<String> invalid) {
            List<String> skus = new ArrayList<>();
            for (StoreProduct p : products) skus.add(p.getSku());
            events.add("loaded " + skus + " invalid " + invalid);
        }

        public void onProductsQueryFailed(MRGSError error) {
            events.add("query failed " + error.getErrorCode());
        }

        public void onPurchasePending(StoreProduct product, Transaction purchase) {
            events.add("pending " + product.getSku());
        }

        public void onPurchaseSucceeded(StoreProduct product, Transaction purchase) {
            events.add("succeeded " + product.getSku() + " " + purchase.getTransactionId());
        }

        public void onPurchaseFailed(MRGSError error, StoreProduct product, Transaction purchase) {
            events.add("failed " + (product != null ? product.getSku() : null) + " " + error.getDomain() + " " + error.getErrorCode());
        }

        public void onPurchaseConsumed(StoreProduct product, Transaction purchase) {
            events.add("consumed " + product.getSku() + " " + purchase.getTransactionId());
        }

        public void onTransactionsRestored(List<? extends Transaction> purchases) {
            events.add("restored " + purchases.size());
        }
    }
}
