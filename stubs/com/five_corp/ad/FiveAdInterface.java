// Stand-in for Five (LINE Ads Network) (not served as a jar): the common face of Five ads.
package com.five_corp.ad;

public interface FiveAdInterface {
    String getSlotId();

    String getFiveAdTag();

    String getAdParameter();

    CreativeType getCreativeType();

    FiveAdListener getListener();

    void setListener(FiveAdListener listener);

    void setLoadListener(FiveAdLoadListener listener);

    void setViewEventListener(FiveAdViewEventListener listener);
}
