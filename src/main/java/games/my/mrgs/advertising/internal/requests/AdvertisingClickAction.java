/*
 * Collects a click's fields into one POST map; build then wraps it with a GET map that names the
 * advertisingClick action.
 */
package games.my.mrgs.advertising.internal.requests;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;

/**
 * The click request of an advertising campaign, queued for the MRGS server on the first click.
 */
public final class AdvertisingClickAction {
    private final MRGSMap post = new MRGSMap();

    private AdvertisingClickAction(String campaignId, String subId, String userAgent) {
        post.put("campaignId", campaignId);
        post.put("subId", subId);
        post.put("userAgent", userAgent);
    }

    @NonNull
    public static AdvertisingClickAction createRequest(String campaignId, String subId, String userAgent) {
        return new AdvertisingClickAction(campaignId, subId, userAgent);
    }

    /**
     * The setters add to the same map as the constructor, so calling one again replaces its
     * earlier value.
     */
    public void setPrice(String price) {
        post.put("price", price);
    }

    public void setServerPayload(String serverPayload) {
        post.put("serverPayload", serverPayload);
    }

    /** The price of the latest mediated ad impression. */
    public void ironSource(double price, String currency) {
        // The price is stored as its decimal string, for example 0.25 becomes "0.25", beside the
        // currency code.
        post.put("ironSourcePrice", String.valueOf(price));
        post.put("ironSourceCurrency", currency);
    }

    @NonNull
    public MRGSMap build() {
        // Each call makes a new outer map, but it holds the same post map every time.
        MRGSMap request = new MRGSMap();
        request.put("GET", new MRGSMap("action", "advertisingClick"));
        request.put("POST", post);
        return request;
    }
}
