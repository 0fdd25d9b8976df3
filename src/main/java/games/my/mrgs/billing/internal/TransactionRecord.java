/*
 * Reads and writes one validated transaction as JSON. toJson writes the same four keys that the
 * constructor reads, so a record rebuilt from its own toJson output holds the same values.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A transaction that the server validated: its id, the user it belongs to, when it was validated
 * (unix seconds) and the server's validation answer.
 */
public final class TransactionRecord {
    private static final String TRANSACTION_ID = "transactionId";
    private static final String USER_ID = "userId";
    private static final String TIMESTAMP = "timestamp";
    private static final String VALIDATION = "validation";

    private final String transactionId;
    private final String userId;
    private final long timestamp;
    private final JSONObject validation;

    public TransactionRecord(@NonNull JSONObject json) throws JSONException {
        // getString and getLong throw JSONException when transactionId, userId or timestamp is
        // missing, so no record is built from such JSON.
        transactionId = json.getString(TRANSACTION_ID);
        userId = json.getString(USER_ID);
        timestamp = json.getLong(TIMESTAMP);
        // validation is optional: a missing or non-object value becomes an empty object, so
        // getValidation never returns null. Example:
        // {"transactionId":"t1","userId":"u1","timestamp":1000} gives validation {}.
        JSONObject answer = json.optJSONObject(VALIDATION);
        validation = answer != null ? answer : new JSONObject();
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the stored object itself, so a change made to it also changes this record and its
     * toJson output.
     */
    JSONObject getValidation() {
        return validation;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put(TRANSACTION_ID, transactionId)
                .put(USER_ID, userId)
                .put(TIMESTAMP, timestamp)
                .put(VALIDATION, validation);
    }

    @Override
    public String toString() {
        return transactionId + " user " + userId + " validated at " + timestamp + " " + validation;
    }
}
