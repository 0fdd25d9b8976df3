package com.ironsource.adqualitysdk.sdk.i;

/** Whether a string is given and within a length limit. */
final class kf {
    static boolean ｋ(String value, int maxLength) {
        return value != null && !value.isEmpty() && value.length() <= maxLength;
    }
}
