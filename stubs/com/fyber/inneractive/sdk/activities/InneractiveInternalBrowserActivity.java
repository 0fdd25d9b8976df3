// Stand-in for DT Exchange (Inneractive) (not served as a jar): the in-app browser activity.
package com.fyber.inneractive.sdk.activities;

import android.app.Activity;

public class InneractiveInternalBrowserActivity extends Activity {
    public interface InternalBrowserListener {
    }
}
