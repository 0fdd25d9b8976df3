// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): a bid request; loadAd runs the bid as a
// task on the SDK's executor, keeps a fetch manager for the slot in the factory's map and answers the callback.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DTBAdRequest {
    final List<DTBAdSize> sizes = new ArrayList<>();
    private static final AtomicInteger bids = new AtomicInteger();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        final DTBFetchFactory factory = DTBFetchFactory.getInstance();
        factory.executor.execute(new Runnable() {
            @Override
            public void run() {
                DTBAdResponse response = new DTBAdResponse(DTBAdRequest.this, "bid-" + bids.incrementAndGet());
                synchronized (factory) {
                    for (DTBAdSize size : sizes) {
                        factory.fetchManagerMap.put(size.getSlotUUID(), new DTBFetchManager(DTBAdRequest.this));
                    }
                }
                callback.onSuccess(response);
            }
        });
    }
}
