// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the SDK singleton.
package com.amazon.device.ads;

public final class DTBFetchFactory {
    private static final DTBFetchFactory INSTANCE = new DTBFetchFactory();

    private DTBFetchFactory() {
    }

    public static DTBFetchFactory getInstance() {
        return INSTANCE;
    }
}
