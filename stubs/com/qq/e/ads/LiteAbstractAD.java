// Stand-in for Tencent GDT (not served as a jar): the base of GDT ads; its events go through its ADListener.
package com.qq.e.ads;

import com.qq.e.comm.adevent.ADListener;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {
    protected static final int EVENT_LOAD = 100;
    protected static final int EVENT_SHOW = 101;
    protected static final int EVENT_CLICK = 102;
    protected static final int EVENT_REWARD = 103;
    private final Map<String, Object> extraInfo = new HashMap<>();
    protected ADListener adListener;

    protected LiteAbstractAD(String posId) {
        extraInfo.put("posId", posId);
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
