/*
 * Declares the billing client contract and a builder that collects four dependencies and returns
 * the one concrete implementation. Callers chain setHost, setListener and setRestClient, and then
 * call build. Build checks every dependency before it constructs the implementation. Between
 * startListening and stopListening, purchase results reach the listener.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.internal.OnProductsResponseListener;
import games.my.mrgs.billing.internal.OnPurchasesUpdatedListener;
import games.my.mrgs.billing.internal.ProductsQueryParams;
import games.my.mrgs.billing.internal.PurchaseFlowParams;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.RestClient;

public abstract class BillingClient {

    public abstract void startListening();

    public abstract void stopListening();

    public abstract void launchPurchase(@NonNull Activity activity, @NonNull PurchaseFlowParams params);

    public abstract void queryProducts(@NonNull ProductsQueryParams params, @NonNull OnProductsResponseListener handler);

    /**
     * The argument becomes the builder's context, and any Context is accepted. It later becomes
     * the context that the purchase broadcast receiver is registered on.
     */
    @NonNull
    public static Builder builder(@NonNull Context activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Context context;
        private RestClient restClient;
        private MRGSHost host;
        private OnPurchasesUpdatedListener listener;

        private Builder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setHost(@NonNull MRGSHost host) {
            this.host = host;
            return this;
        }

        @NonNull
        public Builder setListener(@NonNull OnPurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder setRestClient(@NonNull RestClient restClient) {
            this.restClient = restClient;
            return this;
        }

        /**
         * A missing dependency is reported as an IllegalArgumentException, checked in this order:
         * context, rest client, host, listener. So a builder with no setters called fails on the
         * rest client check.
         */
        @NonNull
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }

            if (restClient == null) {
                throw new IllegalArgumentException("RestClient cannot be null.");
            }

            if (host == null) {
                throw new IllegalArgumentException("MRGSHost cannot be null.");
            }

            if (listener == null) {
                throw new IllegalArgumentException("OnPurchasesUpdatedListener cannot be null.");
            }

            return new BillingClientImpl(context, restClient, host, listener);
        }
    }
}
