/*
 * Evaluates one call node of the script language. An indexed read resolves the target and the
 * first argument, and element picks the item by container type. Any other call resolves the target
 * first and then each argument from left to right. It then dispatches on what is named: a held
 * Definition, a script function, the library bridge, another script context, a CommandHandler, a
 * ScriptObject, or else a public Java method found by reflection. Each result is wrapped in a new
 * Variant.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A call in a script: "name(args)" calls a function value held by a variable, else the script
 * function of that name, else the library function of that name; "target.name(args)" calls a
 * method of the target's value; "target[index]" reads an element of a list, array, map or JSON
 * value.
 */
final class CallExpression extends Expression {
    private final Expression target;
    private final String name;
    private final List<Expression> args;

    CallExpression(Expression target, String name, List<Expression> args, SecureToken token) {
        super(token);
        this.target = target;
        this.name = name;
        this.args = args;
    }

    final Expression getTarget() {
        return target;
    }

    final List<Expression> getArgs() {
        return args;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        // A null name marks the "target[index]" form. Only the first argument is used as the
        // index.
        if (name == null) {
            return new Variant(element(target.resolve(scope, functionContext).getValue(),
                    args.get(0).resolve(scope, functionContext).getValue()));
        }
        Object self = target != null ? target.resolve(scope, functionContext).getValue() : null;
        List<Object> values = new ArrayList<>();
        for (Expression arg : args) {
            values.add(arg.resolve(scope, functionContext).getValue());
        }
        if (target == null) {
            Object held = null;
            try {
                // scope.get throws IllegalArgumentException for a name that is not a variable.
                // That case falls through to a definition lookup, which covers script functions
                // and then library functions.
                held = scope.get(name);
            } catch (IllegalArgumentException e) {
                // not a variable: a script or library function
            }
            // A variable holding a Definition takes precedence over a script function with the
            // same name.
            Definition definition = held instanceof Definition ? (Definition) held : functionContext.findDefinition(name);
            if (definition != null) {
                // A Definition runs against the root scope of the calling context, not the
                // caller's local scope.
                return new Variant(definition.evaluate(functionContext.getRoot(), functionContext, values).getValue());
            }
            return new Variant(functionContext.getBridge().call(name, values, functionContext));
        }
        // Calling into another script context runs that context's own function with its own root,
        // so the callee sees its own variables.
        if (self instanceof FunctionContext) {
            FunctionContext other = (FunctionContext) self;
            Definition definition = other.findDefinition(name);
            if (definition == null) {
                throw new IllegalArgumentException(name);
            }
            return new Variant(definition.evaluate(other.getRoot(), other, values).getValue());
        }
        if (self instanceof CommandHandler) {
            return new Variant(((CommandHandler) self).invoke(name, values, functionContext));
        }
        if (self instanceof ScriptObject) {
            return new Variant(((ScriptObject) self).callMethod(name, values, functionContext));
        }
        if (self == null) {
            throw new NullPointerException(name);
        }
        // This is reached only for a plain non-null Java object. Failures differ by kind: a null
        // target gives NullPointerException and no matching method gives IllegalArgumentException,
        // both with the name as message.
        Method method = MethodArrays.findMethod(self, name, values);
        if (method == null) {
            throw new IllegalArgumentException(name);
        }
        try {
            // setAccessible allows methods of non-public classes to be called through the object.
            method.setAccessible(true);
            return new Variant(method.invoke(self, values.toArray()));
        } catch (Exception e) {
            // Any exception the invoked method throws, or any access error, comes out as
            // IllegalStateException with the method name.
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * For example, the JSONObject key 3 is looked up as "3", while a Map gets the index unchanged.
     * Every other container needs a Number index, and indexing "abc" with 1 gives "b". Arrays are
     * read by reflection, so primitive arrays come back boxed.
     */
    private static Object element(Object container, Object index) {
        if (container instanceof JSONObject) {
            return ((JSONObject) container).opt(String.valueOf(index));
        }
        if (container instanceof Map) {
            return ((Map) container).get(index);
        }
        int position = ((Number) index).intValue();
        if (container instanceof JSONArray) {
            return ((JSONArray) container).opt(position);
        }
        if (container instanceof List) {
            return ((List) container).get(position);
        }
        if (container instanceof String) {
            return String.valueOf(((String) container).charAt(position));
        }
        // Out-of-range positions throw here for lists, strings and arrays. JSONArray.opt instead
        // returns null.
        return java.lang.reflect.Array.get(container, position);
    }

    @Override
    public final String toString() {
        if (name == null) {
            return target + "[" + args.get(0) + "]";
        }
        return (target != null ? target + "." : "") + name + args;
    }
}
