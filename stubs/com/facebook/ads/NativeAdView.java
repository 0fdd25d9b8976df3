// Stand-in for Meta Audience Network (not served as a jar): a type the adapters name only as a class literal.
package com.facebook.ads;

public class NativeAdView {
}
