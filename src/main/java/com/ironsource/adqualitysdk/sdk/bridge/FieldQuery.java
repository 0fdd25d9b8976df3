package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/** Which fields a script looks for: by name, by type (exact or assignable) and up the classes or not. */
public final class FieldQuery {
    private String name;
    private Class type;
    private boolean exactType = true;
    private boolean inherit = true;

    final boolean isInherit() {
        return inherit;
    }

    final boolean matches(Field field) {
        if (name != null && !name.equals(field.getName())) {
            return false;
        }
        if (type != null) {
            return exactType ? type.equals(field.getType()) : type.isAssignableFrom(field.getType());
        }
        return true;
    }

    /** The script-side builder of a query. */
    public static final class Builder {
        private final FieldQuery query = new FieldQuery();

        public final Builder name(String name) {
            query.name = name;
            return this;
        }

        public final Builder type(Class type, boolean exact) {
            query.type = type;
            query.exactType = exact;
            return this;
        }

        public final Builder inherit(boolean inherit) {
            query.inherit = inherit;
            return this;
        }

        public final FieldQuery build() {
            return query;
        }
    }
}
