// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): a bid answer, made from the request that
// won it.
package com.amazon.device.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final String bidId;
    private final String crid;
    private final List<DTBAdSize> sizes;
    private final Map<DTBAdSize, String> pricePoints = new HashMap<>();
    private final HashMap<String, Object> renderingMap = new HashMap<>();

    DTBAdResponse(DTBAdRequest request, String bidId) {
        this.bidId = bidId;
        this.crid = "crid-" + bidId;
        this.sizes = new ArrayList<>(request.sizes);
        for (DTBAdSize size : sizes) {
            // Every slot gets the same price point, read from the `amazon.pricePoint` setting,
            // whereas the real SDK takes each slot's price point from the bid server's answer.
            pricePoints.put(size, System.getProperty("amazon.pricePoint", "t300x250p1"));
        }
        renderingMap.put("amzn_b", Collections.singletonList(bidId));
        renderingMap.put("amzn_h", Collections.singletonList("localhost"));
    }

    public String getBidId() {
        return bidId;
    }

    public String getCrid() {
        return crid;
    }

    public String getImpressionUrl() {
        return "http://localhost/aps/impression?b=" + bidId;
    }

    public HashMap<String, Object> getRenderingMap() {
        return renderingMap;
    }

    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : renderingMap.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        Map<String, String> params = new HashMap<>();
        params.put("amzn_b", bidId);
        params.put("amzn_vid", "1");
        return params;
    }

    public List<DTBAdSize> getDTBAds() {
        return sizes;
    }

    public String getPricePoints(DTBAdSize size) {
        return pricePoints.get(size);
    }
}
