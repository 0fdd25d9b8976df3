package com.ironsource.adqualitysdk.sdk.i;

// Scratch state shared by the string decoders of this package (plain state, no key data).
final class n {
    static final Object ﾇ = new Object();
    static int ﻛ;
}
