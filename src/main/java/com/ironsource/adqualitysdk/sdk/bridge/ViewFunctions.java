/*
 * Wraps ViewFinder lookups for views, WebViews and activity content behind positional List<Object>
 * arguments.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class ViewFunctions extends FunctionBase {

    
    /**
     * The optional arguments are nested: type needs index 1, str needs index 2 and urls needs
     * index 3. Without index 1, type is -1; a missing later argument leaves str null or urls an
     * empty list. The result is the first WebView that ViewFinder finds in the activity.
     */
    public static WebView createWebView(List<Object> list) {
        Activity activity = getArg(list, 0, Activity.class);
        List<String> urls = new ArrayList<>();
        int type;
        String str = null;
        if (list.size() > 1) {
            type = getArg(list, 1, Integer.class).intValue();
            if (list.size() > 2) {
                str = getArg(list, 2, String.class);
                if (list.size() > 3) {
                    urls = getArg(list, 3, List.class);
                }
            }
        } else {
            type = -1;
        }
        return ViewFinder.findFirstView(activity, WebView.class, type, urls, str);
    }


    
    public static boolean isAttached(List<Object> list) {
        return ViewFinder.isVisibleOnScreen(getArg(list, 0, View.class));
    }


    
    /**
     * The third argument must be a Boolean because booleanValue is called on it. The cast to E is
     * unchecked, so a type mismatch only shows up where the caller uses the result.
     */
    public static <E extends View> E findViewByClass(List<Object> list) {
        return (E) ViewFinder.findFirstView(getArg(list, 0, View.class),
                getArg(list, 1, Class.class), getArg(list, 2, Boolean.class).booleanValue());
    }


    
    public static View getRootView(List<Object> list) {
        return ViewFinder.getContentView(getArg(list, 0, Activity.class));
    }

}
