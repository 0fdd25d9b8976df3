/*
 * Wraps the JSON answer of the integration check; a null answer becomes an empty object, for which
 * isSuccess is false.
 */
package games.my.mrgs.internal.integration;

import org.json.JSONObject;

/** The server's answer to the integration check. */
public final class CheckIntegrationResult {
    private final JSONObject originalResponse;

    public CheckIntegrationResult(JSONObject originalResponse) {
        this.originalResponse = originalResponse == null ? new JSONObject() : originalResponse;
    }

    public JSONObject getOriginalResponse() {
        return originalResponse;
    }

    public boolean isSuccess() {
        // A missing success key reads as false.
        return originalResponse.optBoolean("success", false);
    }
}
