/*
 * Connects the billing activity's result broadcasts to the purchases-updated listener through a
 * receiver registered on the given context. register and unregister are synchronized and guarded
 * by a flag, so repeating either call has no effect. While registered, each matching broadcast is
 * parsed by BillingHelper and passed to the listener.
 */
package games.my.mrgs.billing.internal.mygames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import games.my.mrgs.billing.internal.OnPurchasesUpdatedListener;

import java.util.List;

final class PurchaseUpdatesRegistrar {

    /**
     * The billing activity reads this constant when it builds its broadcast, so sender and filter
     * share the same action.
     */
    static final String ACTION_PURCHASES_UPDATED = "games.my.mrgs.mygames.billing.PURCHASES_UPDATED";
    private final UpdatesReceiver receiver;
    private final Context context;
    private final OnPurchasesUpdatedListener listener;
    private boolean registered;

    PurchaseUpdatesRegistrar(@NonNull Context context, @NonNull OnPurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new UpdatesReceiver();
    }

    final synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    final OnPurchasesUpdatedListener getListener() {
        return listener;
    }

    final synchronized void register() {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter(PurchaseUpdatesRegistrar.ACTION_PURCHASES_UPDATED);

            // Registered as not exported, so only broadcasts from within the app reach the
            // receiver, which matches the activity's package-limited intent.
            ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

            registered = true;
        }
    }

    private final class UpdatesReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            MyGamesBillingResult result = BillingHelper.resultFromIntent(intent);
            // The purchase list is null whenever the broadcast carries no usable purchase data.
            // This happens with the dialog-closed cancellation and with codes 6 and 7, so the
            // listener receives a null list alongside the result.
            List<MyGamesPurchase> purchases = BillingHelper.retrievePurchases(intent.getExtras());

            PurchaseUpdatesRegistrar.this.listener.onPurchasesUpdated(result, purchases);
        }
    }
}
