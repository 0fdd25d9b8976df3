package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * An arithmetic operator on two numbers. The operators spell their operation calculate or divide;
 * each overrides one of the two and the other hands on to it.
 */
public abstract class ArithmeticExpression extends BinaryNode {
    public ArithmeticExpression(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext functionContext) {
        Number lhs = getLhs().resolve(scope, functionContext).toNumber();
        Number rhs = getRhs().resolve(scope, functionContext).toNumber();
        if (lhs == null || rhs == null) {
            throw new ArithmeticException(getSymbol());
        }
        return new Variant(calculate(lhs, rhs));
    }

    public Number calculate(Number lhs, Number rhs) {
        return divide(lhs, rhs);
    }

    public Number divide(Number lhs, Number rhs) {
        return calculate(lhs, rhs);
    }
}
