// Stand-in for Meta Audience Network (not served as a jar): the SDK version, read reflectively.
package com.facebook.ads.internal.settings;

import com.facebook.ads.BuildConfig;

public class AdSdkVersion {
    public static final String BUILD = BuildConfig.VERSION_NAME;
}
