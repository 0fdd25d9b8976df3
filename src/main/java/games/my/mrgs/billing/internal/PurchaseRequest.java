package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One purchase asked of a store: the product and the game's developer payload. */
public final class PurchaseRequest<P> {
    private final P product;
    private final String developerPayload;

    public PurchaseRequest(@NonNull P product, @Nullable String developerPayload) {
        this.product = product;
        this.developerPayload = developerPayload;
    }

    @NonNull
    public P getProduct() {
        return product;
    }

    @Nullable
    public String getDeveloperPayload() {
        return developerPayload;
    }
}
