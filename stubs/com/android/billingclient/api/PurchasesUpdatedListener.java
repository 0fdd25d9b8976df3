// Stand-in for Google Play Billing Library's PurchasesUpdatedListener (no purchases here: the list is
// always null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Object> purchases);
}
