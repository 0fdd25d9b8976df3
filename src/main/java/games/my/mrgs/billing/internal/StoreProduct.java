package games.my.mrgs.billing.internal;

/** A store's product, known by its SKU (product id). */
public interface StoreProduct {
    String getSku();
}
