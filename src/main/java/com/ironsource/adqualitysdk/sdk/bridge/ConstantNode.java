/*
 * Holds one fixed value in the expression tree. evaluate wraps that value in a new Variant on
 * every call without consulting the scope or the context. equals and hashCode both follow the held
 * value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class ConstantNode<T> extends Expression {

    private T value;

    public ConstantNode(T value, SecureToken token) {
        super(token);
        this.value = value;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        return new Variant(value);
    }

    @Override
    public String toString() {
        // A null value is rendered as "null" through string concatenation.
        return value + "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument or a different runtime class, including a subclass, is never equal.
        if ((o == null ? '\'' : '\r') == '\'' || getClass() != o.getClass()) return false;

        ConstantNode<?> that = (ConstantNode<?>) o;

        if (value != null ? value.equals(that.value)
                : that.value == null) return true;
        return false;
    }

    @Override
    public int hashCode() {
        boolean b = value == null;
        // A null value hashes to 0, which is consistent with equals treating two null values as
        // equal.
        return b ? 0 : value.hashCode();
    }
}
