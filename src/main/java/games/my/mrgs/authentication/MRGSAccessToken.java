package games.my.mrgs.authentication;

/**
 * A network's access token; the secret is the refresh token.
 */
public interface MRGSAccessToken {
    String getAccessToken();

    String getTokenSecret();

    /**
     * Unix time in seconds.
     */
    long getExpirationDate();
}
