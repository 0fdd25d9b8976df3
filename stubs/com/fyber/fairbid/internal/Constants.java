// Stand-in for FairBid (not served as a jar): the SDK's constants.
package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.PlacementType;

public final class Constants {
    private Constants() {
    }

    public enum AdType {
        INTERSTITIAL(PlacementType.INTERSTITIAL), UNKNOWN(null), REWARDED(PlacementType.REWARDED),
        BANNER(PlacementType.BANNER);

        private final PlacementType placementType;

        AdType(PlacementType placementType) {
            this.placementType = placementType;
        }

        public PlacementType getPlacementType() {
            return placementType;
        }
    }
}
