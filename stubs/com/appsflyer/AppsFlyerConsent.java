// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): the user's consent (GDPR / DMA).
package com.appsflyer;

public final class AppsFlyerConsent {
    private final Boolean isUserSubjectToGDPR;
    private final Boolean hasConsentForDataUsage;
    private final Boolean hasConsentForAdsPersonalization;
    private final Boolean hasConsentForAdStorage;

    public AppsFlyerConsent(Boolean isUserSubjectToGDPR) {
        this(isUserSubjectToGDPR, null, null, null);
    }

    public AppsFlyerConsent(Boolean isUserSubjectToGDPR, Boolean hasConsentForDataUsage, Boolean hasConsentForAdsPersonalization) {
        this(isUserSubjectToGDPR, hasConsentForDataUsage, hasConsentForAdsPersonalization, null);
    }

    public AppsFlyerConsent(Boolean isUserSubjectToGDPR, Boolean hasConsentForDataUsage,
                            Boolean hasConsentForAdsPersonalization, Boolean hasConsentForAdStorage) {
        this.isUserSubjectToGDPR = isUserSubjectToGDPR;
        this.hasConsentForDataUsage = hasConsentForDataUsage;
        this.hasConsentForAdsPersonalization = hasConsentForAdsPersonalization;
        this.hasConsentForAdStorage = hasConsentForAdStorage;
    }

    @Deprecated
    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false);
    }

    @Deprecated
    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public Boolean isUserSubjectToGDPR() { return isUserSubjectToGDPR; }

    public Boolean getHasConsentForDataUsage() { return hasConsentForDataUsage; }

    public Boolean getHasConsentForAdsPersonalization() { return hasConsentForAdsPersonalization; }

    public Boolean getHasConsentForAdStorage() { return hasConsentForAdStorage; }

    @Override
    public String toString() {
        return "AppsFlyerConsent(isUserSubjectToGDPR=" + isUserSubjectToGDPR + ", hasConsentForDataUsage=" + hasConsentForDataUsage
                + ", hasConsentForAdsPersonalization=" + hasConsentForAdsPersonalization + ", hasConsentForAdStorage=" + hasConsentForAdStorage + ")";
    }
}
