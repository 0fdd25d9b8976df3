/*
 * Adapts an Amazon receipt and user data to Transaction and carries the payload the game supplied.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.Nullable;

import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

/** An Amazon Appstore purchase: the receipt, the store's user and the game's developer payload. */
public final class PurchaseReceipt extends Transaction {
    private final Receipt receipt;
    private final UserData userData;
    private final String payload;

    public PurchaseReceipt(@Nullable Receipt receipt, @Nullable UserData userData, @Nullable String payload) {
        this.receipt = receipt;
        this.userData = userData;
        this.payload = payload;
    }

    @Override
    public String getSku() {
        // With no receipt, both getSku and getTransactionId return null, and MRGSBilling then only
        // logs such a purchase instead of keeping it.
        return receipt != null ? receipt.getSku() : null;
    }

    @Override
    public String getTransactionId() {
        return receipt != null ? receipt.getReceiptId() : null;
    }

    public String getUserId() {
        // null when no user data was given.
        return userData != null ? userData.getUserId() : null;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // With nothing set, this prints "null receipt null user null".
        return getSku() + " receipt " + getTransactionId() + " user " + getUserId();
    }
}
