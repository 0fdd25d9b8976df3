/*
 * Public entry point for the MyGames sign-in API. The abstract class declares subscription,
 * network filtering, brand hiding, cached-session and hub options, and holds one lazily created
 * instance for the whole process. getInstance always returns a MyGamesWrapper, which the
 * authentication module later fills with a concrete implementation. Callers can therefore obtain
 * and configure the instance before module init runs.
 */
package games.my.mrgs.authentication.mygames;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import java.util.List;

public abstract class MRGSMyGames implements MRGSAuthentication {

    public static final String SOCIAL_ID = "mygames";

    public interface OnSubscriptionListener {
        void onSubscribed(MRGSCredentials credentials);
    }

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built wrapper.
     */
    private static volatile MRGSMyGames instance;
    public abstract void setOnSubscriptionListener(OnSubscriptionListener listener);
    public abstract void setExcludedNetworks(List<String> networks);
    public abstract void setPrimaryNetwork(String network);

    public abstract void setHideBrandOccurrences(boolean enabled);
    public abstract boolean shouldHideBrandOccurrences();
    public abstract void setIgnoreCachedSession(boolean ignore);
    public abstract boolean shouldIgnoreCachedSession();

    public abstract void subscribe(Activity activity, String social);
    public abstract void subscribe(Activity activity, String social, Consumer<MRGSError> callback);
    public abstract void subscribe(Activity activity);
    public abstract void subscribe(Activity activity, Consumer<MRGSError> callback);

    public static MRGSMyGames getInstance() {
        // Reads the volatile field once into a local, then checks it again under the class lock,
        // so concurrent first calls still create only one wrapper.
        MRGSMyGames localRef = instance;
        if (localRef == null) {
            synchronized (MRGSMyGames.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new MyGamesWrapper();
                }
            }
        }
        return localRef;
    }

    /**
     * The answer comes through the callback as a Boolean plus an error, not as a return value.
     */
    public abstract void isSubscribed(BiConsumer<Boolean, MRGSError> callback);
    public abstract void openHub();
    public abstract void openHub(MRGSMyGamesHubPage page);
}
