package games.my.mrgs.age.gate;

import android.content.Context;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.age.gate.internal.AgeGateProvider;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * The user's age range from the store the game is built for (with a sandbox for testing), and the
 * legal status that follows from it.
 */
public abstract class MRGSAgeGate {

    /** The age gate of the platform the service was started for (Google Play when not started). */
    public static MRGSAgeGate getInstance() {
        MRGServiceParams params = MRGService.getInstance().getServiceParams();
        return getInstance(params != null ? params.getPlatform() : MRGSPlatform.ANDROID);
    }

    public static MRGSAgeGate getInstance(MRGSPlatform platform) {
        return AgeGateProvider.of(platform);
    }

    protected MRGSAgeGate() {
    }

    public abstract MRGSAgeGateConfig getConfig();

    public abstract void setUp(Context context, String projectId, String projectSecret);

    /** Gives either the response or an error, on the main thread. */
    public abstract void requestAgeRange(Context context, BiConsumer<MRGSAgeRangeResponse, MRGSError> callback);
}
