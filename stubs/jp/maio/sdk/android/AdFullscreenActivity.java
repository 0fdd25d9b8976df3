// Stand-in for maio (v1 API) (not served as a jar): the SDK's full-screen activity.
package jp.maio.sdk.android;

import android.app.Activity;

public class AdFullscreenActivity extends Activity {
}
