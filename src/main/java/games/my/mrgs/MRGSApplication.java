package games.my.mrgs;

import games.my.mrgs.internal.MRGSApplicationImpl;

/**
 * Facts about the running application: its package, version and the app id and secret it started with.
 */
public abstract class MRGSApplication {

    public static MRGSApplication getInstance() {
        return MRGSApplicationImpl.getInstance();
    }

    public abstract String getPackageName();

    public abstract String getAppId();

    public abstract String getAppSecret();

    public abstract String getApplicationVersion();

    public abstract String getApplicationBuild();
}
