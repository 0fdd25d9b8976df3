package games.my.mrgs.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGS;

/**
 * The server's clock in unix seconds: set from a server answer, then read as the device clock moved by
 * the difference seen then; 0 until it is set. The difference is kept between starts.
 */
public final class ServerTimeManager {
    private static volatile ServerTimeManager instance;

    private final SharedPreferences prefs;

    private ServerTimeManager(Context context) {
        prefs = context.getSharedPreferences("games.my.mrgs.server_time", Context.MODE_PRIVATE);
    }

    public static ServerTimeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerTimeManager.class) {
                if (instance == null) instance = new ServerTimeManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return instance;
    }

    public long getServerTime() {
        if (!prefs.contains("offset")) return 0L;
        return MRGS.timeUnix() + prefs.getLong("offset", 0L);
    }

    public void setServerTime(long serverTime) {
        prefs.edit().putLong("offset", serverTime - MRGS.timeUnix()).apply();
    }
}
