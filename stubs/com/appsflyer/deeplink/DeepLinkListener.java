// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): Unified Deep Linking's callback.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
