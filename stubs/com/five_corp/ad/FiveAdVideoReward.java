// Stand-in for Five (LINE Ads Network) (not served as a jar): a rewarded video ad.
package com.five_corp.ad;

import android.content.Context;

public class FiveAdVideoReward extends FiveAdSlot {
    public FiveAdVideoReward(Context context, String slotId) {
        super(slotId);
    }
}
