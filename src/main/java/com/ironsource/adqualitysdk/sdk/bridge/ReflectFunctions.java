/*
 * Exposes reflective field lookup to the bridge. Each method reads a target class or object plus a
 * query or type from its positional arguments and delegates to the lookup service from
 * ServiceLocator. A Class argument is searched directly, while another object is searched through
 * its runtime class. getQueryBuilder hands out a fresh FieldQuery.Builder from which callers build
 * the queries the other methods accept.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectFunctions extends FunctionBase {

    public static Field getField(List<Object> list) {
        Class cls = getArg(list, 0, Class.class);
        FieldQuery fieldQuery = getArg(list, 1, FieldQuery.class);
        return ServiceLocator.instance().lookup().lookupField(cls, fieldQuery);
    }

    public static List<Field> getFields(List<Object> list) {
        boolean z = false;
        Class cls;
        FieldQuery fieldQuery;
        // A Class with a query at position 1 returns the matching fields, and a Class alone falls
        // through to the empty list. Any other object lists its runtime class's declared fields,
        // passing the optional boolean at position 1, which defaults to false. A null result also
        // becomes an empty list.
        if (list.get(0) instanceof Class) {
            if (list.size() > 1) {
                cls = getArg(list, 0, Class.class);
                fieldQuery = getArg(list, 1, FieldQuery.class);
                return ServiceLocator.instance().lookup().lookupFields(cls, fieldQuery);
            }
        } else {
            Object arg = getArg(list, 0, Object.class);
            if (list.size() > 1) {
                z = getArg(list, 1, Boolean.class).booleanValue();
            }
            Field[] declaredFields = ServiceLocator.instance().lookup().getDeclaredFields(arg.getClass(), z, -1, null);
            if (declaredFields != null) {
                return Arrays.asList(declaredFields);
            }
        }
        return new ArrayList();
    }

    public static Field findField(List<Object> list) {
        if (list.get(0) instanceof Class) {
            Class cls = getArg(list, 0, Class.class);
            // With a Class in both slots, the search is by field type; otherwise position 1 must
            // be a FieldQuery. An object at position 0 is searched by type through its runtime
            // class.
            if (list.get(1) instanceof Class) {
                Class fieldType = getArg(list, 1, Class.class);
                return ServiceLocator.instance().lookup().lookupFieldByType(cls, fieldType);
            }
            FieldQuery fieldQuery = getArg(list, 1, FieldQuery.class);
            return ServiceLocator.instance().lookup().lookupField(cls, fieldQuery);
        }
        Object arg = getArg(list, 0, Object.class);
        Class fieldType = getArg(list, 1, Class.class);
        return ServiceLocator.instance().lookup().lookupFieldByType(arg.getClass(), fieldType);
    }

    public static Field getFieldByName(List<Object> list) {
        Class cls = getArg(list, 0, Class.class);
        String name = getArg(list, 1, String.class);
        return ServiceLocator.instance().lookup().lookupFieldByName(cls, name);
    }

    public static FieldQuery.Builder getQueryBuilder() {
        return ServiceLocator.instance().lookup().newBuilder();
    }
}
