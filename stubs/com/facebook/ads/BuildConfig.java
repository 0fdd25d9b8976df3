// Stand-in for Meta Audience Network (not served as a jar): the SDK's build constants.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.18.0";
}
