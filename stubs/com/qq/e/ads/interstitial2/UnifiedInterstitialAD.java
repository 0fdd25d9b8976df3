// Stand-in for Tencent GDT (not served as a jar): an interstitial; its events reach its listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Only load, exposure and click events reach the listener here; the GDT SDK also reports failures
 * and closing.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final Map<String, Object> ext = new HashMap<>();

    public UnifiedInterstitialAD(Activity activity, String posId, final UnifiedInterstitialADListener listener) {
        super(posId);
        adListener = new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                if (event.getType() == EVENT_LOAD) listener.onADReceive();
                else if (event.getType() == EVENT_SHOW) listener.onADExposure();
                else if (event.getType() == EVENT_CLICK) listener.onADClicked();
            }
        };
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
