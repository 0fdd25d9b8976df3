/*
 * Turns each MRGSBilling delegate callback into one short line appended to a caller-owned list, so
 * a test can compare the whole sequence of store answers with a single assertEquals.
 */
package games.my.mrgs.billing.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.billing.MRGSBilling;

import java.util.ArrayList;
import java.util.List;

/** The store's answers, as short lines. */
public final class BillingEvents implements MRGSBilling.MRGSBillingDelegate {
    private final List<String> events;

    public BillingEvents(List<String> events) {
        // Keeps the caller's list itself, so lines added later are visible to the test that passed
        // it in.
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
        // The product can be null when a failure comes before any product is known; it then prints
        // as null, e.g. failed null games.my.mrgs.billing 6.
        events.add("failed " + (product != null ? product.getSku() : null) + " " + error.getDomain() + " " + error.getErrorCode());
    }

    public void onPurchaseConsumed(StoreProduct product, Transaction purchase) {
        events.add("consumed " + product.getSku() + " " + purchase.getTransactionId());
    }

    public void onTransactionsRestored(List<? extends Transaction> purchases) {
        events.add("restored " + purchases.size());
    }
}
