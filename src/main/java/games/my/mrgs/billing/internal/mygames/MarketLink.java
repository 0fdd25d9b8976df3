package games.my.mrgs.billing.internal.mygames;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** The payment page's address for a browser or custom tab: the same as the WebView's. */
final class MarketLink {
    private MarketLink() {
    }

    @NonNull
    static String makeMarketLink(@NonNull Bundle productData) {
        return BillingUrlBuilder.build(productData);
    }
}
