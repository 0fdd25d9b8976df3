// Stand-in for DT Exchange (Inneractive) (not served as a jar): the SDK's resource ids.
package com.fyber.inneractive.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int inneractive_webview_mraid = 0x7f0b0001;

        private id() {
        }
    }
}
