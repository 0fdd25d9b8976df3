// Stand-in for maio (v1 API) (not served as a jar): the SDK's HTML ad activity.
package jp.maio.sdk.android;

import android.app.Activity;

public class HtmlBasedAdActivity extends Activity {
}
