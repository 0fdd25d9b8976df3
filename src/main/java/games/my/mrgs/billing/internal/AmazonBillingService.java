/*
 * Adapts the Amazon Appstore purchasing SDK to the shared billing service. Calls such as
 * queryProducts, purchaseProduct and restoreTransactions fire asynchronous SDK requests, and the
 * SDK answers later through the PurchasingListener callbacks, which turn Amazon models into
 * ProductInfo and PurchaseReceipt objects for the base class. A purchase is matched to its answer
 * by the RequestId kept in pendingPurchases, and its developer payload is kept by SKU in
 * payloadStorage so that restored receipts can carry it again. Successful purchases are reported
 * to the server through the transfer buffer, and this is skipped when the licensing check has
 * flagged sandbox mode.
 */
package games.my.mrgs.billing.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.AppstoreSDKModes;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.billing.BillingMetrics;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.utils.MRGSPair;
import games.my.mrgs.utils.MRGSStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as adapter for purchase listener.
 */
public final class AmazonBillingService extends BaseBillingService<ProductInfo, PurchaseReceipt>
        implements PurchasingListener {

    /**
     * Page opened by openSubscriptionManager through a view intent, where the user manages
     * subscriptions outside the app.
     */
    private static final String SUBSCRIPTIONS_URL = "https://www.amazon.com/yourmembershipsandsubscriptions";

    /**
     * Keyed by the RequestId that PurchasingService.purchase returns; onPurchaseResponse removes
     * the entry, so each request is answered at most once. The map is concurrent because the put
     * and the remove happen in different calls.
     */
    private final Map<RequestId, PurchaseRequest<ProductInfo>> pendingPurchases = new ConcurrentHashMap<>();
    /**
     * Lets a payload be found again by SKU, for example for restored receipts, whose SDK response
     * carries no request to read it from.
     */
    private final PayloadStorage payloadStorage = new PayloadStorage();
    /**
     * Written only by the license callback in the constructor, so it stays false until that
     * callback runs.
     */
    private boolean sandboxMode = false;

    public AmazonBillingService(@NonNull Context context) {
        super("amazon");
        Preconditions.checkNotNull(context, "Context cannot be null.");
        // Registered before any request so that every later SDK response reaches this instance's
        // callbacks.
        PurchasingService.registerListener(context, this);
        // Allows purchases awaiting approval to come back with the PENDING status that
        // onPurchaseResponse handles.
        PurchasingService.enablePendingPurchases();
        // The license response itself is ignored; the callback only serves to read the SDK mode
        // once it is known.
        LicensingService.verifyLicense(context, response -> {
            String mode = LicensingService.getAppstoreSDKMode();
            sandboxMode = AppstoreSDKModes.SANDBOX.name().equals(mode);
        });
    }

    @Override
    public boolean isBillingAvailable(@NonNull Context context) {
        // Detects the SDK by whether its class can be loaded; the context is not used.
        try {
            Class.forName("com.amazon.device.iap.PurchasingService");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void queryProducts(@NonNull Set<? extends MRGSPair<String, String>> skuIds) {
        // Only the first element of each pair, the SKU, is sent, and the set drops duplicate SKUs.
        // The answer arrives in onProductDataResponse.
        final Set<String> SKUArray = new HashSet<>();
        for (MRGSPair<String, String> pair : skuIds) {
            SKUArray.add(pair.first);
        }
        PurchasingService.getProductData(SKUArray);
    }

    @Override
    public void purchaseProduct(@NonNull Activity activity, @NonNull PurchaseRequest<ProductInfo> request) {
        final String productSKU = request.getProduct().getSku();
        final String developerPayload = request.getDeveloperPayload();
        // Stored before the purchase starts so that sendPurchaseToServer and restore can look the
        // payload up by SKU.
        payloadStorage.putPayload(productSKU, developerPayload);

        BillingMetrics.logPurchasingEvent();
        RequestId requestId = PurchasingService.purchase(productSKU);
        pendingPurchases.put(requestId, request);
    }

    @Override
    public void restoreTransactions() {
        // Passing true asks for all past receipts rather than only those since the last call; the
        // answer arrives in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true);
    }

    @Override
    public HttpRequest createValidationRequest(@NonNull ProductInfo productInfo, @NonNull PurchaseReceipt purchase) throws Exception {
        return null;
    }

    @Override
    public void consumePurchase(@NonNull ProductInfo productInfo, @NonNull PurchaseReceipt purchase,
                                @Nullable ValidationResultV2 result) {
        try {
            // Tells Amazon the item was delivered before the base class is told it was consumed.
            // Any exception reports a failure with code 0 and the exception's message instead.
            PurchasingService.notifyFulfillment(purchase.getTransactionId(), FulfillmentResult.FULFILLED);
            onPurchaseConsumed(productInfo, purchase, result);
        } catch (Exception e) {
            final MRGSError error = MRGSBillingError.MRGSBillingError(0, e.getMessage());
            BillingMetrics.logConsumingFailedEvent();
            super.onPurchaseFailed(error, productInfo, purchase, result);
        }
    }

    /**
     * Send purchase info to server.
     *
     * @param productInfo  - {@link ProductInfo} object with details about the product.
     * @param purchaseInfo - {@link PurchaseReceipt} object with details about the purchase.
     */
    private void sendPurchaseToServer(@NonNull ProductInfo productInfo, @NonNull PurchaseReceipt purchaseInfo) {
        // Builds a nested map with GET query parameters, a POST body and SENDING_PARAMS flags,
        // which the transfer manager receives as one unit.
        MRGSMap skuDetails = new MRGSMap();
        skuDetails.put("localizedDescription", productInfo.getDescription());
        skuDetails.put("localizedTitle", productInfo.getTitle());
        skuDetails.put("price", productInfo.getPrice());
        skuDetails.put("productIdentifier", productInfo.getSku());

        MRGSMap sendingParamsDictionary = new MRGSMap();

        MRGSMap getParamsDictionary = new MRGSMap();
        getParamsDictionary.put("action", "BankCheckReceipt");
        getParamsDictionary.put("sq", productInfo.getSku());

        sendingParamsDictionary.put("GET", getParamsDictionary);

        MRGSMap postParamsDictionary = new MRGSMap();
        postParamsDictionary.put("transactionIdentifier", productInfo.getSku());
        postParamsDictionary.put("transactionId", purchaseInfo.getTransactionId());
        postParamsDictionary.put("transactionUser", purchaseInfo.getUserId());
        postParamsDictionary.put("product", skuDetails);
        postParamsDictionary.put("platform", "Android");
        postParamsDictionary.put("billing", "amazon");
        // For consumables (type "cons") the user comes from the payload stored for this SKU, then
        // from the current user, then an empty string; other types skip the payload.
        if (productInfo.getType().equals("cons")) {
            postParamsDictionary.put("userId",
                    payloadStorage
                            .retrieveUserFromPayload(productInfo.getSku())
                            .orElse(MRGSUsers
                            .getInstance().getCurrentUserIdOptional().orElse(""))
            );
        } else {
            postParamsDictionary.put("userId", MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        }
        postParamsDictionary.put("sandbox", sandboxMode);
        // The payload key is added only for a non-empty payload.
        if(MRGSStringUtils.isNotEmpty(purchaseInfo.getPayload())) {
            postParamsDictionary.put("developerPayload", purchaseInfo.getPayload());
        }
        sendingParamsDictionary.put("POST", postParamsDictionary);

        MRGSMap specialParamsDictionary = new MRGSMap();
        specialParamsDictionary.put("SEND_NOW", true);
        specialParamsDictionary.put("SECURE", true);
        sendingParamsDictionary.put("SENDING_PARAMS", specialParamsDictionary);

        // In sandbox mode the map is built but not queued, so test purchases are not reported.
        if (!sandboxMode) {
            MRGSTransferManager.addToSendingBuffer(sendingParamsDictionary);
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        // On success each Product becomes a ProductInfo and unavailable SKUs are passed as
        // invalid, with a null list treated as none. Any other status fails with the status
        // ordinal as code, so the enum's second constant gives 1.
        switch (status) {
            case SUCCESSFUL:
                final Map<String, Product> products = response.getProductData();
                final List<ProductInfo> productInfoList = new ArrayList<>(products.size());
                for (Product product : products.values()) {
                    productInfoList.add(new ProductInfo(product));
                }
                final List<String> invalidSkus = new LinkedList<>();
                if (response.getUnavailableSkus() != null) {
                    invalidSkus.addAll(response.getUnavailableSkus());
                }
                onProductsLoaded(productInfoList, invalidSkus);
                break;
            default:
                final MRGSError error = MRGSBillingError.amazon(status.ordinal(),
                        "Couldn't query products, cause: " + response);
                onProductsQueryFailed(error);
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // remove both finds and clears the entry. A response with no known request, such as one
        // reaching an instance whose map is still empty, is only logged.
        final PurchaseRequest<ProductInfo> request = pendingPurchases.remove(response.getRequestId());
        if (request == null) {
            MRGSLog.d("MRGSBilling Couldn't complete purchase, cause original request was lost.");
            return;
        }

        final ProductInfo productInfo = request.getProduct();
        final Receipt receipt = response.getReceipt();
        final UserData userData = response.getUserData();
        final String payload = request.getDeveloperPayload();
        // PENDING hands a receipt to the base class as pending, and SUCCESSFUL only reports the
        // purchase to the server here. Any other status builds an error from the response and
        // fails without a receipt.
        switch (response.getRequestStatus()) {
            case PENDING:
                PurchaseReceipt pendingPurchase = new PurchaseReceipt(receipt, userData, payload);
                BillingMetrics.logPendingEvent();
                onPurchasePending(productInfo, pendingPurchase);
                break;
            case SUCCESSFUL:
                BillingMetrics.logPurchasedEvent();
                PurchaseReceipt purchase = new PurchaseReceipt(receipt, userData, payload);
                sendPurchaseToServer(productInfo, purchase);
                break;
            default:
                final MRGSError error = MRGSBillingError.amazon(AmazonErrorUtils.getErrorCode(response),
                        AmazonErrorUtils.getErrorMessage(response));
                BillingMetrics.logFailedEvent();
                onPurchaseFailed(error, productInfo, null, null);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {

        List<PurchaseReceipt> purchaseReceiptList = new ArrayList<>();

        // A null or unsuccessful response still calls onTransactionsRestored, with an empty list,
        // so every branch gives the caller exactly one answer.
        if (response == null || response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            MRGSLog.d("MRGSBilling restore transaction failed, cause: " + response);
            onTransactionsRestored(purchaseReceiptList);
            return;
        }

        final List<Receipt> receipts = response.getReceipts();
        if (receipts != null && !receipts.isEmpty()) {
            for (Receipt receipt : receipts) {
                String sku = receipt.getSku();
                // All receipts share the response's user data. Each payload comes from storage by
                // SKU, and it is empty when none was stored.
                final UserData userData = response.getUserData();
                final String payload = payloadStorage.getPayload(sku).orElse("");
                PurchaseReceipt purchaseReceipt = new PurchaseReceipt(receipt, userData, payload);
                purchaseReceiptList.add(purchaseReceipt);
            }
            onTransactionsRestored(purchaseReceiptList);
        } else {
            onTransactionsRestored(purchaseReceiptList);
        }
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {

    }

    @Override
    public void openSubscriptionManager(@NonNull Activity activity) {
        // startActivity throws ActivityNotFoundException if no app can handle the view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SUBSCRIPTIONS_URL));
        activity.startActivity(intent);
    }

    @Override
    public void isBillingAvailable(@NonNull Context context, @Nullable MRGSBilling.MRGSBillingAvailableCallback callback) {
        // Answers synchronously through the callback; with a null callback the call does nothing.
        if (callback != null) {
            callback.onAvailable(isBillingAvailable(context));
        }
    }
}
