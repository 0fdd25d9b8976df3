// Stand-in for myTarget (not served as a jar): a rewarded ad and its listener; the video's end grants the reward.
package com.my.target.ads;

import android.content.Context;

public final class RewardedAd extends BaseInterstitialAd {
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
        super(slotId);
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        if (listener != null) listener.onLoad(this);
    }

    @Override
    public void show() {
        if (listener != null) listener.onDisplay(this);
    }

    @Override
    public void click() {
        if (listener != null) listener.onClick(this);
    }

    public void complete(String rewardType) {
        if (listener != null) listener.onReward(new Reward(rewardType), this);
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onClick(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }
}
