/*
 * Connects the shared billing flow to the MyGames web store. The constructor builds a
 * BillingClient with this service as its purchases listener. queryProducts loads products and
 * caches the store window title. purchaseProduct remembers the product and launches the payment
 * flow. onPurchasesUpdated pairs the first returned purchase with that remembered product before
 * it reports success or failure. Restore and consume report back at once through the base class
 * callbacks.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.internal.BaseBillingService;
import games.my.mrgs.billing.internal.OnPurchasesUpdatedListener;
import games.my.mrgs.billing.internal.ProductsQueryParams;
import games.my.mrgs.billing.internal.PurchaseFlowParams;
import games.my.mrgs.billing.internal.PurchaseRequest;
import games.my.mrgs.billing.internal.ValidationResultV2;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The MyGames web store as a billing service: products from the SDK backend, purchases on the
 * payment page (custom tab, browser or WebView), whose result comes back as a purchases update.
 */
public final class MyGamesBillingService extends BaseBillingService<MyGamesProduct, MyGamesPurchase>
        implements OnPurchasesUpdatedListener {

    private final Context context;
    private final String appId;
    private final BillingClient client;
    /**
     * The title from the last successful product query. It is null until a query succeeds and is
     * then sent to the payment page as the store title.
     */
    private volatile String windowTitle;
    /**
     * The product of the purchase in flight. A second launch before the first result arrives
     * replaces it, so that result is paired with the newer product.
     */
    private volatile MyGamesProduct launchedProduct;

    public MyGamesBillingService(@NonNull Context context, @NonNull MRGSHost host, @NonNull RestClient restClient,
                                 @NonNull String appId) {
        super("mygames");
        // The application context is kept so that the service holds no Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        client = BillingClient.builder(this.context).setHost(host).setRestClient(restClient).setListener(this).build();
        client.startListening();
    }

    @Override
    public boolean isBillingAvailable(@NonNull Context context) {
        // Always true, with no check of the device.
        return true;
    }

    @Override
    public void isBillingAvailable(@NonNull Context context, @Nullable MRGSBilling.MRGSBillingAvailableCallback callback) {
        if (callback != null) {
            callback.onAvailable(isBillingAvailable(context));
        }
    }

    @Override
    public void queryProducts(@NonNull Set<? extends MRGSPair<String, String>> skuIds) {
        // Only the first value of each pair is sent to the backend.
        List<String> ids = new ArrayList<>();
        for (MRGSPair<String, String> pair : skuIds) {
            ids.add(pair.first);
        }
        client.queryProducts(new ProductsQueryParams(ids, appId, null, null, null), (result, title, products) -> {
            // A non-zero code or a null list fails the whole query with the result's code and
            // message.
            if (result.getResponseCode() != 0 || products == null) {
                onProductsQueryFailed(MRGSBillingError.MRGSBillingError(result.getResponseCode(), result.getMessage()));
                return;
            }
            windowTitle = title;
            // Invalid ids are the requested ones the backend did not return. Asking for a, b and c
            // and getting only b gives invalid [a, c].
            List<String> invalid = new ArrayList<>(ids);
            for (MyGamesProduct product : products) {
                invalid.remove(product.getProductId());
            }
            onProductsLoaded(products, invalid);
        });
    }

    @Override
    public void purchaseProduct(@NonNull Activity activity, @NonNull PurchaseRequest<MyGamesProduct> request) {
        // Stored before the launch so that onPurchasesUpdated can find the product.
        launchedProduct = request.getProduct();
        // Country and language come from the device's default locale, so en_US gives "US" and
        // "en".
        Locale locale = Locale.getDefault();
        PurchaseFlowParams params = new PurchaseFlowParams(request.getProduct())
                .setAppId(appId)
                .setUserId(MRGSUsers.getInstance().getCurrentUserId())
                .setDeveloperPayload(request.getDeveloperPayload())
                .setCountry(locale.getCountry())
                .setLanguage(locale.getLanguage())
                .setAppStoreTitle(windowTitle);
        // The version is optional. If the package lookup fails, the purchase still launches
        // without it.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.setAppVersionName(info.versionName).setAppVersionCode(String.valueOf(info.getLongVersionCode()));
        } catch (PackageManager.NameNotFoundException e) {
            MRGSLog.d("MyGamesBilling couldn't read the app version: " + e);
        }
        client.launchPurchase(activity, params);
    }

    /** The web store keeps no purchases on the device: there is nothing to restore. */
    @Override
    public void restoreTransactions() {
        onTransactionsRestored(Collections.emptyList());
    }

    @Override
    public HttpRequest createValidationRequest(@NonNull MyGamesProduct product, @NonNull MyGamesPurchase purchase) {
        // This store builds no validation request, so callers get null.
        return null;
    }

    /** A web store purchase is delivered by the store's server: nothing is left to consume here. */
    @Override
    public void consumePurchase(@NonNull MyGamesProduct product, @NonNull MyGamesPurchase purchase,
                                @Nullable ValidationResultV2 result) {
        onPurchaseConsumed(product, purchase, result);
    }

    @Override
    public void openSubscriptionManager(@NonNull Activity activity) {
        MRGSLog.d("MyGamesBilling has no subscriptions to manage");
    }

    @Override
    public void onPurchasesUpdated(@NonNull MyGamesBillingResult result, @Nullable List<MyGamesPurchase> purchases) {
        // The product is taken and then cleared. A repeated callback therefore finds null and is
        // reported as a failure with no product.
        MyGamesProduct product = launchedProduct;
        launchedProduct = null;
        // Only the first purchase is used. A null or empty list leaves it null.
        MyGamesPurchase purchase = purchases != null && !purchases.isEmpty() ? purchases.get(0) : null;
        // Success needs all three: code 0, a purchase and the remembered product. Anything else is
        // reported as a failure.
        if (result.getResponseCode() == 0 && purchase != null && product != null) {
            onPurchaseSucceeded(product, purchase);
        } else {
            // A cancel (code 1) with no message gets a default text. Other codes keep their
            // message, even when it is empty.
            String message = result.getMessage().isEmpty() && result.getResponseCode() == 1
                    ? "Purchase cancelled." : result.getMessage();
            onPurchaseFailed(MRGSBillingError.MRGSBillingError(result.getResponseCode(), message), product, purchase, null);
        }
    }
}
