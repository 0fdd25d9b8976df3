// Stand-in for InMobi (not served as a jar): a type the adapters name only as a class literal.
package com.inmobi.sdk;

public class InMobiSdk {
}
