// Stand-in for myTarget (not served as a jar): the base of myTarget ads.
package com.my.target.common;

public abstract class BaseAd {
    protected final int slotId;

    protected BaseAd(int slotId) {
        this.slotId = slotId;
    }
}
