// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): an APS ad, made from its request and bid.
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DTBAdView;

public class ApsAd {
    private final ApsAdRequest request;
    private final String bidInfo;
    private final String pricePoint;
    private final DTBAdView adView;

    public ApsAd(ApsAdRequest request, String bidInfo, String pricePoint, DTBAdView adView) {
        this.adView = adView;
        this.request = request;
        this.bidInfo = bidInfo;
        this.pricePoint = pricePoint;
    }

    public ApsAdRequest getApsAdRequest() {
        return request;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public String getPricePoint() {
        return pricePoint;
    }

    public String getSlotUuid() {
        return request.getSlotUuid();
    }

    public ApsAdFormat getApsAdFormat() {
        return request.getApsAdFormat();
    }

    public ApsAdRequest getAdLoader() {
        return request;
    }

    public DTBAdView getAdView() {
        return adView;
    }
}
