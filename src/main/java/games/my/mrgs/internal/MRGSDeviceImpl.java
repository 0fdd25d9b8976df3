/*
 * Reports the device's locale language, country and time zone, and its OpenUDID. getOpenUDID
 * returns a cached id, or asks MRGSOpenUdidClient and caches the result. It falls back to
 * ownOpenUDID on an empty answer or a failure. Without an app context, ownOpenUDID is used
 * directly and nothing is cached. ownOpenUDID stores what it makes, so later calls return the same
 * id.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.provider.Settings;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.identifier.MRGSOpenUdidClient;
import games.my.mrgs.utils.MRGSThreadUtil;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device. Its OpenUDID is the one the other apps' OpenUDID services agree on; when none answers,
 * this app's own (made once from the Android id, or at random, and kept).
 */
public final class MRGSDeviceImpl extends MRGSDevice {
    private static final String KEY_OPEN_UDID = "core.open_udid";
    private static final MRGSDeviceImpl INSTANCE = new MRGSDeviceImpl();

    private volatile String openUDID;

    private MRGSDeviceImpl() {
    }

    public static MRGSDeviceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public void getOpenUDID(CallbackOpenUDID callback) {
        String known = openUDID;
        if (known != null) {
            // A cached id is still delivered through the UI thread, never synchronously.
            MRGSThreadUtil.runOnUiThread(() -> callback.result(known));
            return;
        }
        Context context = MRGService.getAppContext();
        if (context == null) {
            MRGSThreadUtil.runOnUiThread(() -> callback.result(ownOpenUDID(null)));
            return;
        }
        MRGSOpenUdidClient.getClient(context).getOpenUDID(new MRGSOpenUdidClient.ResultCallback() {
            @Override
            public void onSuccess(String uuid) {
                // A null or empty answer counts as no answer.
                String udid = uuid == null || uuid.isEmpty() ? ownOpenUDID(context) : uuid;
                openUDID = udid;
                callback.result(udid);
            }

            @Override
            public void onFailure(Exception error) {
                MRGSLog.d("MRGSDevice: no OpenUDID from other apps (" + error.getMessage() + "), using own");
                String udid = ownOpenUDID(context);
                openUDID = udid;
                callback.result(udid);
            }
        });
    }

    /** This app's own OpenUDID: kept, else made from the Android id, else 16 random bytes in hex. */
    static synchronized String ownOpenUDID(Context context) {
        // A stored id wins, so the Android id or the random bytes are used only once per install.
        String udid = MRGS.getUserDefaults(KEY_OPEN_UDID, "");
        if (!udid.isEmpty()) return udid;
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An Android id equal to this fixed value is treated like a null or empty one, and a
        // random id is made instead.
        if (androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId)) {
            udid = MRGS.md5(androidId);
        } else {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder b = new StringBuilder();
            // "& 0xff" maps each signed byte to 0–255, so "%02x" gives two hex digits; for
            // example, byte -1 gives "ff". The 16 bytes give 32 characters.
            for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
            udid = b.toString();
        }
        // Storing the id keeps later calls, including ones with a null context, on the same value.
        MRGS.setUserDefaults(KEY_OPEN_UDID, udid);
        return udid;
    }
}
