// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): the SDK version.
package io.presage.common;

public final class PresageSdk {
    private PresageSdk() {
    }

    public static String getAdsSdkVersion() {
        return "3.4.6";
    }
}
