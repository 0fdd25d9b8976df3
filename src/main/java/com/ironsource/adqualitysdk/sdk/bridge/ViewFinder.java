/*
 * Searches an Android view hierarchy for views of a given class and collects them into a list the
 * caller supplies. Each candidate is checked against optional allowed ids, excluded class names
 * and a class-name prefix. The Activity entry points can first search below a view looked up by
 * id. They then climb from the content view to the top ViewGroup-linked ancestor and walk down
 * from there, while the View entry points walk down from the given root. The class also finds the
 * Activity behind a view by climbing ancestors and unwrapping ContextWrapper chains, and it tests
 * on-screen visibility with one shared scratch Rect.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewFinder {

    /**
     * Scratch rectangle shared by every call to isVisibleOnScreen, so its contents only reflect
     * the most recent view checked.
     */
    private static Rect tempRect = new Rect();

    public static View getContentView(Activity activity) {
        // findViewById returns null when the activity has no view with this id.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Returns the first match, or null. It checks the view with viewId and its subtree first,
     * unless viewId is -1, then the whole window hierarchy. Passing recursion as false only skips
     * the descendants of a match, and that case is never reached because firstOnly stops at the
     * first match.
     */
    @SuppressWarnings("unchecked")
    public static <E extends View> E findFirstView(Activity activity, Class<E> viewType, int viewId, List<String> excluded, String startWithClass) {
        List<E> result = new ArrayList<>();
        findViews(activity, viewType, viewId, startWithClass, true, false, null, excluded, result);

        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    /**
     * Collects every match in the window hierarchy, with no by-id root (-1) and no class-name
     * prefix.
     */
    @SuppressWarnings("unchecked")
    public static <E extends View> void findViews(Activity activity, Class<E> viewType, boolean recursion, List<Integer> allowedViewIds, List<String> excluded, List<E> result) {
        findViews(activity, viewType, -1, null, false, recursion, allowedViewIds, excluded, result);
    }

    /**
     * A rootViewId of -1 skips the by-id pass. The search then falls through to the full window
     * hierarchy, adding to the same result list.
     */
    @SuppressWarnings("unchecked")
    public static <E extends View> void findViews(Activity activity, Class<E> viewType, int rootViewId, String startWithClass, boolean firstOnly, boolean recursion, List<Integer> allowedViewIds, List<String> excluded, List<E> result) {
        // If rootViewId was provided, look for matching views in that view first.
        if (rootViewId != -1) {
            // If no view has this id, rootView is null. isInstance(null) is false and
            // collectMatchingViews ignores a non-ViewGroup, so the pass adds nothing.
            View rootView = activity.findViewById(rootViewId);

            // The by-id root is tested only against viewType. The allowed ids, excluded names and
            // prefix that matches applies to children are not checked here.
            if (viewType.isInstance(rootView)) {
                result.add((E) rootView);
                if (firstOnly) {
                    return;
                }
            }

            collectMatchingViews(rootView, viewType, startWithClass, firstOnly, recursion, allowedViewIds, excluded, result);
            // Returns early only when firstOnly is set and something has already been found, so
            // the window-wide pass runs only when needed.
            if (result.size() > 0 && firstOnly) {
                return;
            }
        }

        // Then search the hierarchy that contains the activity's content view.
        View rootView = activity.findViewById(android.R.id.content);
        // Skips the window-wide pass when the activity has no content view.
        if (rootView != null) {
            findViewsFromRoot(rootView, viewType, startWithClass, firstOnly, recursion, allowedViewIds, excluded, result);
        }
    }

    /**
     * Walks up to the topmost ancestor reachable through ViewGroup parents and searches from there.
     */
    private static <E extends View> void findViewsFromRoot(View root, Class<E> viewType, String startWithClass, boolean firstOnly, boolean recursion, List<Integer> allowedViewIds, List<String> excluded, List<E> result) {
        View curr = root;

        // Advance until a view with no parent or the parent is not a ViewGroup.
        while (curr.getParent() != null && curr.getParent() instanceof ViewGroup) {
            curr = (View) curr.getParent();
        }

        collectMatchingViews(curr, viewType, startWithClass, firstOnly, recursion, allowedViewIds, excluded, result);
    }

    /**
     * Returns the first match strictly below root; root itself is never tested, and the result is
     * null when nothing matches.
     */
    public static <E extends View> E findFirstView(View root, Class<E> viewType, boolean recursive) {
        List<E> result = new ArrayList<>();
        findViews(root, viewType, true, recursive, null, null, result);
        return result.isEmpty() ? null : result.get(0);
    }

    public static <E extends View> void findViews(View root, Class<E> viewType, boolean firstOnly, boolean recursive, List<Integer> allowedViewIds, List<String> excluded, List<E> result) {
        collectMatchingViews(root, viewType, null, firstOnly, recursive, allowedViewIds, excluded, result);
    }

    /**
     * Depth-first, pre-order walk over root's descendants; root itself is never added. A
     * non-matching child is always descended into. A matching child is added first, and its
     * subtree is searched only when recursion is true. For example, with viewType ViewGroup and
     * recursion false, a matching FrameLayout is added but its children are never visited.
     */
    public static <E extends View> void collectMatchingViews(View root, Class<E> viewType, String startWithClass, boolean firstOnly, boolean recursion, List<Integer> allowedViewIds, List<String> excluded, List<E> result) {
        // It's a viewgroup with children - iterate over all children.
        if (root instanceof ViewGroup) {
            // getChildCount is read on every pass, so the loop follows the current child count.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);

                // Non-matching children are always searched; matching ones only when recursion is requested.
                if (matches(child, viewType, startWithClass, allowedViewIds, excluded)) {
                    result.add((E) child);
                    // With firstOnly, the first match found in pre-order ends this call and every
                    // caller up the recursion.
                    if (firstOnly) {
                        return;
                    }
                    if (recursion) {
                        collectMatchingViews(child, viewType, startWithClass, firstOnly, recursion, allowedViewIds, excluded, result);
                    }
                } else {
                    collectMatchingViews(child, viewType, startWithClass, firstOnly, recursion, allowedViewIds, excluded, result);
                    // The check looks at the whole list, not just this subtree. The list may
                    // already hold views added earlier, for example by the rootViewId pass, so
                    // with firstOnly the walk stops as soon as the list is non-empty.
                    if (result != null && result.size() > 0 && firstOnly) {
                        return;
                    }
                }
            }
        }
    }


    /**
     * All four tests must hold. For example, with allowedViewIds [5] and startWithClass
     * "com.example", a view of the right type with id 5 and class com.example.AdView matches,
     * unless that exact class name is in excluded.
     */
    public static <E extends View> boolean matches(View view, Class<E> viewType, String startWithClass, List<Integer> allowedViewIds, List<String> excluded) {
        return viewType.isInstance(view) && (isNullOrEmpty(allowedViewIds) || allowedViewIds.contains(view.getId())) && !isExcluded(excluded, view)
                && (startWithClass == null || view.getClass().getName().startsWith(startWithClass));
    }

    private static boolean isNullOrEmpty(List<Integer> allowedViewIds) {
        // A null or empty list means "no id filter", so every id passes; it does not mean "no id
        // allowed".
        return allowedViewIds == null || allowedViewIds.isEmpty();
    }

    private static boolean isExcluded(List<String> excluded, View view) {
        // Only an exact runtime class name counts. Listing a superclass name does not exclude its
        // subclasses.
        return excluded != null && excluded.contains(view.getClass().getName());
    }

    /**
     * Climbs through every parent that is a View and returns the view itself when it has none. The
     * view must be non-null.
     */
    public static View findTopAncestor(View view) {
        View ancestor = view;
        while (ancestor.getParent() instanceof View) {
            ancestor = (View) ancestor.getParent();
        }
        return ancestor;
    }

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }

        // Walk up to the nearest ancestor with the content id, or to the topmost view.
        View topParentWithContentId = view;
        // Stops at the nearest ancestor whose id is android.R.id.content, or at the topmost View
        // ancestor if there is none. The view itself counts when it already has that id.
        while (topParentWithContentId.getId() != android.R.id.content && topParentWithContentId.getParent() instanceof View) {
            topParentWithContentId = (View) topParentWithContentId.getParent();
        }

        // The content view's context is used because the starting view may have been inflated with
        // a wrapped or non-Activity context.
        Context context = topParentWithContentId.getContext();
        // Iterate through the context to find the Activity host this view is attached to.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }

        // Fall back to a content view found below this view.
        if (view != null) {
            // findViewById also checks the view itself and searches its descendants. This covers
            // views that sit above the content view, such as the window's top view.
            View content = view.findViewById(android.R.id.content);
            if (content != null && content.getContext() instanceof Activity) {
                return (Activity) content.getContext();
            }
        }

        return null;
    }

    /**
     * Returns true when any part of the view is visible in screen coordinates;
     * getGlobalVisibleRect overwrites the shared rectangle with the visible region.
     */
    public static boolean isVisibleOnScreen(View view) {
        view.getHitRect(tempRect);
        return view.getGlobalVisibleRect(tempRect);
    }
}
