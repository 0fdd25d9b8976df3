// Stand-in for Google Play Age Signals (not served as a jar): the manager's answer comes from the
// start's settings (see AgeSignalsManager).
package com.google.android.play.agesignals;

import android.content.Context;

public final class AgeSignalsManagerFactory {
    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager();
    }
}
