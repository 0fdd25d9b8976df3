/*
 * Covers only page start, page finish, URL override and load errors; every other WebViewClient
 * callback runs WebViewClient's own default and reaches neither wrapped client. The delegate is
 * called without a null check and must be set, while the original may be null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stands in a WebView as its client: each event goes to the SDK's client first, then to the client
 * that the WebView had before (whose answer counts where there is one).
 */
public final class WrappedWebViewClient extends WebViewClient implements WebViewEvents.WebViewCallback {
    private final WebViewClient original;
    private final WebViewClient delegate;

    public WrappedWebViewClient(WebViewClient original, WebViewClient delegate) {
        this.original = original;
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The delegate is called before the original client, so the SDK sees each page start
        // first.
        delegate.onPageStarted(view, url, favicon);
        if (original != null) {
            original.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
        if (original != null) {
            original.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The delegate's answer counts only when there is no original. For example, if the
        // delegate returns true and the original returns false, the result is false and the
        // WebView loads the URL.
        boolean handled = delegate.shouldOverrideUrlLoading(view, request);
        return original != null ? original.shouldOverrideUrlLoading(view, request) : handled;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
        if (original != null) {
            original.onReceivedError(view, request, error);
        }
    }
}
