package com.ironsource.adqualitysdk.sdk.bridge;

/** A test of a field found on an object. */
public interface Matcher {
    boolean matches(MethodCall call);
}
