// Stand-in for Meta Audience Network (not served as a jar): keeps the SDK's map of displayed views (the map a hook
// replaces).
package com.facebook.ads.internal;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class DisplayAdController {
    public static WeakHashMap<View, WeakReference<Object>> views = new WeakHashMap<>();
}
