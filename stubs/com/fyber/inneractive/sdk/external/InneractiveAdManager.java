// Stand-in for DT Exchange (Inneractive) (not served as a jar): the SDK's static face.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static String getVersion() {
        return "8.3.1";
    }
}
