package games.my.mrgs.authentication;

/**
 * What a login gives: the token and the user.
 */
public interface MRGSCredentials {
    MRGSAccessToken getAccessToken();

    MRGSUser getUser();
}
