package games.my.mrgs;

import android.content.Context;

import games.my.mrgs.internal.MRGSDeviceImpl;

/**
 * Facts about the device: language, country, time zone and the OpenUDID shared between apps.
 */
public abstract class MRGSDevice {

    /** Receives the OpenUDID. */
    public interface CallbackOpenUDID {
        void result(String openUDID);
    }

    public static MRGSDevice getInstance() {
        return MRGSDeviceImpl.getInstance();
    }

    public abstract String getLanguage();

    public abstract String getCountry();

    public abstract String getTimeZone();

    /** Answers on the main thread with the UDID that the device's apps agree on, or this app's own. */
    public abstract void getOpenUDID(CallbackOpenUDID callback);
}
