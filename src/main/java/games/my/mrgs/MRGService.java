package games.my.mrgs;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.internal.MRGServiceImpl;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's entry point: the game starts it once with its params and the params of the modules it
 * uses; the modules that are present are then created and started.
 */
public abstract class MRGService {

    public static MRGService getInstance() {
        return MRGServiceImpl.getInstance();
    }

    public static Context getAppContext() {
        return MRGServiceImpl.getAppContextInternal();
    }

    public static void service(Context context, MRGServiceParams params) {
        service(context, params, Collections.emptyList());
    }

    public static void service(Context context, MRGServiceParams params, List<? extends MRGSModuleParams> moduleParams) {
        MRGServiceImpl.getInstance().init(context, params, moduleParams);
    }

    public abstract boolean isInitialized();

    /** True while one of the game's activities is started. */
    public abstract boolean isAppActive();

    public abstract Activity getCurrentActivity();

    public abstract MRGServiceParams getServiceParams();
}
