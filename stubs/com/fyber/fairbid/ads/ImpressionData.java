// Stand-in for FairBid (not served as a jar): the data of one impression.
package com.fyber.fairbid.ads;

public class ImpressionData {
    private final PlacementType placementType;
    private final String demandSource;
    private final double netPayout;

    public ImpressionData(PlacementType placementType, String demandSource, double netPayout) {
        this.placementType = placementType;
        this.demandSource = demandSource;
        this.netPayout = netPayout;
    }

    public PlacementType getPlacementType() {
        return placementType;
    }

    public String getRenderingSdk() {
        return demandSource;
    }

    /**
     * Version, variant, creative, advertiser domain and campaign are always null here, while the
     * SDK reports them when known.
     */
    public String getRenderingSdkVersion() {
        return null;
    }

    public String getDemandSource() {
        return demandSource;
    }

    public String getVariantId() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getAdvertiserDomain() {
        return null;
    }

    public String getCampaignId() {
        return null;
    }

    public double getNetPayout() {
        return netPayout;
    }
}
