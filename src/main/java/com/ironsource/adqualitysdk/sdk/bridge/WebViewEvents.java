package com.ironsource.adqualitysdk.sdk.bridge;

/** The WebView events that the SDK follows. */
public final class WebViewEvents {
    /** A client wrapper that hands a WebView's events on to the SDK's client and the app's. */
    public interface WebViewCallback {
    }
}
