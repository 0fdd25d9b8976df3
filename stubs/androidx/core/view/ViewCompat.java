// Stand-in for androidx.core's ViewCompat (served only as an AAR): hands on to the Android framework.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
