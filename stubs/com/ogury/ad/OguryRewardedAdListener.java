// Stand-in for Ogury (not served as a jar): the rewarded listener.
package com.ogury.ad;

public interface OguryRewardedAdListener {
}
