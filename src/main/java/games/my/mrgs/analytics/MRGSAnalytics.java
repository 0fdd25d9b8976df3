package games.my.mrgs.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.analytics.internal.MRGSAnalyticsImpl;

import java.util.Map;

/**
 * The game's analytics API: AppsFlyer, events and ad revenue.
 */
public abstract class MRGSAnalytics {

    @NonNull
    public static MRGSAnalytics getInstance() {
        return MRGSAnalyticsImpl.getInstance();
    }

    @NonNull
    public abstract MRGSAppsFlyer getAppsFlyer();

    /**
     * Sends an event with its parameters to AppsFlyer.
     */
    public abstract void sendEvent(@NonNull String name, @Nullable Map<String, String> params);

    /**
     * Reports the revenue of one ad impression. The mediation network is one of GoogleAdMob,
     * IronSource, ApplovinMax, Fyber, Appodeal, Admost, Tradplus, Yandex, ChartBoost, Unity, Toponpte,
     * Topon or DirectMonetization; any other name counts as a custom mediation.
     */
    public abstract void logAdRevenue(@NonNull String monetizationNetwork, @NonNull String mediationNetwork,
                                      @NonNull String currencyCode, double revenue, @Nullable Map<String, Object> payload);
}
