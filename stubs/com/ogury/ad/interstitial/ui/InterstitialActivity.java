// Stand-in for Ogury (not served as a jar): the SDK's full-screen activity.
package com.ogury.ad.interstitial.ui;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
