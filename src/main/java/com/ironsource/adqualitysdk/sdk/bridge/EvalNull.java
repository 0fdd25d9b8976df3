package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Assignment of a value to a script variable ("name = value", also the initialiser of a
 * declaration). Its value is the value assigned.
 */
public final class EvalNull extends Expression {
    private final NamedVariable named;
    private final Expression value;

    public EvalNull(NamedVariable named, Expression value, SecureToken token) {
        super(token);
        this.named = named;
        this.value = value;
    }

    public final NamedVariable getNamed() {
        return named;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        Variant result = value.resolve(scope, functionContext);
        scope.set(named.getKey(), result.getValue());
        return new Variant(result.getValue());
    }

    @Override
    public final String toString() {
        return named + "=" + value;
    }
}
