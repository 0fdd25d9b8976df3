package games.my.mrgs.analytics.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.advertising.internal.MRGSPriceKeeper;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyer;

import org.json.JSONObject;

import java.util.Map;

/**
 * Holds the AppsFlyer bridge, made on first use so that listeners and consent can be set before
 * the analytics module starts it.
 */
public final class MRGSAnalyticsImpl extends MRGSAnalytics {
    private static final MRGSAnalyticsImpl INSTANCE = new MRGSAnalyticsImpl();

    private volatile AppsFlyerImpl appsFlyer;

    private MRGSAnalyticsImpl() {
    }

    @NonNull
    public static MRGSAnalyticsImpl getInstance() {
        return INSTANCE;
    }

    AppsFlyerImpl appsFlyer() {
        AppsFlyerImpl impl = appsFlyer;
        if (impl == null) {
            synchronized (this) {
                if (appsFlyer == null) {
                    appsFlyer = new AppsFlyerImpl();
                }
                impl = appsFlyer;
            }
        }
        return impl;
    }

    @NonNull
    @Override
    public MRGSAppsFlyer getAppsFlyer() {
        return appsFlyer();
    }

    @Override
    public void sendEvent(@NonNull String name, @Nullable Map<String, String> params) {
        appsFlyer().sendEvent(name, params);
    }

    @Override
    public void logAdRevenue(@NonNull String monetizationNetwork, @NonNull String mediationNetwork,
                             @NonNull String currencyCode, double revenue, @Nullable Map<String, Object> payload) {
        if (!appsFlyer().isEnable()) {
            MRGSLog.d("MRGSAnalytics#logAdRevenue skipped, cause: MRGSAnalytics wasn't initialised.");
            return;
        }
        AppsFlyerAdRevenue.INSTANCE.logAdRevenue(monetizationNetwork, mediationNetwork, currencyCode, revenue, payload);
        // The advertising show and click requests carry the latest ironSource impression price.
        if ("IronSource".equals(mediationNetwork)) {
            MRGSPriceKeeper.getInstance().keepPrice(revenue, currencyCode);
        }
    }

    /**
     * Forwards a purchase to AppsFlyer from the server's payment check (the reply to the purchase
     * validation): only when payments are forwarded, the server allows it, it is neither a test
     * purchase nor a trial, and this is the purchase's first validation.
     *
     * @return whether it was forwarded
     */
    public boolean onPaymentChecked(@NonNull JSONObject serverReply) {
        return forwardPayment(appsFlyer(), serverReply);
    }

    static boolean forwardPayment(AppsFlyerImpl impl, JSONObject serverReply) {
        if (!impl.isForwardPaymentsEnabled()) {
            MRGSLog.d("MRGSAnalytics payment is not forwarded: disabled by params");
            return false;
        }
        PaymentCheck check;
        try {
            check = new PaymentCheck(serverReply);
        } catch (Exception e) {
            MRGSLog.error("MRGSAnalytics payment check cannot be read: " + e);
            return false;
        }
        if (!check.getShouldSendToAppsflyer() || check.isTestPurchase() || check.isTrialPeriod()
                || !check.isFirstClientValidation()) {
            MRGSLog.d("MRGSAnalytics payment is not forwarded: " + check.getPaymentStatus() + " " + check);
            return false;
        }
        for (PaymentCheck.Product product : check.getProducts()) {
            impl.sendPurchase(product.getProductId(), check.getTransactionId(), product.getCurrency(),
                    product.getQuantity(), product.getPrice());
        }
        return !check.getProducts().isEmpty();
    }
}
