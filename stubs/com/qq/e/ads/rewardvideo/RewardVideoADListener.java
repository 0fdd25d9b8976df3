// Stand-in for Tencent GDT (not served as a jar): the rewarded-video listener.
package com.qq.e.ads.rewardvideo;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADClick();

    void onReward(Map<String, Object> map);
}
