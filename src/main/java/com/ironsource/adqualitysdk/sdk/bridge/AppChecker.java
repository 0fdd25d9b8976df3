package com.ironsource.adqualitysdk.sdk.bridge;

/** Whether a network's SDK is in the app: its marker class loads. */
final class AppChecker {
    private AppChecker() {
    }

    static boolean check(ProviderBase provider) {
        try {
            return provider.getSdkClass() != null;
        } catch (LinkageError absent) {
            return false;
        }
    }
}
