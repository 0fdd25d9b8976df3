/*
 * Builds the payment page's URL string from a product Bundle. The market URL entry is the base,
 * and every other non-null entry is added as a query parameter.
 */
package games.my.mrgs.billing.internal.mygames;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

/** The payment page's address: the product's market URL with the purchase data as query parameters. */
final class BillingUrlBuilder {
    private BillingUrlBuilder() {
    }

    @NonNull
    static String build(@NonNull Bundle productData) {
        Uri.Builder builder = Uri.parse(productData.getString(MyGamesBillingActivity.MARKET_URL_KEY, "")).buildUpon();
        for (String key : productData.keySet()) {
            Object value = productData.get(key);
            // Null values are skipped, and the base URL key is left out so it does not repeat as a
            // parameter. Values go through String.valueOf, so an int 5 becomes "5".
            if (value != null && !MyGamesBillingActivity.MARKET_URL_KEY.equals(key)) {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build().toString();
    }
}
