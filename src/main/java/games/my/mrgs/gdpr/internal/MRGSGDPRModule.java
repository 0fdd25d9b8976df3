/*
 * Hooks the GDPR feature into the module lifecycle. It reports a fixed name, version and build,
 * and needs no setup in init. On each foreground start, it passes the call on to the GDPR
 * singleton.
 */
package games.my.mrgs.gdpr.internal;

import android.app.Activity;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;

import java.util.Map;

import org.json.JSONObject;

/**
 * The GDPR module in the service lifecycle: at each app start it sends the agreement statistics
 * that could not be sent before.
 */
final class MRGSGDPRModule extends MRGSLifecycleModule {

    MRGSGDPRModule() {
    }

    @Override
    public String getName() {
        return MRGSModules.GDPR.moduleName;
    }

    @Override
    public String getBuild() {
        return String.valueOf(11425);
    }

    @Override
    public String getVersion() {
        return "6.29.1";
    }

    @Override
    public boolean init(MRGService service, MRGServiceParams serviceParams, Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params, Map<String, JSONObject> jsonParams) {
        // The module reads no params, so it always reports that it is ready.
        return true;
    }

    @Override
    public void onAppStart(Activity activity) {
        // The base call sets the started flag that isAppStarted reports. The cast throws
        // ClassCastException if the MRGSGDPR instance is not a GDPR.
        super.onAppStart(activity);
        ((GDPR) MRGSGDPR.getInstance()).onAppStart();
    }
}
