// Stand-in for Google Play Age Signals (not served as a jar): a failed check with its error code
// (e.g. -1 API not available, -2 Play Store not found, -3 network error, -6 Play Store outdated).
package com.google.android.play.agesignals;

import com.google.android.gms.common.api.ApiException;

public class AgeSignalsException extends ApiException {
    public AgeSignalsException(int errorCode) {
        super(errorCode);
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
