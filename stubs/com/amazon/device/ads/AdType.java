// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the ad types.
package com.amazon.device.ads;

public enum AdType {
    DISPLAY, VIDEO, INTERSTITIAL
}
