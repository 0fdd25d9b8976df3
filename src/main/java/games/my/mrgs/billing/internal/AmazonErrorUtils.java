/*
 * Turns an Amazon purchase response that did not succeed into a numeric code and a text for a
 * billing error.
 */
package games.my.mrgs.billing.internal;

import com.amazon.device.iap.model.PurchaseResponse;

/** The error code (the request status) and message of an Amazon purchase answer that did not succeed. */
final class AmazonErrorUtils {
    private AmazonErrorUtils() {
    }

    static int getErrorCode(PurchaseResponse response) {
        // The ordinal follows the declaration order of the library's RequestStatus enum.
        return response.getRequestStatus().ordinal();
    }

    static String getErrorMessage(PurchaseResponse response) {
        switch (response.getRequestStatus()) {
            case INVALID_SKU:
                return "Purchase failed, cause: the SKU is not available.";
            case ALREADY_PURCHASED:
                return "Purchase failed, cause: the item is already owned.";
            case NOT_SUPPORTED:
                return "Purchase failed, cause: purchases are not supported on this device.";
            // Any other status has no text of its own and is named as it prints.
            default:
                return "Purchase failed, cause: " + response.getRequestStatus();
        }
    }
}
