/*
 * Names the JSON keys for billing responses, errors, product lists and transaction fields such as
 * payment amount, test, trial and intro-offer flags, payload and expiry.
 */
package games.my.mrgs.billing.internal;

public final class BillingJsonKeys {

    private static final String RESPONSE = "response";
    private static final String ERROR = "error";
    private static final String ERROR_TEXT = "errorText";

    private static final String PRODUCTS = "products";
    private static final String PRODUCT_ID = "productId";

    private static final String TRANSACTION_ID = "transactionId";
    private static final String PAYMENT_AMOUNT = "paymentAmount";
    /**
     * The SKU uses the short key sq, the same key sendPurchaseToServer puts into its GET
     * parameters.
     */
    private static final String SKU = "sq";

    private static final String IS_TEST_PURCHASE = "isTestPurchase";
    private static final String IS_TRIAL_PERIOD = "isTrialPeriod";
    private static final String IS_IN_INTRO_OFFER_PERIOD = "isInIntroOfferPeriod";

    private static final String DEVELOPER_PAYLOAD = "developerPayload";
    private static final String EXPIRES_DATE  = "expiresDate";
}
