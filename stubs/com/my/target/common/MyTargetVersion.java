// Stand-in for myTarget (not served as a jar): the SDK version, read reflectively.
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "5.22.1";

    private MyTargetVersion() {
    }
}
