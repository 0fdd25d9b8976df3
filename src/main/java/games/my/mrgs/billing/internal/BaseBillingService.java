/*
 * Base of every store service, typed by that store's product and purchase classes. A subclass
 * carries out the requests that MRGSBilling passes on and reports each outcome by calling the
 * protected on* methods. Those methods log some outcomes and forward each one to the delegate.
 * MRGSBilling sets its Recorder as that delegate and clears it when another billing replaces it.
 * With no delegate the service still runs, but its answers go no further than the log.
 */
package games.my.mrgs.billing.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.utils.MRGSPair;

import java.util.List;
import java.util.Set;

/**
 * One store: products of type P, purchases of type R. A store's answers come to the delegate that
 * {@link MRGSBilling} sets.
 */
public abstract class BaseBillingService<P extends StoreProduct, R extends Transaction> {
    private final String storeName;
    /**
     * Volatile, so that a delegate set on one thread is seen by answers reported on another.
     */
    private volatile MRGSBilling.MRGSBillingDelegate delegate;

    protected BaseBillingService(@NonNull String storeName) {
        this.storeName = storeName;
    }

    @NonNull
    public String getStoreName() {
        return storeName;
    }

    public void setDelegate(@Nullable MRGSBilling.MRGSBillingDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The synchronous check. The callback form reports through MRGSBillingAvailableCallback, and
     * that is the form MRGSBilling calls.
     */
    public abstract boolean isBillingAvailable(@NonNull Context context);

    public abstract void isBillingAvailable(@NonNull Context context, @Nullable MRGSBilling.MRGSBillingAvailableCallback callback);

    /** Each pair is (product id, product type). */
    public abstract void queryProducts(@NonNull Set<? extends MRGSPair<String, String>> skuIds);

    public abstract void purchaseProduct(@NonNull Activity activity, @NonNull PurchaseRequest<P> request);

    public abstract void restoreTransactions();

    /**
     * A null result means there is no request to send, and building one may throw.
     */
    @Nullable
    public abstract HttpRequest createValidationRequest(@NonNull P product, @NonNull R purchase) throws Exception;

    /**
     * result may be null, as it is when MRGSBilling consumes a purchase.
     */
    public abstract void consumePurchase(@NonNull P product, @NonNull R purchase, @Nullable ValidationResultV2 result);

    public abstract void openSubscriptionManager(@NonNull Activity activity);

    /**
     * A List of P passes as a List of ? extends StoreProduct, so each subclass reports its own
     * product type without converting it.
     */
    protected void onProductsLoaded(@NonNull List<P> products, @NonNull List<String> invalidProductIds) {
        MRGSLog.d("MRGSBilling " + storeName + " products loaded: " + products.size() + ", invalid: " + invalidProductIds);
        // Read once into a local so that a concurrent setDelegate(null) cannot land between the
        // check and the call.
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onProductsLoaded(products, invalidProductIds);
    }

    protected void onProductsQueryFailed(@NonNull MRGSError error) {
        MRGSLog.d("MRGSBilling " + storeName + " products query failed: " + error);
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onProductsQueryFailed(error);
    }

    protected void onPurchasePending(@NonNull P product, @NonNull R purchase) {
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onPurchasePending(product, purchase);
    }

    protected void onPurchaseSucceeded(@NonNull P product, @NonNull R purchase) {
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onPurchaseSucceeded(product, purchase);
    }

    protected void onPurchaseFailed(@NonNull MRGSError error, @Nullable P product, @Nullable R purchase,
                                    @Nullable ValidationResultV2 result) {
        // Product answers and failures are logged even when no delegate is set; pending, success,
        // consume and restore answers are not logged here.
        MRGSLog.d("MRGSBilling " + storeName + " purchase failed: " + error);
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onPurchaseFailed(error, product, purchase);
    }

    protected void onPurchaseConsumed(@NonNull P product, @NonNull R purchase, @Nullable ValidationResultV2 result) {
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onPurchaseConsumed(product, purchase);
    }

    /**
     * Restored purchases arrive as one list in one call, and an empty list still reaches the
     * delegate.
     */
    protected void onTransactionsRestored(@NonNull List<R> purchases) {
        MRGSBilling.MRGSBillingDelegate delegate = this.delegate;
        if (delegate != null) delegate.onTransactionsRestored(purchases);
    }
}
