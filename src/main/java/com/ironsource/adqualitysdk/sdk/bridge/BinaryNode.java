/*
 * Exposes the left and right operands of BinaryExpression as lhs and rhs through final getters.
 * Subclasses supply only getSymbol and their evaluation.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** An operator with two operands and a symbol. */
public abstract class BinaryNode extends BinaryExpression {
    public BinaryNode(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    public final Expression getLhs() {
        return getLeft();
    }

    public final Expression getRhs() {
        return getRight();
    }

    public abstract String getSymbol();
}
