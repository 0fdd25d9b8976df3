package games.my.mrgs.ccpa;

import android.content.Context;

import games.my.mrgs.ccpa.internal.CCPA;

/**
 * The user's CCPA choice. A preference of 1 means the user asked that data not be shared with
 * outside SDKs; 0 means sharing is allowed.
 */
public interface MRGSCCPA {

    /** The instance, created on first use. */
    static MRGSCCPA getInstance(Context context) {
        synchronized (CCPAInstance.class) {
            if (CCPAInstance.instance == null) CCPAInstance.instance = new CCPA(context);
            return CCPAInstance.instance;
        }
    }

    /** The instance, or null before getInstance(Context) made it. */
    static MRGSCCPA getInstance() {
        return CCPAInstance.instance;
    }

    boolean isUnderCCPA();

    int getCCPAUserPreference();

    void setCCPAUserPreference(int preference);
}

final class CCPAInstance {
    static volatile MRGSCCPA instance;

    private CCPAInstance() {
    }
}
