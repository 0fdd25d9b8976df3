// Stand-in for Meta Audience Network (not served as a jar): the ad listener the SDK calls.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onLoggingImpression(Ad ad);
}
