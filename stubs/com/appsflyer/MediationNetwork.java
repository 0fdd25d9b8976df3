// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): the mediation networks of ad revenue.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB, IRONSOURCE, APPLOVIN_MAX, FYBER, APPODEAL, ADMOST, TRADPLUS, YANDEX, CHARTBOOST, UNITY,
    TOPON_PTE, TOPON, DIRECT_MONETIZATION_NETWORK, CUSTOM_MEDIATION
}
