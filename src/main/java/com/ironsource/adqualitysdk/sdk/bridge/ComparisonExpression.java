package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Equality of two values: numbers by value (the sign of their difference), strings by content,
 * anything else by reference. The operators spell each test in one of two ways; each overrides one
 * and the other hands on to it.
 */
public abstract class ComparisonExpression extends BinaryNode {
    public ComparisonExpression(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext functionContext) {
        Object lhs = getLhs().resolve(scope, functionContext).getValue();
        Object rhs = getRhs().resolve(scope, functionContext).getValue();
        if (lhs instanceof Number && rhs instanceof Number) {
            return new Variant(matchesComparison(IntCondition.compare((Number) lhs, (Number) rhs)));
        }
        if (lhs instanceof String && rhs instanceof String) {
            return new Variant(matchesStrings((String) lhs, (String) rhs));
        }
        return new Variant(matchesReferences(lhs, rhs));
    }

    boolean isZero(int diff) {
        return matchesComparison(diff);
    }

    boolean matchesComparison(int diff) {
        return isZero(diff);
    }

    boolean equalStrings(String lhs, String rhs) {
        return matchesStrings(lhs, rhs);
    }

    boolean matchesStrings(String lhs, String rhs) {
        return equalStrings(lhs, rhs);
    }

    boolean equalObjects(Object lhs, Object rhs) {
        return matchesReferences(lhs, rhs);
    }

    boolean matchesReferences(Object lhs, Object rhs) {
        return equalObjects(lhs, rhs);
    }
}
