package com.ironsource.adqualitysdk.sdk.bridge;

/** Work for the timing dispatcher's thread. */
public abstract class DispatchTask {
    public abstract void run() throws Exception;
}
