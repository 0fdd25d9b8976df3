// Stand-in for Five (LINE Ads Network) (not served as a jar): the legacy listener.
package com.five_corp.ad;

public interface FiveAdListener {
}
