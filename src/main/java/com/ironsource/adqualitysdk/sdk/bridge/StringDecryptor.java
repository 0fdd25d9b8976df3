package com.ironsource.adqualitysdk.sdk.bridge;

// Keys of the report JSON. Their values are hidden strings of the SDK and are not given here: plain state, unset.
public final class StringDecryptor {
    public static String KEY_APP_KEY;
    public static String KEY_DATA;
    public static String KEY_IDS;
    public static String KEY_SESSION;
    public static String KEY_TITLE;
    public static String KEY_URL;
    public static String decodedExtraKey;
    public static String decodedString20;
    public static String decodedString21;
    public static String decodedString22;
    public static String decodedString23;
    public static String decodedString24;
    public static String decodedString25;
    public static String decodedString26;
    public static String decodedString27;
}
