package com.ironsource.adqualitysdk.sdk.bridge;

/** Whether the Google Mobile Ads SDK is in the app (the AdMob bridge then wraps it). */
final class Prode {
    private Prode() {
    }

    static boolean isEnabled() {
        return AppChecker.check(new AdapterDescriptor());
    }
}
