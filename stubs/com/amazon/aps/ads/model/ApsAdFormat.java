// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the ad formats.
package com.amazon.aps.ads.model;

public enum ApsAdFormat {
    BANNER, MREC, INTERSTITIAL, REWARDED_VIDEO
}
