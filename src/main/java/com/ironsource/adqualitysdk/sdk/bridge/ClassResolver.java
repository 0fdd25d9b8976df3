package com.ironsource.adqualitysdk.sdk.bridge;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/** The class of the loader that Meta Audience Network loaded its dynamic part with. */
final class ClassResolver {
    private ClassResolver() {
    }

    static Class resolve() {
        return DynamicLoaderFactory.getDynamicLoader().getClass();
    }
}
