// Stand-in for Five (LINE Ads Network) (not served as a jar): the view-event listener.
package com.five_corp.ad;

public interface FiveAdViewEventListener {
}
