package games.my.mrgs.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

/**
 * The game's AppsFlyer API: events, the customer user id, attribution and deep-link listeners and
 * the user's consent. Reached through {@link MRGSAnalytics#getAppsFlyer()}.
 */
public abstract class MRGSAppsFlyer {
    public static final String TAG = "MRGSAppsFlyer";

    /**
     * The MRGS user id (or the device id, as the params say) is AppsFlyer's customer user id.
     */
    protected boolean isMRGSUserIdEnabled = true;

    /**
     * Attribution results, each as a JSON string.
     */
    public interface MRGSAppsFlyerConversionListener {
        void onConversionDataSuccess(String conversionData);

        void onConversionDataFail(String errorMessage);

        void onAppOpenAttribution(String attributionData);

        void onAttributionFailure(String errorMessage);
    }

    @NonNull
    public abstract String getAppsFlyerId();

    @NonNull
    public abstract String getCustomerUserId();

    public abstract void setCustomerUserId(String userId);

    public abstract void setConversionListener(MRGSAppsFlyerConversionListener listener);

    public abstract void sendEvent(@NonNull String name, @Nullable String params);

    public abstract void sendEvent(@NonNull String name, @Nullable Map params);

    public abstract void setDeepLinkListener(@NonNull DeepLinkListener listener);

    public abstract void onCMPConsentCollectionFinished();

    public abstract void setConsentData(AppsFlyerConsent consent);
}
