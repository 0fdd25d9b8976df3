// Stand-in for Tencent GDT (not served as a jar): a rewarded video; its events reach its listener through the
// ADListenerAdapter.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Only load, show, click and reward events reach the listener, the reward passing its first event
 * parameter as a map; the GDT SDK also reports errors, caching and closing.
 */
public class RewardVideoAD extends LiteAbstractAD {
    private final Map<String, String> exts = new HashMap<>();

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        adListener = new ADListenerAdapter(listener);
    }

    public int getRewardAdType() {
        return 0;
    }

    public Map<String, String> getExts() {
        return exts;
    }

    public static class ADListenerAdapter implements ADListener {
        private final RewardVideoADListener listener;

        public ADListenerAdapter(RewardVideoADListener listener) {
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onADEvent(ADEvent event) {
            switch (event.getType()) {
                case EVENT_LOAD:
                    listener.onADLoad();
                    break;
                case EVENT_SHOW:
                    listener.onADShow();
                    break;
                case EVENT_CLICK:
                    listener.onADClick();
                    break;
                case EVENT_REWARD:
                    listener.onReward((Map<String, Object>) event.getParas()[0]);
                    break;
                default:
                    break;
            }
        }
    }
}
