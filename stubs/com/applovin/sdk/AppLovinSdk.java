// Stand-in for AppLovin (not served as a jar): a type the adapters name only as a class literal.
package com.applovin.sdk;

public class AppLovinSdk {
}
