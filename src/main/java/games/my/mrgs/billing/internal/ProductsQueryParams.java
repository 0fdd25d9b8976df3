/*
 * Immutable holder passed to the store's product query. The constructor takes every value, and
 * there are no setters.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the MyGames store's product query sends: the product ids and the application, with the
 * optional host, store country and cookie.
 */
public final class ProductsQueryParams {
    /**
     * Kept as passed, not copied, so a later change to the caller's collection shows through
     * getProductIds.
     */
    private final Iterable<String> productIds;
    private final String appId;
    private final String host;
    /**
     * host, storeCountryCode and cookie may each be null and are returned exactly as given.
     */
    private final String storeCountryCode;
    private final String cookie;

    public ProductsQueryParams(@NonNull Iterable<String> productIds, @NonNull String appId, @Nullable String host,
                               @Nullable String storeCountryCode, @Nullable String cookie) {
        this.productIds = productIds;
        this.appId = appId;
        this.host = host;
        this.storeCountryCode = storeCountryCode;
        this.cookie = cookie;
    }

    @NonNull
    public Iterable<String> getProductIds() {
        return productIds;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getHost() {
        return host;
    }

    @Nullable
    public String getStoreCountryCode() {
        return storeCountryCode;
    }

    @Nullable
    public String getCookie() {
        return cookie;
    }
}
