package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level of script variables. A lookup walks up through the parents; a name declared here
 * shadows the same name further up.
 */
public final class Scope {
    private final Map<String, Object> values;
    private final Scope parent;

    public Scope(Scope parent) {
        this(new HashMap<String, Object>(), parent);
    }

    public Scope(Map<String, Object> values, Scope parent) {
        this.values = values;
        this.parent = parent;
    }

    /** The value of the nearest declaration of the name; throws when no level declares it. */
    public final Object get(String name) {
        Scope scope = find(name);
        if (scope == null) {
            throw new IllegalArgumentException(name);
        }
        return scope.values.get(name);
    }

    /** Declares the names at this level, each with no value yet. */
    public final void push(List<String> names) {
        for (String name : names) {
            values.put(name, null);
        }
    }

    /** Sets the nearest declaration of the name, or declares it at this level when none has it. */
    public final void set(String name, Object value) {
        Scope scope = find(name);
        (scope != null ? scope : this).values.put(name, value);
    }

    private Scope find(String name) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope;
            }
        }
        return null;
    }
}
