package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A script function: its parameter names and its body. A call binds the arguments to the
 * parameters in a new scope under the given one; missing arguments are null. The result is the
 * value of the body's return, or null.
 */
public final class Definition {
    private final String name;
    private final List<String> params;
    private final ChainHandler body;

    public Definition(String name, List<String> params, ChainHandler body) {
        this.name = name;
        this.params = params;
        this.body = body;
    }

    public final String getName() {
        return name;
    }

    public final Variant evaluate(Scope scope, FunctionContext functionContext, List<Object> args) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < params.size(); i++) {
            values.put(params.get(i), i < args.size() ? args.get(i) : null);
        }
        Variant result = body.execute(new Scope(values, scope), functionContext);
        return new Variant(result.getEnabled() ? result.getValue() : null);
    }

    @Override
    public final String toString() {
        return "function " + name + params;
    }
}
