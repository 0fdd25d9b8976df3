package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The statements that have no node of their own: an expression statement, return and break. A
 * return sets the result's return flag, a break its break flag.
 */
final class StatementStep extends Evaluator {
    static final int EXPRESSION = 0;
    static final int RETURN = 1;
    static final int BREAK = 2;

    private final int kind;
    private final Expression expression;

    StatementStep(int kind, Expression expression) {
        this.kind = kind;
        this.expression = expression;
    }

    @Override
    public final Variant execute(Scope scope, FunctionContext functionContext) {
        Object value = expression != null ? expression.resolve(scope, functionContext).getValue() : null;
        Variant result = new Variant(value);
        if (kind == RETURN) {
            result.setEnabled(true);
        } else if (kind == BREAK) {
            result.force();
        }
        return result;
    }
}
