/*
 * Passes a view test straight to ViewFinder.matches with the same arguments, so its result is
 * exactly that call's result.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.bridge.ViewFinder;

import java.util.List;

/** This package's name for ViewFinder's view test. */
final class ki {
    static boolean ｋ(View view, Class viewType, String startWithClass, List<Integer> allowedViewIds, List<String> excluded) {
        return ViewFinder.matches(view, viewType, startWithClass, allowedViewIds, excluded);
    }
}
