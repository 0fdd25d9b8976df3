package games.my.mrgs.authentication.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAuthenticationError;

/**
 * The errors that the sign-in networks report.
 */
public final class AuthErrors {
    private AuthErrors() {
    }

    public static MRGSError apiError(String message) {
        return new MRGSError(MRGSAuthenticationError.API_ERROR.code, message == null ? "Unknown error" : message);
    }

    public static MRGSError notLoggedIn() {
        return new MRGSError(MRGSAuthenticationError.NOT_LOGGED_IN.code, "User is not logged in.");
    }

    public static MRGSError notSupported(String message) {
        return new MRGSError(MRGSAuthenticationError.NOT_SUPPORTED.code, message);
    }

    /**
     * The server could not be reached; a refresh that fails so keeps the session.
     */
    public static MRGSError noConnection(String message) {
        return new MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, message == null ? "No connection" : message);
    }
}
