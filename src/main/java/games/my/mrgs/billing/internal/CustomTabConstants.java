/*
 * Holds the request code, the timeout and the intent extra names for the billing custom-tab
 * activity. Each extra name is built on the shared params prefix, giving for example
 * extra_params.data.
 */
package games.my.mrgs.billing.internal;

public final class CustomTabConstants {
    public static final int REQUEST_CODE = 101;
    public static final long TIMEOUT_MS = 150;
    private static final String ACTIVITY_CLASS_NAME = "MRGSMyGamesBillingCustomTabActivity";
    private static final String EXTRA_PARAMS = "extra_params";
    private static final String EXTRA_PARAMS_DATA = EXTRA_PARAMS + ".data";
    private static final String EXTRA_BROWSER_PACKAGE = EXTRA_PARAMS + ".browser_package";
    private static final String EXTRA_FALLBACK = EXTRA_PARAMS + ".fallback";
}
