package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.bridge.TaskRunner;

/** Runs this package's tasks on the main thread. */
final class r {
    static void ﻐ(it task) {
        TaskRunner.runOnMainThread(task);
    }
}
