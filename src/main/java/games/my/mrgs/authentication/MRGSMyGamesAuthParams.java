package games.my.mrgs.authentication;

import games.my.mrgs.MRGSModuleParams;

/**
 * MyGames sign-in settings: the OAuth client id, the dev environment, and a host (a bare domain such as
 * "example.com", or a full URL of the OAuth endpoint).
 */
public final class MRGSMyGamesAuthParams implements MRGSModuleParams {
    private final String clientId;
    private boolean devEnvironment;
    private String host;

    private MRGSMyGamesAuthParams(String clientId) {
        this.clientId = clientId;
    }

    public static MRGSMyGamesAuthParams init(String clientId) {
        return new MRGSMyGamesAuthParams(clientId);
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isDevEnvironment() {
        return devEnvironment;
    }

    public void setDevEnvironment(boolean devEnvironment) {
        this.devEnvironment = devEnvironment;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
