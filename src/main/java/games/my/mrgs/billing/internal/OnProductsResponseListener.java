/*
 * Callback for a product query answer from the web store service: the result, plus a window title
 * and a product list, either of which may be null.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.billing.internal.mygames.MyGamesBillingResult;
import games.my.mrgs.billing.internal.mygames.MyGamesProduct;

import java.util.List;

public interface OnProductsResponseListener {
    void onProductsResponse(@NonNull MyGamesBillingResult result, @Nullable String windowTitle,
                            @Nullable List<MyGamesProduct> products);
}
