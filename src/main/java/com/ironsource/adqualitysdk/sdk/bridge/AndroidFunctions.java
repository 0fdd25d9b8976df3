/*
 * Exposes Android operations to a caller that passes every argument packed positionally in a
 * List<Object>. Each method pulls typed values out with getArg from FunctionBase and forwards them
 * to BroadcastReflector, VideoViewHelper or SdkUtils. Methods that only cause an effect return
 * null so they share the Object-returning shape; getElapsedTime takes no list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class AndroidFunctions extends FunctionBase {

    public static Object getBroadcastManager(List<Object> list) {
        return BroadcastReflector.getInstance(getArg(list, 0, Context.class));
    }

    /**
     * Arguments are positional: 0 is the Context, 1 the receiver, 2 the filter. A wrong type in
     * any slot throws ClassCastException from getArg before registration happens.
     */
    public static Object registerReceiver(List<Object> list) {
        Context context = getArg(list, 0, Context.class);
        BroadcastReceiver receiver = getArg(list, 1, BroadcastReceiver.class);
        IntentFilter filter = getArg(list, 2, IntentFilter.class);
        BroadcastReflector.registerReceiver(BroadcastReflector.getInstance(context), receiver, filter);
        return null;
    }

    public static Object unregisterReceiver(List<Object> list) {
        Context context = getArg(list, 0, Context.class);
        BroadcastReceiver receiver = getArg(list, 1, BroadcastReceiver.class);
        BroadcastReflector.unregisterReceiver(BroadcastReflector.getInstance(context), receiver);
        return null;
    }

    public static Object getPairFirst(List<Object> list) {
        // A null Pair at position 0 passes getArg and then fails on the field access with
        // NullPointerException.
        return getArg(list, 0, Pair.class).first;
    }

    public static Object getPairSecond(List<Object> list) {
        return getArg(list, 0, Pair.class).second;
    }

    public static Object getVideoViewState(List<Object> list) {
        return VideoViewHelper.getState(getArg(list, 0, VideoView.class));
    }

    public static long getElapsedTime() {
        return SdkUtils.getElapsedRealtime();
    }
}
