// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): the interstitial callback.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
}
