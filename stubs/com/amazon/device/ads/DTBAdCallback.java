// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the bid callback.
package com.amazon.device.ads;

public interface DTBAdCallback {
}
