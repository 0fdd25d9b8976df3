package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * A statement of a script. Its result carries the block flags of Variant (return, break, stop).
 * The statements spell their entry point evaluate or execute; each overrides one of the two and
 * the other hands on to it.
 */
public abstract class Evaluator {
    public Variant evaluate(Scope scope, FunctionContext functionContext) {
        return execute(scope, functionContext);
    }

    public Variant execute(Scope scope, FunctionContext functionContext) {
        return evaluate(scope, functionContext);
    }
}
