// Stand-in for myTarget (not served as a jar): the base of full-screen ads.
package com.my.target.ads;

import com.my.target.common.BaseAd;

public abstract class BaseInterstitialAd extends BaseAd {
    protected BaseInterstitialAd(int slotId) {
        super(slotId);
    }
}
