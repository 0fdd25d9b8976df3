// Stand-in for Unity Ads (not served as a jar): the SDK's full-screen activity.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
