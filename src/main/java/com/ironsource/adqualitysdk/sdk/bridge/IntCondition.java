package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An ordering test of two numbers or two strings, given the sign of their difference. Other values
 * do not compare and give false. The operators spell the test isPositive or matchesComparison;
 * each overrides one and the other hands on to it.
 */
public abstract class IntCondition extends BinaryNode {
    public IntCondition(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext functionContext) {
        Object lhs = getLhs().resolve(scope, functionContext).getValue();
        Object rhs = getRhs().resolve(scope, functionContext).getValue();
        if (lhs instanceof Number && rhs instanceof Number) {
            return new Variant(matchesComparison(compare((Number) lhs, (Number) rhs)));
        }
        if (lhs instanceof String && rhs instanceof String) {
            return new Variant(matchesComparison(Integer.signum(((String) lhs).compareTo((String) rhs))));
        }
        return new Variant(Boolean.FALSE);
    }

    static int compare(Number lhs, Number rhs) {
        if (lhs instanceof Double || rhs instanceof Double || lhs instanceof Float || rhs instanceof Float
                || lhs instanceof java.math.BigDecimal || rhs instanceof java.math.BigDecimal) {
            return Double.compare(lhs.doubleValue(), rhs.doubleValue());
        }
        return Long.compare(lhs.longValue(), rhs.longValue());
    }

    boolean isPositive(int diff) {
        return matchesComparison(diff);
    }

    boolean matchesComparison(int diff) {
        return isPositive(diff);
    }
}
