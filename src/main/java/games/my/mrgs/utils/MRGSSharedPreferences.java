package games.my.mrgs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;

public final class MRGSSharedPreferences {
    private MRGSSharedPreferences() {
    }

    /** The app's private preferences file of that name. */
    public static SharedPreferences newInstance(String name) {
        Context context = MRGService.getAppContext();
        if (context == null) throw new IllegalStateException("MRGService has no context yet");
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
