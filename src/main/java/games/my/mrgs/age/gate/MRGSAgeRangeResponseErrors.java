package games.my.mrgs.age.gate;

/** Errors of the platform's age range answer that have no code of their own. */
public enum MRGSAgeRangeResponseErrors {
    UNKNOWN(-1000);

    private final int code;

    MRGSAgeRangeResponseErrors(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
