// Stand-in for Meta Audience Network (not served as a jar): the interstitial listener the SDK calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
}
