/*
 * Parses one product JSON object, keeps the raw text, and gives the billing layer its id as the
 * SKU.
 */
package games.my.mrgs.billing.internal.mygames;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.internal.StoreProduct;

import org.json.JSONException;
import org.json.JSONObject;

/** A MyGames store product as the products endpoint sends it: id, payment page, title and price. */
public final class MyGamesProduct implements StoreProduct {
    private final String originalJson;
    private final String productId;
    private final String marketUrl;
    private final String title;
    private final String price;

    public MyGamesProduct(@NonNull String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        originalJson = json;
        // productId is required: getString throws JSONException when it is missing. The other
        // fields fall back to an empty string.
        productId = object.getString("productId");
        marketUrl = object.optString("marketUrl");
        title = object.optString("title");
        price = object.optString("price");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String getSku() {
        // Same value as getProductId, so the SKU and the product id always match.
        return productId;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return productId + " " + title + " " + price;
    }
}
