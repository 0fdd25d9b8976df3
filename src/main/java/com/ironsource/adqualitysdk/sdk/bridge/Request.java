package com.ironsource.adqualitysdk.sdk.bridge;

/** A field-hook request: the object whose fields are to be hooked. */
public final class Request {
    private final Object target;

    public Request(Object target) {
        this.target = target;
    }

    public final Object getTarget() {
        return target;
    }
}
