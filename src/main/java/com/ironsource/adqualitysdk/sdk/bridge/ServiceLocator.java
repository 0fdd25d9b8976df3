package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The reflective field services of the SDK: fields by type or name, static field values, the
 * search of an object's fields with a test, and the values of a data object for a list of keys.
 * Every accessor hands out the one service.
 */
public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final Fields fields = new Fields();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static ServiceLocator instance() {
        return instance;
    }

    public final Fields getReflector() {
        return fields;
    }

    public final Fields getFieldLookup() {
        return fields;
    }

    public final Fields getReflection() {
        return fields;
    }

    public final Fields getReflectFunctions() {
        return fields;
    }

    public final Fields getDataProvider() {
        return fields;
    }

    public final Fields lookup() {
        return fields;
    }

    /** Nothing is loaded lazily: the services are ready once the locator exists. */
    public final void ensureLoaded() {
    }

    public static final class Fields {
        /** The first field of the class (or its superclasses) of the given type, made accessible. */
        public final Field getField(Class owner, Class type) {
            return lookupFieldByType(owner, type);
        }

        /** The value of the class's static field of that name, or null. */
        public final <T> T getField(Class owner, String name) {
            return getFieldValue(owner, name);
        }

        @SuppressWarnings("unchecked")
        public final <T> T getFieldValue(Class owner, String name) {
            Field field = lookupFieldByName(owner, name);
            try {
                return field != null ? (T) field.get(null) : null;
            } catch (IllegalAccessException | NullPointerException e) {
                return null;
            }
        }

        /**
         * The first field that the provider gives for the object whose value passes the test;
         * fields named in the preferred names are tried first; null when none passes.
         */
        public final <E> MethodCall<E> lookup(Object target, Matcher matcher, FieldProvider provider, List<String> preferred,
                                              int limit) {
            List<Field> ordered = new ArrayList<>();
            for (Field field : provider.getFields(target)) {
                if (preferred != null && preferred.contains(field.getName())) {
                    ordered.add(0, field);
                } else {
                    ordered.add(field);
                }
            }
            int tried = 0;
            for (Field field : ordered) {
                if (limit > 0 && tried++ >= limit) {
                    break;
                }
                try {
                    field.setAccessible(true);
                    MethodCall<E> call = new MethodCall<>(target, field, (E) field.get(target));
                    if (matcher.matches(call)) {
                        return call;
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // an unreadable field is passed over
                }
            }
            return null;
        }

        /** The string values of the data object (a JSON object or a map) for the keys, at most count. */
        public final List<String> fetchList(Object source, List keys, int count) {
            List<String> values = new ArrayList<>();
            for (Object key : keys) {
                if (count >= 0 && values.size() >= count) {
                    break;
                }
                Object value = source instanceof JSONObject ? ((JSONObject) source).opt(String.valueOf(key))
                        : source instanceof Map ? ((Map) source).get(key) : null;
                if (value != null) {
                    values.add(String.valueOf(value));
                }
            }
            return values;
        }

        public final Field lookupField(Class owner, FieldQuery query) {
            List<Field> found = lookupFields(owner, query);
            return found.isEmpty() ? null : found.get(0);
        }

        public final List<Field> lookupFields(Class owner, FieldQuery query) {
            List<Field> found = new ArrayList<>();
            for (Class c = owner; c != null; c = query.isInherit() ? c.getSuperclass() : null) {
                for (Field field : c.getDeclaredFields()) {
                    if (query.matches(field)) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            return found;
        }

        public final Field[] getDeclaredFields(Class owner, boolean inherit, int depth, List<String> stopAt) {
            return FieldLookup.getFields(owner, inherit, depth, stopAt);
        }

        public final Field lookupFieldByType(Class owner, Class type) {
            return lookupField(owner, new FieldQuery.Builder().type(type, true).build());
        }

        public final Field lookupFieldByName(Class owner, String name) {
            return lookupField(owner, new FieldQuery.Builder().name(name).build());
        }

        public final FieldQuery.Builder newBuilder() {
            return new FieldQuery.Builder();
        }
    }
}
