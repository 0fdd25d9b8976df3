/*
 * Sets up the authentication module inside the service lifecycle. On init it looks up MyGames auth
 * params and, when present, builds a MyGamesImpl and installs it into the shared MRGSMyGames
 * wrapper. Later app-start and config-update callbacks forward to that same wrapper. The
 * integration-check hooks add the client id to outgoing requests and pass results to the auth
 * diagnostic, but only after init has stored params.
 */
package games.my.mrgs.authentication.internal;

import android.app.Activity;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;
import games.my.mrgs.internal.MRGSDefine;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.CheckIntegrationRequest;
import games.my.mrgs.internal.integration.CheckIntegrationResult;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.integration.OnIntegrationInterceptor;

import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as both the remote-config listener and the integration interceptor, so one object receives
 * config updates and integration-check traffic.
 */
final class MRGSAuthenticationModule extends MRGSLifecycleModule implements MRGSRemoteConfig.OnUpdateConfigListener, OnIntegrationInterceptor {
    private static final String KEY_MY_GAMES_CLIENT_ID = "mygames_client_id";

    /**
     * Stays null until initMyGames receives non-null params; both integration callbacks use null
     * to skip their work.
     */
    private MRGSMyGamesAuthParams myGamesAuthParams;

    MRGSAuthenticationModule() {
    }

    @Override
    public String getName() {
        return MRGSModules.AUTHENTICATION.moduleName;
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
    public String getVersionString() {
        // Joins the fixed literals as version:build, giving "6.29.1:11425".
        return getVersion() + ":" + getBuild();
    }

    @Override
    public boolean init(final MRGService service, MRGServiceParams serviceParams, final Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params, final Map<String, JSONObject> jsonParams) {
        MRGSIntegrationCheck.getDiagnosticInfo(AuthDiagnostic.class);
        // AuthUtils searches both the typed and the JSON parameter maps; a null result leaves
        // MyGames unconfigured, yet init still reports success.
        initMyGames(serviceParams, AuthUtils.findMyGamesParams(params, jsonParams));
        return true;
    }

    private void initMyGames(MRGServiceParams serviceParams, MRGSMyGamesAuthParams authParams) {
        // The diagnostic gets the params even when they are null.
        MRGSIntegrationCheck.getDiagnosticInfo(AuthDiagnostic.class).setParams(authParams);
        if (authParams != null) {
            myGamesAuthParams = authParams;
            MRGSIntegrationCheck.getDiagnosticInfo(AuthDiagnostic.class).setParams(authParams);
            final String applications = MRGSDefine.show_encript_string(MRGSDefine.PASTEBOARD_ENCRYPT_APPLICATIONS);
            // This cast holds because getInstance only ever creates a MyGamesWrapper.
            final MyGamesWrapper myGames = (MyGamesWrapper) MRGSMyGames.getInstance();
            final MyGamesImpl impl = new MyGamesImpl(serviceParams.getAppId(), applications, authParams);
            // Copies the brand-hiding flag already set on the wrapper onto the new implementation,
            // so a setting made before init is kept when the base is swapped in.
            impl.setHideBrandOccurrences(myGames.shouldHideBrandOccurrences());
            myGames.setBase(impl);
        }
    }

    @Override
    public void onAppStart(Activity activity) {
        super.onAppStart(activity);
        final MyGamesWrapper myGames = (MyGamesWrapper) MRGSMyGames.getInstance();
        // Forwarded to the wrapper whether or not init installed a base implementation.
        myGames.onAppStart();
    }

    @Override
    public void onConfigUpdated(MRGSConfig config) {
        final MyGamesWrapper myGames = (MyGamesWrapper) MRGSMyGames.getInstance();

        // The remote config decides whether the wrapper localises MyGames by the device locale.
        myGames.setLocalisationEnabled(config.shouldUseLocaleForMyGames());
    }

    @Override
    public void onInterceptRequest(CheckIntegrationRequest request) {
        if (myGamesAuthParams != null) {
            // Adds the configured client id to the integration-check POST body under
            // mygames_client_id.
            request.addPostParam(KEY_MY_GAMES_CLIENT_ID, myGamesAuthParams.getClientId());
        }
    }

    @Override
    public void onIntegrationResult(CheckIntegrationResult result) {
        if (myGamesAuthParams != null) {
            // Hands the raw response to the auth diagnostic, not the parsed result.
            MRGSIntegrationCheck.getDiagnosticInfo(AuthDiagnostic.class).onIntegrationResult(result.getOriginalResponse());
        }
    }
}
