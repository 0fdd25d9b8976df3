/*
 * Callback for purchase updates from the web store service: the result and a purchase list that
 * may be null.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.billing.internal.mygames.MyGamesBillingResult;
import games.my.mrgs.billing.internal.mygames.MyGamesPurchase;

import java.util.List;

public interface OnPurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull MyGamesBillingResult result, @Nullable List<MyGamesPurchase> purchases);
}
