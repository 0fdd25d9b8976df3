// Stand-in for Tencent GDT (not served as a jar): the interstitial listener.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();
}
