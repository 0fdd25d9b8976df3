// Stand-in for Google Mobile Ads (not served as a jar): a type the adapters name only as a class literal.
package com.google.android.gms.ads;

public class MobileAds {
}
