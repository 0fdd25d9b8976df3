// Stand-in for androidx.core's BundleCompat (served only as an AAR): hands on to the Android framework.
package androidx.core.os;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleCompat {
    private BundleCompat() {
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> T getParcelable(Bundle in, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return in.getParcelable(key, clazz);
        }
        Parcelable value = in.getParcelable(key);
        return clazz.isInstance(value) ? (T) value : null;
    }
}
