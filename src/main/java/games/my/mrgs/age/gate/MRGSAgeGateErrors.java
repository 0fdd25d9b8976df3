/*
 * Pairs each age gate error with a fixed code and message, which the getters read. The codes run
 * from 4001 to 4003.
 */
package games.my.mrgs.age.gate;

/** The age gate's own errors (domain games.my.mrgs). */
public enum MRGSAgeGateErrors {
    SKIPPED(4001, "Age gate was skipped"),
    INVALID_PARAMS(4002, "Invalid params"),
    TIMEOUT_ERROR(4003, "Age range request timed out");

    private final int code;
    private final String message;

    MRGSAgeGateErrors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
