// Stand-in for Tencent GDT (not served as a jar): the SDK's ad manager.
package com.qq.e.comm.managers;

public final class GDTAdSdk {
    private static IGDTAdManager manager;

    private GDTAdSdk() {
    }

    public static synchronized IGDTAdManager getGDTAdManger() {
        return manager;
    }
}
