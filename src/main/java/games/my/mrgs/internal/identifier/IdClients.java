package games.my.mrgs.internal.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import games.my.mrgs.MRGService;

import java.lang.reflect.Method;

/**
 * The advertising-id services the SDK asks: each is reached by reflection, so one whose library is
 * absent is simply unavailable.
 */
public final class IdClients {
    private IdClients() {
    }

    /** Google advertising id (play-services-ads-identifier). */
    public static final IdClient GAID = new Reflective("com.google.android.gms.ads.identifier.AdvertisingIdClient",
            "getAdvertisingIdInfo", "getId", "isLimitAdTrackingEnabled");
    /** Google app set id (play-services-appset): its library answers only through a Task, not read here, so unavailable. */
    public static final IdClient ASID = new Reflective("com.google.android.gms.appset.AppSet",
            null, "getId", null);
    /** Huawei OAID (HMS ads identifier). */
    public static final IdClient OAID = new Reflective("com.huawei.hms.ads.identifier.AdvertisingIdClient",
            "getAdvertisingIdInfo", "getId", "isLimitAdTrackingEnabled");
    /** Huawei ODID (HMS open device id): answered only through a Task, not read here, so unavailable. */
    public static final IdClient ODID = new Reflective("com.huawei.hms.opendevice.OpenDevice",
            null, "getOdid", null);
    /** Amazon Fire advertising id, kept in the secure settings. */
    public static final IdClient AFID = new IdClient() {
        @Override
        public boolean isAvailable() {
            Context context = MRGService.getAppContext();
            return context != null && Settings.Secure.getString(context.getContentResolver(), "advertising_id") != null;
        }

        @Override
        public Info getInfo() throws Exception {
            ContentResolver resolver = MRGService.getAppContext().getContentResolver();
            return new Info(Settings.Secure.getString(resolver, "advertising_id"),
                    Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
        }
    };

    static final class Reflective implements IdClient {
        private final String className;
        private final String factory;
        private final String idGetter;
        private final String limitGetter;

        Reflective(String className, String factory, String idGetter, String limitGetter) {
            this.className = className;
            this.factory = factory;
            this.idGetter = idGetter;
            this.limitGetter = limitGetter;
        }

        @Override
        public boolean isAvailable() {
            // without a blocking factory method the id cannot be read
            if (factory == null) return false;
            try {
                Class.forName(className);
                return MRGService.getAppContext() != null;
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public Info getInfo() throws Exception {
            Method method = Class.forName(className).getMethod(factory, Context.class);
            Object info = method.invoke(null, MRGService.getAppContext());
            if (info == null) return null;
            String id = (String) info.getClass().getMethod(idGetter).invoke(info);
            boolean limited = limitGetter != null && (Boolean) info.getClass().getMethod(limitGetter).invoke(info);
            return new Info(id, limited);
        }
    }
}
