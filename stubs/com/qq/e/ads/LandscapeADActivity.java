// Stand-in for Tencent GDT (not served as a jar): an activity of the SDK.
package com.qq.e.ads;

import android.app.Activity;

public class LandscapeADActivity extends Activity {
}
