// Stand-in for FairBid (not served as a jar): the interstitial listener the SDK calls.
package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

public interface InterstitialListener {
    void onAvailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);
}
