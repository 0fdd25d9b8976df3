// Stand-in for the Amazon Appstore SDK (com.amazon.device.drm, not served here): the app's licence listener.
package com.amazon.device.drm;

import com.amazon.device.drm.model.LicenseResponse;

public interface LicensingListener {
    void onLicenseCommandResponse(LicenseResponse response);
}
