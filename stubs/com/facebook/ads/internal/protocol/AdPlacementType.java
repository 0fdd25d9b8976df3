// Stand-in for Meta Audience Network (not served as a jar): the placement types.
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    BANNER, INTERSTITIAL, NATIVE, REWARDED_VIDEO
}
