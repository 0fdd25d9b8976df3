package com.ironsource.adqualitysdk.sdk;

/** Which id stands for the device in the SDK's reports. */
public enum ISAdQualityDeviceIdType {
    NONE, ANDROID_ID
}
