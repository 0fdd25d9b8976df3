// Stand-in for Five (LINE Ads Network) (not served as a jar): what every Five ad does; loading, showing, a tap and a
// full view answer the listeners set.
package com.five_corp.ad;

public abstract class FiveAdSlot implements FiveAdInterface {
    private final String slotId;
    private String tag;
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

    public void loadAdAsync() {
        creativeType = CreativeType.MOVIE;
        if (loadListener != null) loadListener.onFiveAdLoad(this);
        if (listener != null) listener.onFiveAdLoad(this);
    }

    public boolean showAd() {
        if (creativeType == CreativeType.NOT_LOADED) return false;
        if (viewEventListener != null) viewEventListener.onFiveAdImpression(this);
        if (listener != null) listener.onFiveAdImpressionImage(this);
        return true;
    }

    public void click() {
        if (viewEventListener != null) viewEventListener.onFiveAdClick(this);
        if (listener != null) listener.onFiveAdClick(this);
    }

    public void viewThrough() {
        if (viewEventListener != null) viewEventListener.onFiveAdViewThrough(this);
    }
}
