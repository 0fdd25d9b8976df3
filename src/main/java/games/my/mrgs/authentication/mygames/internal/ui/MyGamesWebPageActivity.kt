/*
 * Shows a web page in a WebView and lets a subclass take over the links it follows. onCreate reads
 * the url extra, turns on JavaScript and DOM storage, sends every navigation through onNavigation
 * and then loads the page. The back key walks the page's history before it leaves.
 */
package games.my.mrgs.authentication.mygames.internal.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A MyGames page in a WebView (the intent's "url"); each navigation first goes to [onNavigation].
 */
abstract class MyGamesWebPageActivity : Activity() {

    private lateinit var webView: WebView

    /** True when the navigation is handled here and the WebView must not load it. */
    protected abstract fun onNavigation(uri: Uri): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing or empty url finishes the activity before the WebView is built, which is why
        // onBackPressed checks that webView is initialized.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Newer platform levels call the request form and older ones call the string form, so
            // both go to onNavigation; true keeps the WebView from loading the address.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onNavigation(request.url)

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                onNavigation(Uri.parse(url))
        }
        setContentView(webView)
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}
