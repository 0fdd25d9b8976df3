// Stand-in for Google Play Billing Library's BillingClient (no Play Store here): only the members that
// the SDK calls by reflection. The "Play Store" answers on the main thread as the library does; its
// settings: play.billing = ok (default) | unavailable (setup answers BILLING_UNAVAILABLE), and
// play.country = the country of the account (default US; empty: the config has no country).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            // The Context is checked but not kept, and nothing in this stub uses it.
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile int state = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * This stub never calls `onBillingServiceDisconnected`, which the library calls when its
     * connection to the Play service drops, so here CONNECTED lasts until `endConnection`.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        if (state == ConnectionState.CONNECTED) {
            main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
            return;
        }
        state = ConnectionState.CONNECTING;
        main.post(() -> {
            if ("unavailable".equals(System.getProperty("play.billing", "ok"))) {
                state = ConnectionState.DISCONNECTED;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            } else {
                state = ConnectionState.CONNECTED;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        main.post(() -> {
            if (state != ConnectionState.CONNECTED) {
                configListener.onBillingConfigResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                        "Service is disconnected."), null);
                return;
            }
            configListener.onBillingConfigResponse(new BillingResult(BillingResponseCode.OK, ""),
                    new BillingConfig(System.getProperty("play.country", "US")));
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }
}
