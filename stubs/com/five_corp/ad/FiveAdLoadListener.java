// Stand-in for Five (LINE Ads Network) (not served as a jar): the load listener.
package com.five_corp.ad;

public interface FiveAdLoadListener {
}
