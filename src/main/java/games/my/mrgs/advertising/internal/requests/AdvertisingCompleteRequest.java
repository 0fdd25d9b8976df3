/*
 * Gathers the POST fields of an advertising completion report in one map, then wraps them with an
 * advertisingComplete action under GET in the request map that build returns. The private
 * constructor fills campaignId, type and payload. Each setter adds one field and returns the same
 * object, so calls chain. Numbers are stored as their decimal strings, but sentByTimer goes in as
 * a boolean.
 */
package games.my.mrgs.advertising.internal.requests;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;

/**
 * The show request of an advertising campaign, queued for the MRGS server when a show completes.
 */
public final class AdvertisingCompleteRequest {
    private final MRGSMap post = new MRGSMap();

    private AdvertisingCompleteRequest(String campaignId, boolean isBanner, String payload) {
        post.put("campaignId", campaignId);
        // The flag picks the type: true gives "banner" and false gives "video".
        post.put("type", isBanner ? "banner" : "video");
        post.put("payload", payload);
    }

    @NonNull
    public static AdvertisingCompleteRequest createVideoRequest(String campaignId, boolean isBanner, String payload) {
        return new AdvertisingCompleteRequest(campaignId, isBanner, payload);
    }

    /** How far the video was watched, in milliseconds. */
    public AdvertisingCompleteRequest setWatchedTill(long watchedTill) {
        // A watch of 12 seconds is passed as 12000 and stored as "12000".
        post.put("watchedTill", String.valueOf(watchedTill));
        return this;
    }

    public AdvertisingCompleteRequest sentByTimer(boolean byTimer) {
        // Unlike the other setters, this puts the boolean itself rather than a string.
        post.put("sentByTimer", byTimer);
        return this;
    }

    public AdvertisingCompleteRequest queueAddingDate(long time) {
        post.put("queueAddingDate", String.valueOf(time));
        return this;
    }

    public AdvertisingCompleteRequest startWatchTime(long time) {
        post.put("startWatchTime", String.valueOf(time));
        return this;
    }

    public AdvertisingCompleteRequest numberOfPauses(int pauses) {
        post.put("numberOfPauses", String.valueOf(pauses));
        return this;
    }

    public AdvertisingCompleteRequest price(String price) {
        post.put("price", price);
        return this;
    }

    public AdvertisingCompleteRequest serverPayload(String serverPayload) {
        post.put("serverPayload", serverPayload);
        return this;
    }

    public AdvertisingCompleteRequest withUserAgent(String userAgent) {
        post.put("userAgent", userAgent);
        return this;
    }

    /** The price of the latest mediated ad impression. */
    public AdvertisingCompleteRequest ironSource(double price, String currency) {
        // The double is turned into text by String.valueOf, so 0.5 is stored as "0.5". The
        // currency is stored as given.
        post.put("ironSourcePrice", String.valueOf(price));
        post.put("ironSourceCurrency", currency);
        return this;
    }

    @NonNull
    public MRGSMap build() {
        MRGSMap request = new MRGSMap();
        request.put("GET", new MRGSMap("action", "advertisingComplete"));
        request.put("POST", post);
        return request;
    }
}
