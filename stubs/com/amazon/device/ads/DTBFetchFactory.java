// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the SDK singleton holding the bid executor
// and the fetch-manager map (both fields are what a hook replaces).
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DTBFetchFactory {
    private static final DTBFetchFactory INSTANCE = new DTBFetchFactory();

    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    HashMap<String, DTBFetchManager> fetchManagerMap = new HashMap<>();

    private DTBFetchFactory() {
    }

    public static DTBFetchFactory getInstance() {
        return INSTANCE;
    }
}
