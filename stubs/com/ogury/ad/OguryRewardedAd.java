// Stand-in for Ogury (not served as a jar): a rewarded ad and the listener set on it.
package com.ogury.ad;

import android.content.Context;

public class OguryRewardedAd {
    private final String adUnitId;
    private OguryRewardedAdListener listener;

    public OguryRewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OguryRewardedAdListener listener) {
        this.listener = listener;
    }
}
