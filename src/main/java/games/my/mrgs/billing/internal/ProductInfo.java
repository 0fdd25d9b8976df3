/*
 * Adapts an Amazon Product to StoreProduct, passing each field straight through and turning the
 * library's product type into the billing's type names.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;

/** An Amazon Appstore product. */
public final class ProductInfo implements StoreProduct {
    private final Product product;

    public ProductInfo(@NonNull Product product) {
        this.product = product;
    }

    @Override
    public String getSku() {
        return product.getSku();
    }

    public String getTitle() {
        return product.getTitle();
    }

    public String getDescription() {
        return product.getDescription();
    }

    public String getPrice() {
        return product.getPrice();
    }

    /** "cons" (consumable), "noncons" (entitlement) or "subs" (subscription). */
    public String getType() {
        ProductType type = product.getProductType();
        // Compared by reference, so any other type, and a null type, come out as "noncons".
        if (type == ProductType.CONSUMABLE) return "cons";
        if (type == ProductType.SUBSCRIPTION) return "subs";
        return "noncons";
    }

    @Override
    public String toString() {
        // Example: a consumable "gems" titled Gems and priced 0.99 prints as gems (cons) Gems
        // 0.99.
        return getSku() + " (" + getType() + ") " + getTitle() + " " + getPrice();
    }
}
