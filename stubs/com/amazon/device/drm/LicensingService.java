// Stand-in for the Amazon Appstore SDK (com.amazon.device.drm, not served here): there is no Amazon
// Appstore on this device, so the licence check never passes as licensed (the answer, NOT_LICENSED,
// comes to the listener on the main looper) and the SDK runs in production mode.
package com.amazon.device.drm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.drm.model.AppstoreSDKModes;
import com.amazon.device.drm.model.LicenseResponse;

public final class LicensingService {
    private LicensingService() {
    }

    public static void verifyLicense(Context context, LicensingListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLicenseCommandResponse(new LicenseResponse(LicenseResponse.RequestStatus.NOT_LICENSED)));
    }

    public static String getAppstoreSDKMode() {
        return AppstoreSDKModes.PRODUCTION.name();
    }
}
