// Stand-in for Presage (the legacy Ogury SDK) (not served as a jar): the SDK's full-screen activity.
package io.presage.interstitial;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
