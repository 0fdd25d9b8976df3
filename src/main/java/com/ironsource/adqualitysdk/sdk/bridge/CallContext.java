package com.ironsource.adqualitysdk.sdk.bridge;

/** The script context that a call into a script object comes from. */
public interface CallContext {
}
