/*
 * Stands between the game and one store service. Each call from the game goes to the service, and
 * each answer from the service first reaches the inner Recorder, which the constructor sets as the
 * service's delegate. Recorder keeps loaded products by SKU and reported purchases by transaction
 * id in two concurrent maps, then passes each answer on to the game's delegate, if one is set.
 * buyItem and consumePurchase look things up in these maps. So a product must be loaded before it
 * can be bought, and a purchase must have been reported as pending, bought or restored before it
 * can be consumed.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.internal.BaseBillingService;
import games.my.mrgs.billing.internal.PurchaseRequest;
import games.my.mrgs.billing.internal.StoreProduct;
import games.my.mrgs.billing.internal.Transaction;
import games.my.mrgs.utils.MRGSPair;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's billing calls, handed to the platform's store (the MyGames web store, or the Amazon
 * Appstore on the Amazon platform). What each call ends with comes to the delegate.
 */
public final class MRGSBilling {

    public interface MRGSBillingAvailableCallback {
        void onAvailable(boolean available);
    }

    /** The store's answers. */
    public interface MRGSBillingDelegate {
        void onProductsLoaded(@NonNull List<? extends StoreProduct> products, @NonNull List<String> invalidProductIds);

        void onProductsQueryFailed(@NonNull MRGSError error);

        void onPurchasePending(@NonNull StoreProduct product, @NonNull Transaction purchase);

        void onPurchaseSucceeded(@NonNull StoreProduct product, @NonNull Transaction purchase);

        /**
         * product and purchase are null when the failure comes before either is known, as when
         * buyItem or consumePurchase meets an unknown id.
         */
        void onPurchaseFailed(@NonNull MRGSError error, @Nullable StoreProduct product, @Nullable Transaction purchase);

        void onPurchaseConsumed(@NonNull StoreProduct product, @NonNull Transaction purchase);

        void onTransactionsRestored(@NonNull List<? extends Transaction> purchases);
    }

    /**
     * Volatile, so that a thread calling getInstance sees the billing that setInstance stored on
     * another thread.
     */
    private static volatile MRGSBilling instance;

    /**
     * The application context, so the billing holds on to no activity.
     */
    private final Context context;
    @SuppressWarnings("rawtypes")
    private final BaseBillingService service;
    /**
     * Filled from onProductsLoaded and keyed by SKU; a later load with the same SKU replaces the
     * entry, and nothing in this class removes one.
     */
    private final Map<String, StoreProduct> products = new ConcurrentHashMap<>();
    /**
     * Purchases keyed by transaction id: added when pending, succeeded or restored, and removed
     * once the store reports them consumed.
     */
    private final Map<String, Transaction> purchases = new ConcurrentHashMap<>();
    /**
     * When this is null, the store's answers are still recorded in the maps but reach no one.
     */
    private volatile MRGSBillingDelegate delegate;

    MRGSBilling(@NonNull Context context, @NonNull BaseBillingService<?, ?> service) {
        this.context = context.getApplicationContext();
        this.service = service;
        // The service answers the Recorder rather than the game's delegate, so the maps are
        // already filled when the game hears of a product or purchase.
        service.setDelegate(new Recorder());
    }

    /** The billing of the running SDK; the billing module sets it up when the SDK starts. */
    @NonNull
    public static MRGSBilling getInstance() {
        MRGSBilling billing = instance;
        if (billing == null) {
            throw new IllegalStateException("MRGSBilling is not started: start MRGService with the billing module first.");
        }
        return billing;
    }

    /**
     * After setInstance(null), getInstance throws. Passing the current billing again keeps its
     * service attached.
     */
    static void setInstance(@Nullable MRGSBilling billing) {
        MRGSBilling previous = instance;
        if (previous != null && previous != billing) {
            // a restarted module replaces the store: the old one answers no one
            previous.service.setDelegate(null);
        }
        instance = billing;
    }

    /** "mygames" or "amazon". */
    @NonNull
    public String getStoreName() {
        return service.getStoreName();
    }

    public void setDelegate(@Nullable MRGSBillingDelegate delegate) {
        this.delegate = delegate;
    }

    public void isBillingAvailable(@NonNull MRGSBillingAvailableCallback callback) {
        service.isBillingAvailable(context, callback);
    }

    /** Asks the store for these products; the answer comes to onProductsLoaded or onProductsQueryFailed. */
    @SuppressWarnings("unchecked")
    public void loadProducts(@NonNull Collection<String> productIds) {
        // The LinkedHashSet keeps the caller's order and drops repeated ids, and each id is asked
        // for with the type "cons". Example: ids a, b, a become the pairs (a, cons) and (b, cons).
        Set<MRGSPair<String, String>> skus = new LinkedHashSet<>();
        for (String productId : productIds) {
            skus.add(new MRGSPair<>(productId, "cons"));
        }
        service.queryProducts(skus);
    }

    /** Buys a product loaded before; the outcome comes to onPurchaseSucceeded, onPurchasePending or onPurchaseFailed. */
    @SuppressWarnings("unchecked")
    public void buyItem(@NonNull Activity activity, @NonNull String productId, @Nullable String developerPayload) {
        // A product is known only after the store's onProductsLoaded has reached Recorder. For an
        // unknown id the delegate gets onPurchaseFailed with error code 6 and a null product and
        // purchase, and the store is not asked. Example: buyItem for "gems" before loadProducts
        // fails this way; after a load that returned "gems" it goes on to purchaseProduct.
        StoreProduct product = products.get(productId);
        if (product == null) {
            MRGSBillingDelegate delegate = this.delegate;
            if (delegate != null) {
                delegate.onPurchaseFailed(MRGSBillingError.MRGSBillingError(6, "Unknown product " + productId
                        + ": load the products first."), null, null);
            }
            return;
        }
        service.purchaseProduct(activity, new PurchaseRequest<>(product, developerPayload));
    }

    /** The store's purchases; they come to onTransactionsRestored. */
    public void restoreTransactions() {
        service.restoreTransactions();
    }

    /** Consumes (fulfils) a purchase that the store reported; the outcome comes to onPurchaseConsumed or onPurchaseFailed. */
    @SuppressWarnings("unchecked")
    public void consumePurchase(@NonNull String transactionId) {
        Transaction purchase = purchases.get(transactionId);
        // The purchase's SKU must also name a loaded product. If either lookup misses,
        // onPurchaseFailed gets whatever was found: the purchase with a null product, or both
        // null.
        StoreProduct product = purchase != null ? products.get(purchase.getSku()) : null;
        if (purchase == null || product == null) {
            MRGSBillingDelegate delegate = this.delegate;
            if (delegate != null) {
                delegate.onPurchaseFailed(MRGSBillingError.MRGSBillingError(6, "Unknown purchase " + transactionId),
                        product, purchase);
            }
            return;
        }
        // The validation result passed is null. The purchase stays in the map until the store
        // reports onPurchaseConsumed.
        service.consumePurchase(product, purchase, null);
    }

    public void openSubscriptionManager(@NonNull Activity activity) {
        service.openSubscriptionManager(activity);
    }

    /** Keeps the products and purchases that the store reports, then hands them on to the game's delegate. */
    private final class Recorder implements MRGSBillingDelegate {
        @Override
        public void onProductsLoaded(@NonNull List<? extends StoreProduct> loaded, @NonNull List<String> invalidProductIds) {
            for (StoreProduct product : loaded) {
                products.put(product.getSku(), product);
            }
            // Each answer reads delegate once into a local, so a setDelegate(null) on another
            // thread between the check and the call cannot cause a NullPointerException.
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onProductsLoaded(loaded, invalidProductIds);
        }

        @Override
        public void onProductsQueryFailed(@NonNull MRGSError error) {
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onProductsQueryFailed(error);
        }

        @Override
        public void onPurchasePending(@NonNull StoreProduct product, @NonNull Transaction purchase) {
            // Pending purchases are kept too, so they can later be consumed by their transaction
            // id.
            remember(purchase);
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onPurchasePending(product, purchase);
        }

        @Override
        public void onPurchaseSucceeded(@NonNull StoreProduct product, @NonNull Transaction purchase) {
            remember(purchase);
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onPurchaseSucceeded(product, purchase);
        }

        @Override
        public void onPurchaseFailed(@NonNull MRGSError error, @Nullable StoreProduct product, @Nullable Transaction purchase) {
            // A failure changes neither map.
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onPurchaseFailed(error, product, purchase);
        }

        @Override
        public void onPurchaseConsumed(@NonNull StoreProduct product, @NonNull Transaction purchase) {
            // Removing the entry makes a second consumePurchase with the same id fail as an
            // unknown purchase.
            purchases.remove(purchase.getTransactionId());
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onPurchaseConsumed(product, purchase);
        }

        @Override
        public void onTransactionsRestored(@NonNull List<? extends Transaction> restored) {
            // Restored purchases become consumable through consumePurchase; a restored purchase
            // replaces any entry that already has the same id.
            for (Transaction purchase : restored) {
                remember(purchase);
            }
            MRGSBillingDelegate delegate = MRGSBilling.this.delegate;
            if (delegate != null) delegate.onTransactionsRestored(restored);
        }

        private void remember(Transaction purchase) {
            // ConcurrentHashMap rejects null keys, so a purchase without an id is only logged, and
            // one with an empty id is not kept either. Neither can then be consumed through
            // consumePurchase.
            if (purchase.getTransactionId() != null && !purchase.getTransactionId().isEmpty()) {
                purchases.put(purchase.getTransactionId(), purchase);
            } else {
                MRGSLog.d("MRGSBilling purchase without a transaction id: " + purchase);
            }
        }
    }
}
