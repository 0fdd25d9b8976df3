package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Wrapper around the specific WebView and WebViewClient.
 *
 * Holds a weak reference to ensure the WebView can be GC'ed.
 */
public final class WebViewClientHolder {
    private WeakReference<WebView> webViewRef;
    private WeakReference<WebViewEvents.WebViewCallback> callbackRef;
    private boolean clientSet;

    public WebViewClientHolder(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Returns the stored {@link WebView}.
     * Clients should not hold a direct reference for safe G.C.
     * @return Returns a {@link WebView} if still reachable, null otherwise.
     */
    public final WebView getWebView() {
        return webViewRef.get();
    }

    /**
     * Returns the stored {@link WebViewEvents.WebViewCallback}.
     * @return Returns a {@link WebViewEvents.WebViewCallback} reference or null if reference is not kept.
     */
    public final WebViewEvents.WebViewCallback getCallback() {
        return null != callbackRef ? callbackRef.get() : null;
    }

    private void setCallback(WebViewEvents.WebViewCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    private static void wrapCallback(WebViewEvents.WebViewCallback callback) {
        // The reference is created but not kept.
        new WeakReference<>(callback);
    }

    /**
     * Wraps the current WebViewClient and associates a {@link WebViewEvents.WebViewCallback}.
     * @param webViewClient Will be used as a callback when called.
     */
    public final void setWebViewClient(WebViewClient webViewClient) {
        WebView webView = getWebView();
        if (null == webView) {
            clientSet = false;
        } else {
            try {
                WebViewClient oldClient = WebViewHooks.getHookedWebViewClient(webView);
                WrappedWebViewClient wrappingClient = new WrappedWebViewClient(oldClient, webViewClient);
                setCallback(wrappingClient);
                webView.setWebViewClient(wrappingClient);
                clientSet = true;
            } catch (Exception e) {
                Logger.logException((deobfuscate("", TextUtils.lastIndexOf("", '0', 0) + 32714)).intern(), (deobfuscate("", 12289 - TextUtils.getOffsetAfter("", 0))).intern(), e, false);
                clientSet = false;
            }
        }
    }

    /**
     * Wraps the current WebChromeClient.
     * @param webChromeClient Will be used as a callback when called.
     */
    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        WebView webView = getWebView();
        if (null == webView) {
            return;
        }

        WebChromeClient oldClient;
        try {
            oldClient = WebViewHooks.getChromeClient(webView);
            if (null != oldClient && !(oldClient instanceof WrappedWebChromeClient)) {
                WrappedWebChromeClient wrappingClient = new WrappedWebChromeClient(oldClient, webChromeClient);
                wrapCallback(wrappingClient);
                webView.setWebChromeClient(wrappingClient);
            }
        } catch (Exception e) {
            Logger.logException((deobfuscate("", 32713 - View.combineMeasuredStates(0, 0))).intern(), (deobfuscate("", 36529 - TextUtils.indexOf("", ""))).intern(), e, false);
        }
    }


    /**
     * @return Returns if the {@link WrappedWebViewClient} was successfully set.
     */
    public final boolean isClientSet() {
        return clientSet;
    }

    /**
     * Decodes an obfuscated string with the given key.
     */
    private static String deobfuscate(String encoded, int key) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        String result;

        synchronized (KeyCollector.lockObject) {
            KeyCollector.i = key;
            char[] buffer = new char[encodedChars.length];
            KeyCollector.index = 0;
            while (KeyCollector.index < encodedChars.length) {
                buffer[KeyCollector.index] = (char) (int) (encodedChars[KeyCollector.index] ^ KeyCollector.index * KeyCollector.i ^ stringKey);
                KeyCollector.index++;
            }
            result = new String(buffer);
        }
        return result;
    }

    private static long stringKey = 7115891780940075309L;
}
