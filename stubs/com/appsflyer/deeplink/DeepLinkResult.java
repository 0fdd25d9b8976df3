// Stand-in for the AppsFlyer Android SDK (an AAR, not served as a jar): the outcome of resolving a deep link.
package com.appsflyer.deeplink;

public final class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    private final Status status;
    private final DeepLink deepLink;

    public DeepLinkResult(Status status, DeepLink deepLink) {
        this.status = status;
        this.deepLink = deepLink;
    }

    public Status getStatus() { return status; }

    public DeepLink getDeepLink() { return deepLink; }

    @Override
    public String toString() {
        return status + (deepLink != null ? " " + deepLink : "");
    }
}
