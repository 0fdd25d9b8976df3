// Stand-in for Meta Audience Network (not served as a jar): the SDK's full-screen activity.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
