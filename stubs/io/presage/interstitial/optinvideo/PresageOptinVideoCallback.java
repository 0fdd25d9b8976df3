// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): the opt-in video callback.
package io.presage.interstitial.optinvideo;

import io.presage.interstitial.PresageInterstitialCallback;

public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
}
