package games.my.mrgs.billing.internal.mygames;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

/**
 * The payment page's loading: a page that refuses the purchase data (HTTP 4xx) is invalid params, a
 * page that does not load is a WebView error, and a link that is not a web page goes to the browser.
 */
final class BillingWebViewClient extends WebViewClient {
    interface Callback {
        void onInvalidParams();

        void onWebViewError(int errorCode, CharSequence description);

        void openBrowser(String url);
    }

    private final Callback callback;

    BillingWebViewClient(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        callback.openBrowser(request.getUrl().toString());
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            callback.onWebViewError(error.getErrorCode(), error.getDescription());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (!request.isForMainFrame()) {
            return;
        }
        if (response.getStatusCode() >= HttpURLConnection.HTTP_BAD_REQUEST && response.getStatusCode() < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            callback.onInvalidParams();
        } else {
            callback.onWebViewError(response.getStatusCode(), response.getReasonPhrase());
        }
    }
}
