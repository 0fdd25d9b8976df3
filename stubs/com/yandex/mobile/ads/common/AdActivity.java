// Stand-in for Yandex Mobile Ads (not served as a jar): the SDK's full-screen activity.
package com.yandex.mobile.ads.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
