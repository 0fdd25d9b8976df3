// Stand-in for Tapjoy (not served as a jar): the SDK version.
package com.tapjoy;

public final class Tapjoy {
    private Tapjoy() {
    }

    public static String getVersion() {
        return "13.4.1";
    }
}
