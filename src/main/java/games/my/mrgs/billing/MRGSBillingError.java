package games.my.mrgs.billing;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;

/** The billing's errors: the store's own code and text, under the billing's domain or the store's. */
public final class MRGSBillingError {
    public static final String DOMAIN = "games.my.mrgs.billing";
    public static final String AMAZON_DOMAIN = DOMAIN + ".amazon";

    private MRGSBillingError() {
    }

    /** A billing error (the MyGames store's result codes). */
    @NonNull
    public static MRGSError MRGSBillingError(int code, String message) {
        return new MRGSError(DOMAIN, code, message);
    }

    /** An Amazon Appstore error: the code is the store's request status. */
    @NonNull
    public static MRGSError amazon(int code, String message) {
        return new MRGSError(AMAZON_DOMAIN, code, message);
    }
}
