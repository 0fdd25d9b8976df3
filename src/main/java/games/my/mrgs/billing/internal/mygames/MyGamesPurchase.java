/*
 * Parses the purchase JSON returned by the payment page into a Transaction and keeps the raw text,
 * which toString also returns. The order id serves as both transaction id and order id. The
 * numeric state maps onto the billing layer's status.
 */
package games.my.mrgs.billing.internal.mygames;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.internal.Transaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A MyGames store purchase as the payment page reports it: state (1 purchased, 0 not), order,
 * product, the game's developer payload and the page's detail.
 */
public final class MyGamesPurchase extends Transaction {
    private final String originalJson;
    private final int purchaseState;
    private final String orderId;
    private final String productId;
    private final String developerPayload;
    private final String detail;

    public MyGamesPurchase(@NonNull String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        originalJson = json;
        // Every field is optional. A missing state reads as 0 and missing strings read as empty,
        // so only malformed JSON throws.
        purchaseState = object.optInt("purchaseState");
        orderId = object.optString("orderId");
        productId = object.optString("productId");
        developerPayload = object.optString("developerPayload");
        detail = object.optString("detail");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String getSku() {
        return productId;
    }

    @Override
    public String getTransactionId() {
        // The same value as getOrderId. Callers that key on the transaction id see the order id.
        return orderId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getPayload() {
        return developerPayload;
    }

    @Override
    public TransactionStatus getStatus() {
        // Only state 1 counts as purchased. A 0, a missing state or any other number becomes
        // FAILED.
        return purchaseState == 1 ? TransactionStatus.PURCHASED : TransactionStatus.FAILED;
    }

    public String getDetail() {
        return detail;
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return originalJson;
    }
}
