// Stand-in for Ogury (not served as a jar): the SDK version.
package com.ogury.sdk;

public final class Ogury {
    private Ogury() {
    }

    public static String getSdkVersion() {
        return "6.0.1";
    }
}
