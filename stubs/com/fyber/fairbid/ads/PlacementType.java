// Stand-in for FairBid (not served as a jar): the placement types.
package com.fyber.fairbid.ads;

public enum PlacementType {
    BANNER, INTERSTITIAL, REWARDED
}
