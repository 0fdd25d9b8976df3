package games.my.mrgs.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebSettings;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSIDCache;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.identifier.IdClient;
import games.my.mrgs.internal.identifier.IdClients;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.Consumer;
import games.my.mrgs.utils.optional.Optional;

/**
 * Facts about the device that requests carry: network state, user agent, the ids of the
 * advertising-id services, the store country and whether it is one of the app's test devices.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the device has a network connection (true when the SDK has no context to ask). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = MRGService.getAppContext();
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return true;
        try {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    /** The WebView's user agent, else the system's http agent. */
    public static Optional<String> getUserAgent(Context context) {
        try {
            return Optional.ofNullable(WebSettings.getDefaultUserAgent(context));
        } catch (Throwable e) {
            return Optional.ofNullable(System.getProperty("http.agent"));
        }
    }

    /** Whether the server's config lists this device's id among the app's test devices. */
    public static boolean isTestDevice() {
        String id = MRGSIDCache.getDeviceId();
        return id != null && MRGSRemoteConfig.getInstance().getConfig().getTestDevices().contains(id);
    }

    /** The AppsFlyer id, when the AppsFlyer library is present. */
    public static String getAppsFlyerId() {
        try {
            Class<?> lib = Class.forName("com.appsflyer.AppsFlyerLib");
            Object instance = lib.getMethod("getInstance").invoke(null);
            return (String) lib.getMethod("getAppsFlyerUID", Context.class).invoke(instance, MRGService.getAppContext());
        } catch (Throwable e) {
            MRGSLog.d("DeviceUtils: no AppsFlyer id: " + e);
            return null;
        }
    }

    /** The Google Play store country that StoreManager saved, or "". */
    public static String getGPStoreCountryCode() {
        return MRGS.getUserDefaults("billing.google.country_code", "");
    }

    /** Answers with the device id on the main thread. */
    public static void getDeviceIdAsync(Consumer<String> consumer) {
        MRGSThreadUtil.invokeInBackground(() -> {
            String id = MRGSIDCache.getDeviceId();
            MRGSThreadUtil.runOnUiThread(() -> consumer.accept(id));
        });
    }

    public static boolean isGaidAvailable() {
        return IdClients.GAID.isAvailable();
    }

    public static IdClient.Info getGaidInfo() {
        return IdClients.GAID.getInfoOrNull();
    }

    public static boolean isAsidAvailable() {
        return IdClients.ASID.isAvailable();
    }

    public static IdClient.Info getAsidInfo() {
        return IdClients.ASID.getInfoOrNull();
    }

    public static boolean isOaidAvailable() {
        return IdClients.OAID.isAvailable();
    }

    public static IdClient.Info getOaidInfo() {
        return IdClients.OAID.getInfoOrNull();
    }

    public static boolean isOdidAvailable() {
        return IdClients.ODID.isAvailable();
    }

    public static IdClient.Info getOdidInfo() {
        return IdClients.ODID.getInfoOrNull();
    }

    public static boolean isAfidAvailable() {
        return IdClients.AFID.isAvailable();
    }

    public static IdClient.Info getAfidInfo() {
        return IdClients.AFID.getInfoOrNull();
    }
}
