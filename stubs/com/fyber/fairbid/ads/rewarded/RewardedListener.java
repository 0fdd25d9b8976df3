// Stand-in for FairBid (not served as a jar): the rewarded listener the SDK calls.
package com.fyber.fairbid.ads.rewarded;

public interface RewardedListener {
}
