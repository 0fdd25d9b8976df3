// Stand-in for the Amazon Appstore SDK (com.amazon.device.iap, not served here): an app store that has
// the products asked for but where nothing is paid. Answers come to the registered listener on the main
// looper, as the SDK delivers them: product data for every SKU (those in `amazon.unavailable` excepted),
// a purchase comes back FAILED (purchaseAnswer; a test alone may put a paying one), purchase updates
// come back empty.
// Settings: amazon.unavailable (comma-separated SKUs the store lacks), amazon.price (default "$0.99"),
// amazon.user (the store's user id, default "amzn1.account.local").
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public final class PurchasingService {
    /**
     * How the store answers a purchase of a SKU: unpaid, FAILED. Only a test may put a paying store here.
     */
    public static final BiFunction<RequestId, String, PurchaseResponse> UNPAID =
            (id, sku) -> new PurchaseResponse(id, PurchaseResponse.RequestStatus.FAILED, user(), null);
    public static volatile BiFunction<RequestId, String, PurchaseResponse> purchaseAnswer = UNPAID;

    private static PurchasingListener listener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void enablePendingPurchases() {
    }

    public static RequestId getProductData(Set<String> skus) {
        RequestId id = new RequestId();
        Set<String> unavailable = new HashSet<>(Arrays.asList(System.getProperty("amazon.unavailable", "").split(",")));
        Map<String, Product> products = new LinkedHashMap<>();
        Set<String> missing = new HashSet<>();
        for (String sku : skus) {
            if (unavailable.contains(sku)) {
                missing.add(sku);
            } else {
                products.put(sku, new Product(sku, ProductType.CONSUMABLE, sku + " description", sku,
                        System.getProperty("amazon.price", "$0.99")));
            }
        }
        deliver(() -> listener.onProductDataResponse(
                new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, products, missing)));
        return id;
    }

    public static RequestId purchase(String sku) {
        RequestId id = new RequestId();
        PurchaseResponse response = purchaseAnswer.apply(id, sku);
        deliver(() -> listener.onPurchaseResponse(response));
        return id;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId id = new RequestId();
        deliver(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, user(), Collections.emptyList(), false)));
        return id;
    }

    /** Fire and forget, as in the SDK: the store is told; nothing comes back. */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        android.util.Log.d("PurchasingService", "notifyFulfillment " + receiptId + " " + result);
    }

    private static UserData user() {
        return new UserData(System.getProperty("amazon.user", "amzn1.account.local"), "US");
    }

    private static void deliver(Runnable answer) {
        if (listener != null) MAIN.post(answer);
    }
}
