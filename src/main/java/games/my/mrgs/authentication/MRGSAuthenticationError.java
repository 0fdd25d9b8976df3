package games.my.mrgs.authentication;

/**
 * Error codes of the sign-in networks.
 */
public enum MRGSAuthenticationError {
    API_ERROR(1),
    NOT_LOGGED_IN(2),
    NOT_SUPPORTED(3),
    NO_CONNECTION(4);

    public final int code;

    MRGSAuthenticationError(int code) {
        this.code = code;
    }
}
