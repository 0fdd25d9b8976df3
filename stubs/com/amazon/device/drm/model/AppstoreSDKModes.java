// Stand-in for the Amazon Appstore SDK (com.amazon.device.drm.model, not served here).
package com.amazon.device.drm.model;

public enum AppstoreSDKModes {
    PRODUCTION, SANDBOX
}
