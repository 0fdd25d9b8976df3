/*
 * Reports the app's identity: package name, app id and secret from the service params, and version
 * name and build from the package info. Each returns null when the context, params or package info
 * is missing. Session time is measured with elapsedRealtime, which is unaffected by wall-clock
 * changes, between onSessionStarted and onSessionEnded.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

/**
 * The running application, and the time it has spent in the foreground: each session's seconds are
 * added to a total kept in user defaults.
 */
public final class MRGSApplicationImpl extends MRGSApplication {
    private static final String KEY_TOTAL_SESSION_TIME = "core.total_session_time";
    private static final MRGSApplicationImpl INSTANCE = new MRGSApplicationImpl();

    /**
     * -1 means no session is running.
     */
    private long sessionStartedAt = -1;

    private MRGSApplicationImpl() {
    }

    public static MRGSApplicationImpl getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return MRGService.getAppContext();
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // A failed package lookup is reported as null, like a missing context.
            return null;
        }
    }

    @Override
    public String getPackageName() {
        Context context = context();
        return context == null ? null : context.getPackageName();
    }

    @Override
    public String getAppId() {
        MRGServiceParams params = MRGService.getInstance().getServiceParams();
        return params == null ? null : params.getAppId();
    }

    @Override
    public String getAppSecret() {
        MRGServiceParams params = MRGService.getInstance().getServiceParams();
        return params == null ? null : params.getSecret();
    }

    @Override
    public String getApplicationVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public String getApplicationBuild() {
        PackageInfo info = packageInfo();
        if (info == null) return null;
        // From API 28, the long version code is used; below that, the int versionCode.
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
    }

    synchronized void onSessionStarted() {
        // A second start without an end restarts the clock and drops the earlier part.
        sessionStartedAt = SystemClock.elapsedRealtime();
    }

    synchronized void onSessionEnded() {
        // An end without a start, or a second end, adds nothing.
        if (sessionStartedAt < 0) return;
        // Example: 90,500 ms elapsed adds 90 seconds; the remainder is dropped. Resetting to -1
        // stops getTotalSessionTime from counting this session twice.
        long seconds = (SystemClock.elapsedRealtime() - sessionStartedAt) / 1000L;
        sessionStartedAt = -1;
        MRGS.setUserDefaults(KEY_TOTAL_SESSION_TIME, MRGS.getUserDefaults(KEY_TOTAL_SESSION_TIME, 0L) + seconds);
    }

    /** Seconds spent in the foreground over all sessions, the running one included. */
    public synchronized long getTotalSessionTime() {
        long total = MRGS.getUserDefaults(KEY_TOTAL_SESSION_TIME, 0L);
        // The running session's whole seconds are added on top of the stored total, without
        // storing them.
        if (sessionStartedAt >= 0) total += (SystemClock.elapsedRealtime() - sessionStartedAt) / 1000L;
        return total;
    }
}
