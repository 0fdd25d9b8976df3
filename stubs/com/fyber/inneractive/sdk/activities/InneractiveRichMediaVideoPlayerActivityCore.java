// Stand-in for DT Exchange (Inneractive) (not served as a jar): the video player activity.
package com.fyber.inneractive.sdk.activities;

import android.app.Activity;

public class InneractiveRichMediaVideoPlayerActivityCore extends Activity {
}
