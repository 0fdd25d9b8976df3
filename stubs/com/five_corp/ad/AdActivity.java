// Stand-in for Five (LINE Ads Network) (not served as a jar): the SDK's full-screen activity.
package com.five_corp.ad;

import android.app.Activity;

public class AdActivity extends Activity {
}
