// Stand-in for Five (LINE Ads Network) (not served as a jar): what every Five ad has: its slot, tag, creative and
// the listeners set.
package com.five_corp.ad;

public abstract class FiveAdSlot implements FiveAdInterface {
    private final String slotId;
    private String tag;
    /**
     * Nothing here ever sets this, so it stays NOT_LOADED and getAdParameter gives null, while the
     * SDK fills both once an ad loads.
     */
    private CreativeType creativeType = CreativeType.NOT_LOADED;
    private FiveAdListener listener;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewEventListener;

    FiveAdSlot(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setFiveAdTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getFiveAdTag() {
        return tag;
    }

    @Override
    public String getAdParameter() {
        return creativeType == CreativeType.NOT_LOADED ? null : "slot=" + slotId + "&type=" + creativeType;
    }

    @Override
    public CreativeType getCreativeType() {
        return creativeType;
    }

    @Override
    public FiveAdListener getListener() {
        return listener;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void setViewEventListener(FiveAdViewEventListener listener) {
        this.viewEventListener = listener;
    }
}
