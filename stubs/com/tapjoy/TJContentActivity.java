// Stand-in for Tapjoy (not served as a jar): an activity of the SDK.
package com.tapjoy;

import android.app.Activity;

public class TJContentActivity extends Activity {
}
