// Stand-in for Meta Audience Network (not served as a jar): an ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
