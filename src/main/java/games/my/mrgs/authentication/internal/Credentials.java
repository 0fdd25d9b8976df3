/*
 * Mutable outcome of a login, filled through setters after construction.
 * MyGamesBackend.parseCredentials sets the token, and sets the user and the user id only when the
 * answer has userData, so getUser can return null. Only the network id is fixed at construction.
 */
package games.my.mrgs.authentication.internal;

import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSUser;

/**
 * The outcome of a login: the network, its token, the user and the user's id.
 */
public final class Credentials implements MRGSCredentials {
    private final String socialId;
    private MRGSAccessToken accessToken;
    private MRGSUser user;
    /**
     * Set apart from user and has no getter here; toString is its only reader.
     */
    private String userId;

    public Credentials(String socialId) {
        this.socialId = socialId;
    }

    @Override
    public MRGSAccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(MRGSAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public MRGSUser getUser() {
        return user;
    }

    public void setUser(MRGSUser user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The nested user and token print through their own toString, which leaves out profile
        // names and token strings.
        return "Credentials{socialId=" + socialId + ", userId=" + userId + ", user=" + user + ", accessToken=" + accessToken + "}";
    }
}
