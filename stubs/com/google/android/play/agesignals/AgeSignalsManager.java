// Stand-in for Google Play Age Signals (not served as a jar). The answer comes from system
// properties (the start's `set KEY VALUE`):
//   agesignals.error      an error code: the check fails with it (no answer otherwise)
//   agesignals.status     VERIFIED (default), SUPERVISED, SUPERVISED_APPROVAL_PENDING,
//                         SUPERVISED_APPROVAL_DENIED, UNKNOWN, or none (no status)
//   agesignals.ageLower   agesignals.ageUpper   the range (default 18 and none when VERIFIED)
//   agesignals.installId  agesignals.approvalDate (epoch ms)
//   agesignals.delay      milliseconds (main looper clock) before the answer comes
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AgeSignalsManager {
    private static final List<String> STATUSES =
            Arrays.asList("VERIFIED", "SUPERVISED", "SUPERVISED_APPROVAL_PENDING", "SUPERVISED_APPROVAL_DENIED", "UNKNOWN");

    AgeSignalsManager() {
    }

    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        long delay = Long.parseLong(System.getProperty("agesignals.delay", "0"));
        String error = System.getProperty("agesignals.error", "");
        if (!error.isEmpty()) {
            return new Task<>(null, new AgeSignalsException(Integer.parseInt(error)), delay);
        }
        String status = System.getProperty("agesignals.status", "VERIFIED");
        Integer code = status.equalsIgnoreCase("none") ? null : STATUSES.indexOf(status.toUpperCase());
        if (code != null && code < 0) code = Integer.parseInt(status);
        Integer lower = integer("agesignals.ageLower", code != null && code == 0 ? 18 : null);
        Integer upper = integer("agesignals.ageUpper", null);
        Long approval = System.getProperty("agesignals.approvalDate") == null ? null : Long.parseLong(System.getProperty("agesignals.approvalDate"));
        AgeSignalsResult result = new AgeSignalsResult(code, System.getProperty("agesignals.installId"), lower, upper,
                approval == null ? null : new Date(approval));
        return new Task<>(result, null, delay);
    }

    private static Integer integer(String key, Integer def) {
        String value = System.getProperty(key);
        return value == null || value.isEmpty() ? def : Integer.valueOf(value);
    }
}
