// Stand-in for Five (LINE Ads Network) (not served as a jar): a native-layout ad.
package com.five_corp.ad;

import android.content.Context;

public class FiveAdCustomLayout extends FiveAdSlot {
    private final String advertiserName;

    public FiveAdCustomLayout(Context context, String slotId, String advertiserName) {
        super(slotId);
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }
}
