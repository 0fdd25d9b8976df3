package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/** A field found on an object: the object, the field and the value it held. */
public final class MethodCall<T> {
    private final Object target;
    private final Field field;
    private final T value;

    public MethodCall(Object target, Field field, T value) {
        this.target = target;
        this.field = field;
        this.value = value;
    }

    public final Field getMember() {
        return field;
    }

    public final Field getField() {
        return field;
    }

    public final Object getTarget() {
        return target;
    }

    public final T getValue() {
        return value;
    }
}
