// Stand-in for myTarget (not served as a jar): the SDK's full-screen activity.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
    public interface ActivityEngine {
    }
}
