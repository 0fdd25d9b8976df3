/*
 * Holds the analytics module's AppsFlyer settings. init takes the required dev key, which cannot
 * change afterwards, and plain setters adjust the other values before the params are handed on.
 * Every flag starts false and waitForTCF starts at 0, except forwardPayments, which starts true.
 */
package games.my.mrgs.analytics;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSModuleParams;

/**
 * The analytics module's AppsFlyer settings, handed to the SDK's start with the other module params.
 */
public final class MRGSAppsFlyerParams implements MRGSModuleParams {
    /**
     * Only init sets this, and there is no setter, so the dev key is fixed for the life of the
     * object.
     */
    private final String devKey;
    private boolean debuggable;
    private String appInviteOneLink;
    private boolean useDeviceIdAsUserId;
    private boolean waitForCustomerUserId;
    private boolean unifiedDeepLinking;
    /**
     * No range check is made here, so any int, negative ones included, is kept as given.
     */
    private int waitForTCF;
    private boolean forwardMetrics;
    /**
     * Starts true, so payments are forwarded unless the game turns this off.
     */
    private boolean forwardPayments = true;
    private boolean uninstallMeasurement;

    private MRGSAppsFlyerParams(@NonNull String devKey) {
        this.devKey = devKey;
    }

    @NonNull
    public static MRGSAppsFlyerParams init(@NonNull String devKey) {
        return new MRGSAppsFlyerParams(devKey);
    }

    public String getDevKey() {
        return devKey;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    public void setAppInviteOneLink(String appInviteOneLink) {
        this.appInviteOneLink = appInviteOneLink;
    }

    public boolean shouldUseDeviceIdAsUserId() {
        return useDeviceIdAsUserId;
    }

    public void setUseDeviceIdAsUserId(boolean useDeviceIdAsUserId) {
        this.useDeviceIdAsUserId = useDeviceIdAsUserId;
    }

    public boolean getWaitForCustomerUserIdEnabled() {
        return waitForCustomerUserId;
    }

    public void setWaitForCustomerUserIdEnabled(boolean waitForCustomerUserId) {
        this.waitForCustomerUserId = waitForCustomerUserId;
    }

    public boolean isUnifiedDeepLinkingEnabled() {
        return unifiedDeepLinking;
    }

    public void setUnifiedDeepLinkingEnabled(boolean unifiedDeepLinking) {
        this.unifiedDeepLinking = unifiedDeepLinking;
    }

    /**
     * Seconds to wait for the user's TCF consent before AppsFlyer starts; 0 starts at once.
     */
    public int getWaitForTCF() {
        return waitForTCF;
    }

    public void setWaitForTCF(int seconds) {
        this.waitForTCF = seconds;
    }

    public boolean isForwardMetricsEnabled() {
        return forwardMetrics;
    }

    public void setForwardMetricsEnabled(boolean forwardMetrics) {
        this.forwardMetrics = forwardMetrics;
    }

    public boolean isForwardPaymentsEnabled() {
        return forwardPayments;
    }

    public void setForwardPaymentsEnabled(boolean forwardPayments) {
        this.forwardPayments = forwardPayments;
    }

    public boolean isUninstallMeasurementEnabled() {
        return uninstallMeasurement;
    }

    public void setUninstallMeasurementEnabled(boolean uninstallMeasurement) {
        this.uninstallMeasurement = uninstallMeasurement;
    }
}
