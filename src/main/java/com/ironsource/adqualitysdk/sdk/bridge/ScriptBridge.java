/*
 * Resolves a name in three steps: first the built-ins log, report and context; then the first
 * public method of that name declared by a library class, searched in array order; otherwise it
 * throws an IllegalArgumentException. Library methods get their arguments by parameter type, not
 * by position, and failures come back as unchecked exceptions.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Binds the names that scripts call to the script library: the public methods of the library
 * classes, by method name, given the calling context and/or the argument list as their parameters
 * ask. Besides: log(values...) to the SDK's log, report(event, json) to the server, and context()
 * for the application's Context.
 */
public final class ScriptBridge {
    /**
     * Array order decides ties: a name declared in two of these classes resolves to the earlier
     * class.
     */
    private static final Class<?>[] LIBRARY = {AndroidFunctions.class, JsonFunctions.class, ListFunctions.class,
            StringFunctions.class, ReflectFunctions.class, ReflectionBridge.class, ViewFunctions.class};

    public final Object call(String name, List<Object> args, FunctionContext context) {
        switch (name) {
            case "log":
                StringBuilder sb = new StringBuilder();
                for (Object arg : args) {
                    // Values are joined with single spaces and null prints as "null", so the
                    // arguments [1, "a"] log "1 a".
                    sb.append(sb.length() > 0 ? " " : "").append(arg);
                }
                Logger.log(context.getTag(), sb.toString(), null);
                return null;
            case "report":
                context.getManager().getAnalytics().report((String) args.get(0), (JSONObject) args.get(1));
                return null;
            case "context":
                return context.getManager().getContext();
            default:
                break;
        }
        for (Class<?> library : LIBRARY) {
            for (Method method : library.getMethods()) {
                // The declaring-class test stops inherited public methods, such as those of
                // Object, from being callable by name.
                if (method.getName().equals(name) && method.getDeclaringClass() == library) {
                    return invoke(library, method, args, context);
                }
            }
        }
        throw new IllegalArgumentException("no function " + name);
    }

    private static Object invoke(Class<?> library, Method method, List<Object> args, FunctionContext context) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Every parameter that is not a FunctionContext receives the whole argument list, so a
            // method taking (FunctionContext, List) gets (context, args).
            values[i] = types[i] == FunctionContext.class ? context : args;
        }
        try {
            // Instance methods get a fresh instance from the no-argument constructor on each call,
            // so no state carries over from one call to the next.
            Object self = Modifier.isStatic(method.getModifiers()) ? null : library.getDeclaredConstructor().newInstance();
            return method.invoke(self, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The cause is unwrapped so the script sees the library's own RuntimeException;
            // checked exceptions and errors are wrapped in IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
