/*
 * An immutable result of a MyGames store call, created only through its Builder. The code defaults
 * to 0 and the message to an empty string.
 */
package games.my.mrgs.billing.internal.mygames;

import androidx.annotation.NonNull;

/**
 * The outcome of a MyGames store call: 0 OK, 1 cancelled by the user, 5 failed, 6 an error,
 * 7 the payment page failed to load; with a message.
 */
public final class MyGamesBillingResult {
    private final int responseCode;
    private final String message;

    private MyGamesBillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // An empty message is left out. Code 1 with an empty message prints "code 1", and code 6
        // with "timeout" prints "code 6 (timeout)".
        return "code " + responseCode + (message.isEmpty() ? "" : " (" + message + ")");
    }

    public static final class Builder {
        /**
         * Stays 0 when unset, which is the OK code.
         */
        private int responseCode;
        private String message = "";

        private Builder() {
        }

        @NonNull
        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @NonNull
        public Builder setMessage(String message) {
            // Null becomes an empty string. This keeps getMessage non-null and stops toString's
            // isEmpty check from throwing.
            this.message = message != null ? message : "";
            return this;
        }

        @NonNull
        public MyGamesBillingResult build() {
            return new MyGamesBillingResult(responseCode, message);
        }
    }
}
