/*
 * Base type for billing transactions. Subclasses must supply the SKU and transaction id, while the
 * other getters default to a purchased, single-item transaction with no payload, time 0, empty
 * currency and order id, and error code -1.
 */
package games.my.mrgs.billing.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class Transaction {

    public abstract String getSku();

    public abstract String getTransactionId();

    public String getPayload() {
        return null;
    }

    public TransactionStatus getStatus() {
        return TransactionStatus.PURCHASED;
    }

    public long getPurchaseTime() {
        return 0;
    }

    public int getQuantity() {
        return 1;
    }

    public String getCurrency() {
        return "";
    }

    public String getOrderId() {
        return "";
    }

    public int getErrorCode() {
        return -1;
    }

    public enum TransactionStatus {
        PURCHASED, PENDING, FAILED;

        /**
         * Built once from values(), so getEntries returns the same Kotlin-style entries list on
         * every call.
         */
        private static final EnumEntries<TransactionStatus> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<TransactionStatus> getEntries() {
            return entries;
        }
    }
}
