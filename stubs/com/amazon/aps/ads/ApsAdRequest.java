// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): an APS request for one slot.
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsAdFormat;

public class ApsAdRequest {
    private final String slotUuid;
    private final ApsAdFormat format;

    public ApsAdRequest(String slotUuid, ApsAdFormat format) {
        this.slotUuid = slotUuid;
        this.format = format;
    }

    public String getSlotUuid() {
        return slotUuid;
    }

    public ApsAdFormat getApsAdFormat() {
        return format;
    }
}
