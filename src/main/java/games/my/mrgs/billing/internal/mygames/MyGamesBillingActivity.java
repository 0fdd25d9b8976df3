/*
 * Hosts the billing page in a WebView and turns the page's JavaScript callbacks and load errors
 * into one broadcast, which the purchase registrar delivers to the listener. onCreate loads a URL
 * built from the launch bundle. The MRGSBilling JavaScript bridge records the outcome in fields,
 * and finishing the activity sends that outcome from onDestroy. Error paths broadcast at once and
 * then finish. The finished flag keeps each instance to at most one broadcast, and the recorded
 * outcome survives recreation through saved state.
 */
package games.my.mrgs.billing.internal.mygames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.R;
import games.my.mrgs.internal.utils.EdgeToEdge;
import games.my.mrgs.internal.utils.SystemBarStyle;
import games.my.mrgs.utils.MRGSStringUtils;

/**
 * Serves as the web view client's callback, receiving invalid-parameter, load-error and
 * open-browser events.
 */
public final class MyGamesBillingActivity extends AppCompatActivity implements BillingWebViewClient.Callback {

    /**
     * This key and the last-response-code key are used only in the saved-state bundle. The product
     * data key serves both as the launch intent extra and in saved state.
     */
    private static final String PURCHASE_DATA_KEY = "purchase_data";
    static final String PRODUCT_DATA_KEY = "product.data";
    private static final String LAST_RESPONSE_CODE_KEY = "last_response_code";

    static final String PRODUCT_ID_KEY = "product_id";
    static final String MARKET_URL_KEY = "market_url";
    static final String APP_ID_KEY = "app_id";
    static final String USER_ID_KEY = "user_id";
    static final String DEVELOPER_PAYLOAD_KEY = "developer_payload";
    static final String AUTH_TOKEN_KEY = "mygames_auth_token";
    static final String DEVICE_ID_KEY = "device_id";
    static final String COUNTRY_KEY = "country";
    static final String LANGUAGE_KEY = "language";
    static final String APP_VERSION_NAME_KEY = "app_version_name";
    static final String APP_VERSION_CODE_KEY = "app_version_code";
    static final String APP_STORE_TITLE_KEY = "app_store_title_key";
    static final String APPSFLYER_ID_KEY = "app_appsflyer_id";
    static final String PROMO_CODE_KEY = "promo_code";
    static final String STORE_COUNTRY_CODE_KEY = "store_country_code";
    /**
     * The web view flag is 0 for a custom-tab launch and 1 when the bundle arrives from
     * launchWebView.
     */
    static final String WEB_VIEW_KEY = "webView";
    static final String REDIRECT_URI_KEY = "redirect_uri";

    private static final String DEFAULT_TITLE = "Market | MyGames";

    private static final String TAG = "MyGamesBillingActivity";

    /**
     * -1 means no outcome recorded yet, and restore derives hasResult from this sentinel. The
     * codes recorded here are 0, 1 or 5.
     */
    private int responseCode = -1;
    private boolean hasResult;
    private String purchaseData;
    /**
     * Set before any broadcast is sent, so onDestroy does not send a second one after an error
     * path has already reported and called finish. It is not saved, so a recreated instance starts
     * with false.
     */
    private boolean finished;
    /**
     * The launch bundle taken from the intent. Its productId and developerPayload are copied into
     * the purchase record, and it is kept across recreation.
     */
    private Bundle productData;

    private WebView webView;

    private void configureWebView() {
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new BillingWebViewClient(this));
        webView.setWebChromeClient(new BillingWebChromeClient());
        // Exposes BillingResultListener to page JavaScript as the global MRGSBilling object. The
        // page reports outcomes with MRGSBilling.mrgsMarketPaymentCallback(json) and opens links
        // with MRGSBilling.openUrl(url).
        webView.addJavascriptInterface(new BillingResultListener(), "MRGSBilling");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarStyle style = SystemBarStyle.dark(EdgeToEdge.getDefaultDarkScrim());
        EdgeToEdge.enable(this, style, style);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mrgs_activty_my_games_billing);

        webView = findViewById(R.id.web_view);

        configureWebView();

        // Only a fresh launch reads the intent and loads the page. On recreation the page is not
        // reloaded here; only the recorded outcome and the launch bundle come back from saved
        // state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            if (intent == null) {
                MRGSLog.d("MyGamesBilling intent cannot be null.");
                finish();
                return;
            }

            productData = intent.getBundleExtra(PRODUCT_DATA_KEY);

            // Calling finish here with no recorded outcome makes onDestroy broadcast code 1 with
            // the dialog-closed message, so a bad launch is reported as a cancellation.
            if (productData == null || productData.isEmpty()) {
                MRGSLog.d("MyGamesBilling extra data cannot be null or empty.");
                finish();
                return;
            }

            // BillingUrlBuilder turns the whole launch bundle into the page URL.
            String url = BillingUrlBuilder.build(productData);
            MRGSLog.d("MyGamesBilling " + url);
            webView.loadUrl(url);
        } else {
            productData = savedInstanceState.getBundle(PRODUCT_DATA_KEY);
            responseCode = savedInstanceState.getInt(LAST_RESPONSE_CODE_KEY);
            purchaseData = savedInstanceState.getString(PURCHASE_DATA_KEY);
            // For example, a saved code of 5 restores hasResult as true, so closing the recreated
            // screen still reports the failed purchase; a saved -1 leaves it false.
            hasResult = responseCode != -1;
        }

        setupToolbar(resolveTitle(productData));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a real finish reports. Destruction for a configuration change sends nothing and
        // relies on saved state instead.
        if (isFinishing()) {
            Intent intent = createResultIntent();

            if (!finished) {
                finished = true;

                // When hasResult is true, the broadcast carries the recorded code and the purchase
                // record, which may be null if createPurchaseResultJson rejected its input.
                // Otherwise closing counts as a cancellation with code 1.
                if (hasResult) {
                    intent.putExtra(BillingHelper.RESPONSE_CODE_KEY, responseCode);
                    intent.putExtra(BillingHelper.INAPP_PURCHASE_DATA_KEY, purchaseData);
                } else {
                    // cancelled
                    intent.putExtra(BillingHelper.RESPONSE_CODE_KEY, 1);
                    intent.putExtra(BillingHelper.RESPONSE_MESSAGE_KEY, "Billing dialog closed.");
                }

                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBundle(PRODUCT_DATA_KEY, productData);
        outState.putInt(LAST_RESPONSE_CODE_KEY, responseCode);
        outState.putString(PURCHASE_DATA_KEY, purchaseData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setupToolbar(String title) {
        setTitle(title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.mrgs_ic_close);
        }
    }

    static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyGamesBillingActivity.class);
        intent.putExtra(PRODUCT_DATA_KEY, bundle);
        context.startActivity(intent);
    }

    private Intent createResultIntent() {
        // The action matches the registrar's filter, and the intent is limited to this app's
        // package, which pairs with the registrar's not-exported receiver.
        Intent intent = new Intent(PurchaseUpdatesRegistrar.ACTION_PURCHASES_UPDATED);
        intent.setPackage(getApplicationContext().getPackageName());

        return intent;
    }

    private String resolveTitle(Bundle bundle) {
        // A null bundle, which can occur after restore, or an empty store title falls back to the
        // default title.
        String title = bundle != null ? bundle.getString(APP_STORE_TITLE_KEY) : null;

        return MRGSStringUtils.isEmpty(title) ? DEFAULT_TITLE : title;
    }

    @Override
    public void onInvalidParams() {
        // Code 6 is reported straight away. finish then reaches onDestroy with finished already
        // true, so no cancellation broadcast follows.
        if (!finished) {
            finished = true;

            Intent intent = createResultIntent();

            intent.putExtra(BillingHelper.RESPONSE_CODE_KEY, 6);
            intent.putExtra(BillingHelper.RESPONSE_MESSAGE_KEY, "Invalid web params.");

            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onWebViewError(int errorCode, CharSequence description) {
        if (!finished) {
            finished = true;

            Intent intent = createResultIntent();

            // Code 7 is used only for page load failures, and its message carries the web view's
            // error code and description.
            intent.putExtra(BillingHelper.RESPONSE_CODE_KEY, 7);
            intent.putExtra(BillingHelper.RESPONSE_MESSAGE_KEY, "WebView failed to load page, errorCode: " + errorCode + ", description: " + description);

            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void openBrowser(String url) {
        // Any failure to start a viewer, such as no app handling the URL, is caught and shown as a
        // dialog while the billing page stays open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MRGSLog.error("MRGSMyGamesBillingActivity, couldn't open browser: " + e.getMessage(), e);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.mrg_billing_browser_not_found_title)
                    .setMessage(R.string.mrg_billing_browser_not_found_message)
                    .setPositiveButton(R.string.mrg_billing_browser_not_found_ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    /**
     * Its methods are called from page JavaScript, not from the activity's own code, and they
     * write the same fields that onDestroy later reads.
     */
    private class BillingResultListener {
        @JavascriptInterface
        public void mrgsMarketPaymentCallback(String result) {
            MRGSLog.d("BillingResultListener#callback: " + result);

            MyGamesBillingResult parsedResult = BillingHelper.purchaseResult(result);
            int resultCode = parsedResult.getResponseCode();

            // Success (0) and cancellation (1) are final: they overwrite any earlier outcome and
            // close the screen. The isFinishing check stops a repeated callback from calling
            // finish twice.
            if (resultCode == 0 || resultCode == 1) {
                hasResult = true;
                responseCode = resultCode;
                purchaseData = BillingHelper.createPurchaseResultJson(productData, result);

                if (!isFinishing()) {
                    finish();
                }
            } else if (parsedResult.getResponseCode() == 5 && responseCode != 0) {
                hasResult = true;
                responseCode = 5;
                purchaseData = BillingHelper.createPurchaseResultJson(productData, result);
            }
        }

        @JavascriptInterface
        public void openUrl(String url) {
            MRGSLog.d("BillingResultListener#openUrl: " + url);
            openBrowser(url);
        }
    }
}
