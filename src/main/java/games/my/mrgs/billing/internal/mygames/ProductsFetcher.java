/*
 * Requests product details for a list of product ids from the MyGames products endpoint of the
 * configured host and hands them to a listener. fetchProducts returns immediately, while the HTTP
 * call and JSON parsing run on a small thread pool. Each request posts one callback to the main
 * thread: either the products with a window title, or code 6 with nulls.
 */
package games.my.mrgs.billing.internal.mygames;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.billing.internal.OnProductsResponseListener;
import games.my.mrgs.billing.internal.ProductsQueryParams;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.utils.MRGSStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProductsFetcher {

    private final Handler mainHandler;
    private final Executor executor;

    private final RestClient client;
    private final MRGSHost host;

    ProductsFetcher(RestClient client, MRGSHost host) {
        // Each fetcher has its own fixed pool of three threads, so up to three requests run at
        // once and the rest wait in the pool's queue.
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newFixedThreadPool(3);
        this.client = client;
        this.host = host;
    }

    void fetchProducts(@NonNull ProductsQueryParams params, @NonNull OnProductsResponseListener handler) {
        executor.execute(() -> {
            try {
                // The body has the form {productIds: [...], appVersion, host, storeCountryCode,
                // cookie}, and the last three are sent only when non-empty.
                JSONArray productIds = new JSONArray();

                for (String productId : params.getProductIds()) {
                    productIds.put(productId);
                }

                JSONObject body = new JSONObject();

                body.put("productIds", productIds);
                // putOpt skips a null version, so appVersion is left out of the body rather than
                // causing a failure.
                body.putOpt("appVersion", MRGSApplication.getInstance().getApplicationVersion());

                if (MRGSStringUtils.isNotEmpty(params.getHost())) {
                    body.putOpt("host", params.getHost());
                }
                if (MRGSStringUtils.isNotEmpty(params.getStoreCountryCode())) {
                    body.putOpt("storeCountryCode", params.getStoreCountryCode());
                }
                if (MRGSStringUtils.isNotEmpty(params.getCookie())) {
                    body.putOpt("cookie", params.getCookie());
                }

                // The host builds the URL from the app id, and the body is posted as
                // application/json.
                HttpRequest request = new HttpRequest.Builder()
                        .url(host.mygamesProducts(params.getAppId()))
                        .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body.toString()))
                        .build();

                // execute blocks until the response arrives, which is why this whole block runs on
                // the executor rather than on the caller's thread.
                HttpResponse response = client.newCall(request).execute();

                // Each failed check below throws. An unsuccessful status, an empty body, or a
                // missing response or products field all end in the catch block as code 6 with the
                // thrown message.
                if (!response.isSuccessful()) {
                    int code = response.code();
                    String message = response.message();
                    throw new IllegalArgumentException("Http request failed, code: " + code + " message: " + message);
                }

                String responseBody = response.body();

                if (MRGSStringUtils.isEmpty(responseBody)) {
                    throw new IllegalArgumentException("Http body is empty");
                }

                JSONObject responseData = new JSONObject(responseBody);

                if (!responseData.has("response")) {
                    throw new IllegalArgumentException("Response is null");
                }

                JSONObject responseDataData = responseData.getJSONObject("response");

                if (!responseDataData.has("products")) {
                    throw new IllegalArgumentException("Products is null");
                }

                // The expected shape is {response: {products: [...], windowTitle}}. Each element
                // is read as a string and parsed by MyGamesProduct, and one try covers the loop,
                // so an exception on any element fails the whole request.
                JSONArray productsData = responseDataData.getJSONArray("products");
                List<MyGamesProduct> products = new ArrayList<>(productsData.length());

                for (int i = 0; i < productsData.length(); i++) {
                    products.add(new MyGamesProduct(productsData.getString(i)));
                }

                // optString returns an empty string when windowTitle is absent, so the success
                // path never passes a null title.
                String windowTitle = responseDataData.optString("windowTitle");
                MyGamesBillingResult result = MyGamesBillingResult.newBuilder()
                        .setMessage("OK")
                        .setResponseCode(0)
                        .build();

                mainHandler.post(() -> handler.onProductsResponse(result, windowTitle, products));
            } catch (Throwable t) {
                // Catching Throwable covers JSON and network exceptions alike. A null exception
                // message becomes Unknown error, so the result message is never null.
                String msg = t.getMessage();
                if (msg == null) {
                    msg = "Unknown error";
                }
                MyGamesBillingResult result = MyGamesBillingResult.newBuilder()
                        .setMessage(msg)
                        .setResponseCode(6)
                        .build();

                mainHandler.post(() -> handler.onProductsResponse(result, null, null));
            }
        });
    }
}
