package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An SDK object (executor, map) replaced by a wrapper that reports what the SDK does to its bridge; unwrap gives
 * back what a script puts back in the SDK to remove the hook.
 */
public interface BidTaskHook {
    Object unwrap();
}
