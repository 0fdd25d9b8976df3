package games.my.mrgs.coppa;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.internal.CoppaIml;

/**
 * The COPPA age question, asked once before the agreement when the game turns the automatic COPPA
 * flow on.
 */
public abstract class MRGSCOPPA {
    private static volatile MRGSCOPPA instance;

    public static MRGSCOPPA getInstance() {
        if (instance == null) {
            synchronized (MRGSCOPPA.class) {
                if (instance == null) instance = new CoppaIml();
            }
        }
        return instance;
    }

    /** The user's answer. */
    public enum Result {
        ADULT,
        CHILD
    }

    public interface OnResultListener {
        /** Either a result or an error. */
        void onResult(Result result, MRGSError error);
    }

    public abstract void setUp(String appId, String appSecret);

    /** Asks the question unless it was answered before; the listener is called on the main thread. */
    public abstract void showCoppaFlowIfNeed(Activity activity, OnResultListener listener);
}
