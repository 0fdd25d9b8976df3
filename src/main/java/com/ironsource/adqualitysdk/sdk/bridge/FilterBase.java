package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/** The member tests shared by the reflection filters: modifiers and how far up to look. */
public class FilterBase {
    int requiredModifiers;
    int excludedModifiers;
    boolean inherit;
    int inheritDepth;

    protected void reset() {
        requiredModifiers = 0;
        excludedModifiers = 0;
        inherit = false;
        inheritDepth = -1;
    }

    public final boolean isInherit() {
        return inherit;
    }

    public final int getInheritDepth() {
        return inheritDepth;
    }

    public final int getRequiredModifiers() {
        return requiredModifiers;
    }

    public final int getExcludedModifiers() {
        return excludedModifiers;
    }

    /** Base of the script-side builders of the filters. */
    public static class FilterBuilderBase {
        protected static <T> T getArgument(List<Object> args, int position, Class<T> type) {
            return FunctionBase.getArg(args, position, type);
        }
    }
}
