package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Describes one ad network: its name, the SDK class whose presence tells that the network is in the app, the
 * bridge to create for it, and the key that bridge is created with.
 */
public abstract class ProviderBase {
    public abstract String getSdkName();

    /** The SDK's marker class; throws a LinkageError (or gives null) when the SDK is not in the app. */
    public abstract Class getSdkClass();

    public abstract BridgeBase createBridge();

    public abstract String getSdkKey();
}
