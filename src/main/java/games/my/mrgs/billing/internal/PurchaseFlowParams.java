/*
 * Holds the data for one purchase on the web store. The product is fixed at construction. Every
 * other value is set through a setter that returns the same object, so the setters can be chained.
 * A value that was never set stays null, and browserOnly stays false.
 */
package games.my.mrgs.billing.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.billing.internal.mygames.MyGamesProduct;

/**
 * What a MyGames store purchase hands to the payment page: the product, the application, the user
 * and the device. Set with the chained setters; the product is required.
 */
public final class PurchaseFlowParams {
    /**
     * The only final field and the only constructor argument. Any other getter called before its
     * setter returns null.
     */
    private final MyGamesProduct product;
    private String appId;
    private String userId;
    private String developerPayload;
    private String authToken;
    private String deviceId;
    /**
     * country and storeCountryCode are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String country;
    private String language;
    private String appVersionName;
    private String appVersionCode;
    private String appStoreTitle;
    private String appsFlyerId;
    private String promoCode;
    private String storeCountryCode;
    /**
     * false until setBrowserOnly(true) is called.
     */
    private boolean browserOnly;

    public PurchaseFlowParams(@NonNull MyGamesProduct product) {
        this.product = product;
    }

    public MyGamesProduct getProduct() {
        return product;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Example: new PurchaseFlowParams(product).setAppId("123").setUserId("u1") yields one object
     * with those two values set and the rest null, because each setter returns this.
     */
    public PurchaseFlowParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public PurchaseFlowParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Stored as given, null included; a later call replaces the earlier value.
     */
    public PurchaseFlowParams setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    public String getAuthToken() {
        return authToken;
    }

    public PurchaseFlowParams setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PurchaseFlowParams setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public PurchaseFlowParams setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public PurchaseFlowParams setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public PurchaseFlowParams setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public PurchaseFlowParams setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public String getAppStoreTitle() {
        return appStoreTitle;
    }

    public PurchaseFlowParams setAppStoreTitle(String appStoreTitle) {
        this.appStoreTitle = appStoreTitle;
        return this;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    public PurchaseFlowParams setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
        return this;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public PurchaseFlowParams setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public String getStoreCountryCode() {
        return storeCountryCode;
    }

    public PurchaseFlowParams setStoreCountryCode(String storeCountryCode) {
        this.storeCountryCode = storeCountryCode;
        return this;
    }

    public boolean isBrowserOnly() {
        return browserOnly;
    }

    /**
     * The one setter that takes a primitive, so this value can never be null.
     */
    public PurchaseFlowParams setBrowserOnly(boolean browserOnly) {
        this.browserOnly = browserOnly;
        return this;
    }
}
