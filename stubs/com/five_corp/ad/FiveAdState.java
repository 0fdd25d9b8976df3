// Stand-in for Five (LINE Ads Network) (not served as a jar): a type the adapters name only as a class literal.
package com.five_corp.ad;

public enum FiveAdState {
}
