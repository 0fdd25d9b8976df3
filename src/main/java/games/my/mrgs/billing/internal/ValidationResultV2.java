package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

/** The server's validation answer for a transaction. */
public final class ValidationResultV2 {
    private static final String EXPIRES_DATE = "expiresDate";

    private final long expiryTime;

    public ValidationResultV2(@NonNull TransactionRecord record) {
        expiryTime = record.getValidation().optLong(EXPIRES_DATE, 0);
    }

    /** When the validated purchase (a subscription) expires, in unix seconds as the server clock; 0 when it does not. */
    public long getExpiryTime() {
        return expiryTime;
    }
}
