package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Reflection for scripts: methods and constructors by name and arguments, classes by name. */
public final class MethodArrays {
    /**
     * The method of that name whose parameters take the arguments, searched in the class (for a
     * Class target, its static and instance methods) and its superclasses; null when none.
     */
    public static Method findMethod(Object target, String name, List<Object> args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : merge(c.getDeclaredMethods(), c.getMethods())) {
                if (method.getName().equals(name) && takes(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        return null;
    }

    public static Class findClass(String name, boolean initialize) {
        try {
            return Class.forName(name, initialize, MethodArrays.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Both arrays' methods, each once, in order. */
    public static Method[] merge(Method[] first, Method[] second) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(first));
        methods.addAll(Arrays.asList(second));
        return methods.toArray(new Method[0]);
    }

    /** A new instance from the constructor that takes the arguments. */
    public static Object callMethod(Class type, List args) throws ReflectiveOperationException {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (takes(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return constructor.newInstance(args.toArray());
            }
        }
        throw new NoSuchMethodException(type.getName() + args);
    }

    /** A new instance from the constructor with exactly these parameter types. */
    public static Object callMethodWithTypes(Class type, List args, Class[] types) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args.toArray());
    }

    private static boolean takes(Class<?>[] types, List<Object> args) {
        if (types.length != args.size()) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Object arg = args.get(i);
            Class<?> type = box(types[i]);
            if (arg == null ? types[i].isPrimitive() : !type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        List<Class<?>> primitives = new ArrayList<>(Arrays.asList(int.class, long.class, double.class, boolean.class,
                char.class, float.class, short.class, byte.class));
        Class<?>[] boxes = {Integer.class, Long.class, Double.class, Boolean.class, Character.class, Float.class,
                Short.class, Byte.class};
        return boxes[primitives.indexOf(type)];
    }
}
