// Stand-in for FairBid (not served as a jar): the interstitial listener the SDK calls.
package com.fyber.fairbid.ads.interstitial;

public interface InterstitialListener {
}
