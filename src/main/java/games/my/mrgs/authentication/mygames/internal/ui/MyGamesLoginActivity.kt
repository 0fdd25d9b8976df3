package games.my.mrgs.authentication.mygames.internal.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The MyGames OAuth page in a WebView; catches the page's redirect to the app.
 */
class MyGamesLoginActivity : Activity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onNavigation(request.url)

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                onNavigation(Uri.parse(url))
        }
        setContentView(webView)
        webView.loadUrl(url)
    }

    private fun onNavigation(uri: Uri): Boolean {
        if (!MyGamesLoginController.onRedirect(uri)) return false
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            MyGamesLoginController.onClosed()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun launch(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, MyGamesLoginActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
