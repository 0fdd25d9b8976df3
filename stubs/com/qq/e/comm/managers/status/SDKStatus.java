// Stand-in for Tencent GDT (not served as a jar): the SDK version.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getIntegrationSDKVersion() {
        return "4.600.1470";
    }
}
