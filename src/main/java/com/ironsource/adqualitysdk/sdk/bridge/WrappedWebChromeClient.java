package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stands in a WebView as its chrome client: each event goes to the SDK's client first, then to the
 * client that the WebView had before (whose answer counts where there is one).
 */
public final class WrappedWebChromeClient extends WebChromeClient implements WebViewEvents.WebViewCallback {
    private final WebChromeClient original;
    private final WebChromeClient delegate;

    public WrappedWebChromeClient(WebChromeClient original, WebChromeClient delegate) {
        this.original = original;
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        delegate.onProgressChanged(view, newProgress);
        if (original != null) {
            original.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        boolean handled = delegate.onConsoleMessage(message);
        return original != null ? original.onConsoleMessage(message) : handled;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(view, title);
        if (original != null) {
            original.onReceivedTitle(view, title);
        }
    }
}
