// Stand-in for Meta Audience Network (not served as a jar): hands out the one dynamic loader.
package com.facebook.ads.internal.dynamicloading;

public final class DynamicLoaderFactory {
    private static final DynamicLoader LOADER = new DynamicLoader();

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader getDynamicLoader() {
        return LOADER;
    }
}
