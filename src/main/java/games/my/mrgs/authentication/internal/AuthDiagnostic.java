package games.my.mrgs.authentication.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;

import org.json.JSONObject;

/**
 * What the integration check learns about MyGames sign-in: the settings found, whether it started,
 * and the server's verdict on the client id.
 */
public final class AuthDiagnostic {
    private MRGSMyGamesAuthParams params;
    private boolean initialized;

    public AuthDiagnostic() {
    }

    public synchronized void setParams(MRGSMyGamesAuthParams params) {
        this.params = params;
    }

    public synchronized void myGamesInitialized() {
        initialized = true;
    }

    /**
     * Logs the MyGames part of the check's answer ({"mygames": {"valid", "error"}}), if there is one.
     */
    public synchronized void onIntegrationResult(JSONObject response) {
        JSONObject result = response == null ? null : response.optJSONObject("mygames");
        String clientId = params == null ? null : params.getClientId();
        if (!initialized) {
            MRGSLog.error("MRGSMyGamesAuth integration: MyGames was not initialized (client id " + clientId + ")");
        } else if (result != null && !result.optBoolean("valid", true)) {
            MRGSLog.error("MRGSMyGamesAuth integration: client id " + clientId + " refused: " + result.optString("error"));
        } else {
            MRGSLog.d("MRGSMyGamesAuth integration: client id " + clientId + " ok");
        }
    }
}
