// Stand-in for Amazon Publisher Services (DTB/APS) (not served as a jar): the ad's web view.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;

public class DTBAdView extends View {
    public DTBAdView(Context context) {
        super(context);
    }
}
