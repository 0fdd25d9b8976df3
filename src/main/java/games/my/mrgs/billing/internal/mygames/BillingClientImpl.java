/*
 * Implements the billing client by handing product queries to a background fetcher and
 * purchase-result delivery to a broadcast registrar. launchPurchase itself only opens a payment
 * screen. It packs the purchase parameters into one Bundle and hands it to a custom tab. If that
 * launch reports back through its ResultReceiver, the same bundle is reused to open the in-app web
 * view activity. The outcome arrives later as a broadcast that the registrar forwards to the
 * listener, so results are only seen after startListening has registered the receiver.
 */
package games.my.mrgs.billing.internal.mygames;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.internal.OnProductsResponseListener;
import games.my.mrgs.billing.internal.OnPurchasesUpdatedListener;
import games.my.mrgs.billing.internal.ProductsQueryParams;
import games.my.mrgs.billing.internal.PurchaseFlowParams;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGSKtKt;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSStringUtils;

final class BillingClientImpl extends BillingClient {

    private final ProductsFetcher productsFetcher;
    private final PurchaseUpdatesRegistrar updatesRegistrar;

    /**
     * The context goes only to the registrar, and the rest client and host go only to the fetcher,
     * so the two halves share no state.
     */
    BillingClientImpl(Context context, RestClient restClient, MRGSHost host, OnPurchasesUpdatedListener purchasesUpdatedListener) {
        productsFetcher = new ProductsFetcher(restClient, host);
        updatesRegistrar = new PurchaseUpdatesRegistrar(context, purchasesUpdatedListener);
    }

    @Override
    public void startListening() {
        updatesRegistrar.register();
    }

    @Override
    public void stopListening() {
        updatesRegistrar.unregister();
    }

    @Override
    public void launchPurchase(@NonNull Activity activity, @NonNull PurchaseFlowParams params) {
        // 12 is only an initial capacity; the bundle grows to hold the seventeen entries put
        // below.
        Bundle result = new Bundle(12);

        result.putString(MyGamesBillingActivity.PRODUCT_ID_KEY, params.getProduct().getProductId());
        result.putString(MyGamesBillingActivity.MARKET_URL_KEY, params.getProduct().getMarketUrl());
        result.putString(MyGamesBillingActivity.APP_ID_KEY, params.getAppId());
        result.putString(MyGamesBillingActivity.USER_ID_KEY, params.getUserId());
        result.putString(MyGamesBillingActivity.DEVELOPER_PAYLOAD_KEY, params.getDeveloperPayload());
        result.putString(MyGamesBillingActivity.AUTH_TOKEN_KEY, params.getAuthToken());
        result.putString(MyGamesBillingActivity.DEVICE_ID_KEY, params.getDeviceId());
        result.putString(MyGamesBillingActivity.COUNTRY_KEY, params.getCountry());
        result.putString(MyGamesBillingActivity.LANGUAGE_KEY, params.getLanguage());
        result.putString(MyGamesBillingActivity.APP_VERSION_NAME_KEY, params.getAppVersionName());
        result.putString(MyGamesBillingActivity.APP_VERSION_CODE_KEY, params.getAppVersionCode());
        result.putString(MyGamesBillingActivity.APP_STORE_TITLE_KEY, params.getAppStoreTitle());
        result.putString(MyGamesBillingActivity.APPSFLYER_ID_KEY, params.getAppsFlyerId());
        result.putString(MyGamesBillingActivity.PROMO_CODE_KEY, params.getPromoCode());
        result.putString(MyGamesBillingActivity.STORE_COUNTRY_CODE_KEY, params.getStoreCountryCode());
        // 0 marks a custom-tab launch. launchWebView switches this same key to 1 before the web
        // view activity reads the bundle.
        result.putInt(MyGamesBillingActivity.WEB_VIEW_KEY, 0);
        result.putString(MyGamesBillingActivity.REDIRECT_URI_KEY, BillingHelper.buildDeeplink());

        // Browser-only mode passes the literal browser_only in place of a package name. Any result
        // sent to the receiver, whatever its code, is taken as a failed launch and falls back to
        // the web view.
        if (params.isBrowserOnly()) {
            CustomTabActivity.launch(
                    activity,
                    "browser_only",
                    result,
                    new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            MRGSLog.d("MyGamesBilling couldn't launch browser");
                            launchWebView(activity, result);
                        }
                    }
            );
        } else {
            // An empty package means no browser supporting custom tabs was found, so the web view
            // opens at once without trying a tab.
            String chromePackage = MRGSKtKt.getCustomTabBrowserPackage(activity);

            if (MRGSStringUtils.isEmpty(chromePackage)) {
                MRGSLog.d("MyGamesBilling couldn't launch custom tab, cause: couldn't find supported browser");
                launchWebView(activity, result);
            } else {
                MRGSLog.d("MyGamesBilling launch custom tab");
                CustomTabActivity.launch(
                        activity,
                        chromePackage,
                        result,
                        new ResultReceiver(new Handler(Looper.getMainLooper())) {
                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                // The receiver runs on the main looper, so the fallback starts the
                                // activity from the main thread. The captured bundle still holds
                                // the custom-tab flag of 0 until launchWebView changes it.
                                MRGSLog.d("MyGamesBilling couldn't launch custom tab");
                                launchWebView(activity, result);
                            }
                        }
                );
            }
        }
    }

    /**
     * Changes the caller's bundle in place rather than copying it, so after a fallback that same
     * bundle object carries the web view flag of 1. The bundle becomes the product data extra from
     * which MyGamesBillingActivity builds its page URL.
     */
    private void launchWebView(@NonNull Activity activity, Bundle bundle) {
        bundle.putInt(MyGamesBillingActivity.WEB_VIEW_KEY, 1);
        bundle.putInt(MyGamesBillingActivity.REDIRECT_URI_KEY, 1);

        MRGSLog.d("MyGamesBilling launch webview");
        MyGamesBillingActivity.start(activity, bundle);
    }

    @Override
    public void queryProducts(@NonNull ProductsQueryParams params, @NonNull OnProductsResponseListener handler) {
        // Returns at once; the request runs on the fetcher's thread pool, and the handler is
        // called later on the main thread.
        productsFetcher.fetchProducts(params, handler);
    }
}
