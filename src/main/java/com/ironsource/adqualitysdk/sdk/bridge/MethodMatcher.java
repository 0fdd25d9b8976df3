/*
 * Decides whether an intercepted method call should be handled, using an optional type test
 * followed by an optional script condition. The Builder fills in both parts, and matches()
 * requires both to pass. A missing part counts as passed, so a matcher built with nothing set
 * accepts every call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class MethodMatcher {

    private TypeMatcher matcher;
    private Definition chain;

    public final boolean matches(MethodCall call, Scope scope, FunctionContext context, List<Object> params) {
        if (matcher != null && !matcher.matches(call)) {
            return false;
        }

        if (chain != null) {
            // Works on a copy, so inserting the call at index 0 does not change the caller's
            // params list. The condition receives the call first, followed by the original
            // parameters.
            List<Object> args = new ArrayList<>(params);

            args.add(0, call);
            return chain.evaluate(scope, context, args).toBoolean();
        }
        return true;
    }

    public static final class Builder {

        /**
         * build() hands out this same instance, so calling setters after build() still changes the
         * matcher that was returned.
         */
        private MethodMatcher matcher = new MethodMatcher();

        /**
         * The three type setters all write the same field, so only the last one called takes
         * effect.
         */
        public final Builder exactType(Class type) {
            matcher.matcher = new ExactTypeMatcher(type);
            return this;
        }

        public final Builder instanceOf(Class type) {
            matcher.matcher = new InstanceMatcher(type);
            return this;
        }

        public final Builder assignableFrom(Class type) {
            matcher.matcher = new AssignableTypeMatcher(type);
            return this;
        }

        public final Builder chain(Definition chain) {
            matcher.chain = chain;
            return this;
        }

        public final MethodMatcher build() {
            return matcher;
        }

    }

    abstract static class TypeMatcher {

        private Class type;

        TypeMatcher(Class type) {
            this.type = type;
        }

        final Class getType() {
            return type;
        }

        abstract boolean matches(MethodCall call);

    }

    static final class ExactTypeMatcher extends TypeMatcher {

        ExactTypeMatcher(Class type) {
            super(type);
        }

        @Override
        public final boolean matches(MethodCall call) {
            // Requires the member's type to be the same Class object; subtypes do not match.
            return getType().equals(call.getMember().getType());
        }

    }

    static final class InstanceMatcher extends TypeMatcher {

        InstanceMatcher(Class type) {
            super(type);
        }

        @Override
        final boolean matches(MethodCall call) {
            // Checks the runtime target object rather than the member's declared type. A null
            // target never matches, because isInstance(null) returns false.
            return getType().isInstance(call.getTarget());
        }

    }

    static final class AssignableTypeMatcher extends TypeMatcher {

        AssignableTypeMatcher(Class type) {
            super(type);
        }

        @Override
        public final boolean matches(MethodCall call) {
            // Also accepts member types that are subtypes of the configured type. For example, a
            // configured Object.class matches every member type.
            return getType().isAssignableFrom(call.getMember().getType());
        }

    }

}
