package games.my.mrgs.internal.integration;

import games.my.mrgs.MRGSMap;

/** The integration-check request that modules add their parameters to. */
public final class CheckIntegrationRequest {
    private final MRGSMap postParams = new MRGSMap();

    public void addPostParam(String key, String value) {
        if (key != null && value != null) postParams.put(key, value);
    }

    public MRGSMap getPostParams() {
        return postParams;
    }
}
