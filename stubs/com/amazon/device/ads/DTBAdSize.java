// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): one requested slot.
package com.amazon.device.ads;

import org.json.JSONObject;

public class DTBAdSize {
    private final String slotUUID;
    private final AdType adType;
    private final JSONObject pubSettings = new JSONObject();

    public DTBAdSize(AdType adType, String slotUUID) {
        this.adType = adType;
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public AdType getDTBAdType() {
        return adType;
    }

    public JSONObject getPubSettings() {
        return pubSettings;
    }

    public boolean isInterstitialAd() {
        return adType == AdType.INTERSTITIAL;
    }
}
