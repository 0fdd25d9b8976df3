// Stand-in for Yandex Mobile Ads (not served as a jar): a type the adapters name only as a class literal.
package com.yandex.mobile.ads.common;

public enum AdType {
}
