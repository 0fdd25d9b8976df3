package com.ironsource.adqualitysdk.sdk.i;

// A key of the queue entries. Its value is a hidden string of the SDK and is not given here: plain state, unset.
final class ij {
    static String Ṿ;
}
