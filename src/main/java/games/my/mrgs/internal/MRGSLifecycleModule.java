package games.my.mrgs.internal;

import android.app.Activity;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

import org.json.JSONObject;

import java.util.Map;

/**
 * The base of every SDK module. MRGServiceImpl creates each module that MRGSModules names and that
 * is present (by reflection, through its no-argument constructor), calls init once, then tells it
 * when the app comes to the foreground and leaves it. A module that also implements
 * MRGSRemoteConfig.OnUpdateConfigListener gets each config; one that implements
 * integration.OnIntegrationInterceptor takes part in the integration check.
 */
public abstract class MRGSLifecycleModule {
    private volatile boolean started;

    public abstract String getName();

    public abstract String getVersion();

    public abstract String getBuild();

    public String getVersionString() {
        return getVersion() + ":" + getBuild();
    }

    /**
     * @param service       the SDK
     * @param serviceParams the game's SDK params
     * @param params        the modules' params by class
     * @param jsonParams    params given as JSON, by module name
     * @return whether the module is ready
     */
    public abstract boolean init(MRGService service, MRGServiceParams serviceParams,
                                 Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
                                 Map<String, JSONObject> jsonParams);

    /** The app came to the foreground, with this activity on top. */
    public void onAppStart(Activity activity) {
        started = true;
    }

    /** The app left the foreground. */
    public void onAppStop(Activity activity) {
        started = false;
    }

    public boolean isAppStarted() {
        return started;
    }
}
