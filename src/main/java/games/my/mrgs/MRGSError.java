/*
 * Holds an immutable error of domain, code and text, each set once in a constructor; toString
 * shows all three for logs, for example MRGSError{domain=games.my.mrgs, code=5, text=Timeout}.
 */
package games.my.mrgs;

/**
 * An error reported to the game: a domain, a code and a text.
 */
public class MRGSError {
    public static final String MRGS_DOMAIN = "games.my.mrgs";

    private final String domain;
    private final int errorCode;
    private final String errorText;

    /**
     * An error made without a domain falls under the SDK's own domain, MRGS_DOMAIN.
     */
    public MRGSError(int errorCode, String errorText) {
        this(MRGS_DOMAIN, errorCode, errorText);
    }

    public MRGSError(String domain, int errorCode, String errorText) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getDomain() {
        return domain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString() {
        return "MRGSError{domain=" + domain + ", code=" + errorCode + ", text=" + errorText + "}";
    }
}
