package com.ironsource.adqualitysdk.sdk.bridge;

// Keys of the report JSON. Their values are hidden strings of the SDK and are not given here: plain state, unset.
public final class JsonKeys {
    public static String STRIPPED_KEY;
    public static String TITLE;
    public static String URL;
    public static String DESCRIPTION;
    public static String AUTHOR;
    public static String SUMMARY;
    public static String IMAGE;
    public static String ICON;
    public static String LINK;
    public static String CATEGORY;
}
