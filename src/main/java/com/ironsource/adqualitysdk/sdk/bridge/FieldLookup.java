package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The instance fields of a class and, when asked, its superclasses. */
public final class FieldLookup {
    /**
     * The declared instance fields of the class, then of its superclasses up to depth levels
     * (-1: all) when inherit is set; the walk stops at a class whose name is in stopAt.
     */
    public static Field[] getFields(Class type, boolean inherit, int depth, List<String> stopAt) {
        List<Field> fields = new ArrayList<>();
        int level = 0;
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass(), level++) {
            if (stopAt != null && stopAt.contains(c.getName()) || !inherit && level > 0 || depth >= 0 && level > depth) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    static List<Field> all(Class type, boolean inherit) {
        return Arrays.asList(getFields(type, inherit, -1, null));
    }
}
