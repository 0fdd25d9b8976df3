/*
 * Serves two roles: searching a class by reflection with a MethodFilter, and walking a
 * parent-linked chain of ClassData records. A search gathers candidate methods, either the
 * declared methods or a merged superclass hierarchy when the filter asks for inheritance, then
 * runs each through a fresh MethodMatcher. The matcher checks modifiers, excluded return types,
 * parameter count, parameter types and return type in that order, and then spends the skip count.
 * Instances link ClassData to a parent: the list getters join a node's own entries with its
 * ancestors', and the info lookups return the first non-null hit found nearest this node.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MethodFinder {

    /**
     * Returns null when nothing matches; with a skip count of 2, the third matching method is
     * returned.
     */
    public static Method findMethod(Class clazz, MethodFilter filter) {
        List<Method> methods = new ArrayList<>();
        collectMethods(clazz, filter, methods);
        return methods.isEmpty() ? null : methods.get(0);
    }

    public static List<Method> findMethods(Class clazz, MethodFilter filter) {
        List<Method> methods = new ArrayList<>();
        collectMethods(clazz, filter, methods);
        return methods;
    }

    private static void collectMethods(Class clazz, MethodFilter filter, List<Method> methodList) {
        // A new matcher for each search restarts the skip counter from the filter's skipCount;
        // reusing one would carry over skips already spent.
        MethodMatcher matcher = new MethodMatcher();
        matcher.setFilter(filter);
        collectMethodsInto(clazz, matcher, methodList);
    }

    private static void collectMethodsInto(Class clazz, MethodMatcher matcher, List<Method> methodList) {
        MethodFilter filter = matcher.getFilter();
        // getDeclaredMethods lists this class's own methods of every visibility, in no guaranteed
        // order, so the skip count and the "first" match depend on reflection order.
        List<Method> methods = (filter != null && filter.isInherit()) ? getHierarchyMethods(clazz, filter.isInherit(), filter.getInheritDepth()) : Arrays.asList(clazz.getDeclaredMethods());

        for (Method method : methods) {
            if (matcher.matches(method)) {
                methodList.add(method);
            }
        }
    }

    private static List<Method> getHierarchyMethods(Class clazz, boolean inheritance, int inheritDepth) {
        Method[] methods = new Method[0];
        if (clazz != null) {
            // Declared methods, of every visibility, are merged with public methods, which include
            // inherited ones.
            methods = MethodArrays.merge(clazz.getDeclaredMethods(), clazz.getMethods());
            if (inheritance) {
                int parentLevel = 0;
                // parentLevel counts the superclasses added so far; a depth of 0 adds none, a
                // depth of 2 adds the superclass and its superclass, and a negative depth never
                // equals the level, so the walk continues until getSuperclass returns null.
                for (Class parent = clazz.getSuperclass(); parent != null && parentLevel != inheritDepth; parent = parent.getSuperclass(), parentLevel++) {
                    methods = MethodArrays.merge(MethodArrays.merge(methods, parent.getDeclaredMethods()), parent.getMethods());
                }
            }
        }
        return Arrays.asList(methods);
    }

    static final class MethodMatcher {
        private MethodFilter filter;
        /**
         * Decremented once for each method that passes every criterion, until it reaches 0.
         */
        private int remainingSkips;

        private MethodMatcher() {
        }

        public final void setFilter(MethodFilter value) {
            this.filter = value;
            // The count is copied, so spending skips leaves the filter unchanged.
            this.remainingSkips = value.getSkipCount();
        }

        public final MethodFilter getFilter() {
            return filter;
        }

        public final boolean matches(Method method) {
            if (this.filter != null) {
                // Every required bit must be set and no excluded bit may be set; with
                // PUBLIC|STATIC (9) required, a public instance method gives 1, not 9, and is
                // rejected.
                if ((method.getModifiers() & this.filter.getRequiredModifiers()) == this.filter.getRequiredModifiers() && (method.getModifiers() & this.filter.getExcludedModifiers()) == 0) {
                    if (this.filter.getExcludedReturnTypes().contains(method.getReturnType())) {
                        return false;
                    }

                    Class<?>[] methodParamTypes = method.getParameterTypes();
                    // A count of -1 disables this check.
                    if (this.filter.getParamCount() != -1 && this.filter.getParamCount() != methodParamTypes.length) {
                        return false;
                    }

                    List<Class> filterParamTypes = this.filter.getParamTypes();
                    if (filterParamTypes != null) {
                        if (filterParamTypes.size() != methodParamTypes.length) {
                            return false;
                        }
                        for (int i = 0; i < filterParamTypes.size(); i++) {
                            // Compared by equals with no widening or boxing, so int.class does not
                            // match Integer.class.
                            if (!filterParamTypes.get(i).equals(methodParamTypes[i])) {
                                return false;
                            }
                        }
                    }

                    if (this.filter.getReturnType() != null) {
                        if (this.filter.isExactReturnType()) {
                            if (!method.getReturnType().equals(this.filter.getReturnType())) {
                                return false;
                            }
                        } else {
                            // The filter type must be a supertype: Object accepts any reference
                            // return type, but Object.class.isAssignableFrom(int.class) is false,
                            // so primitive returns fail.
                            if (!this.filter.getReturnType().isAssignableFrom(method.getReturnType())) {
                                return false;
                            }
                        }
                    }

                    // This call changes state: with skipCount 1, the first full match decrements
                    // to 0 and returns false, and the second returns true.
                    if (this.remainingSkips == 0) {
                        return true;
                    } else {
                        this.remainingSkips--;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Recursion in getAllNames and getAllFields assumes the parent chain has no cycle.
     */
    private MethodFinder parent;

    private ClassData classData;

    public MethodFinder() {
    }

    public MethodFinder(ClassData classData, MethodFinder parent) {
        this.classData = classData;
        this.parent = parent;
    }

    public final String getName() {
        return classData.getName();
    }

    public final ClassData getClassData() {
        return classData;
    }

    public final MethodFinder getParent() {
        return parent;
    }

    public final List<String> getAllNames() {
        // This node's names come first, then the ancestors' names; duplicates are kept.
        List<String> names = new ArrayList<>(classData.getNames());
        if (parent != null) {
            names.addAll(parent.getAllNames());
        }
        return names;
    }

    public final List<AdMetadata> getAllFields() {
        List<AdMetadata> fields = new ArrayList<>(classData.getFields());
        if (parent != null) {
            fields.addAll(parent.getAllFields());
        }
        return fields;
    }

    /**
     * The nearest node wins, so an entry here shadows a parent's entry of the same name; null is
     * returned when no node has the name.
     */
    public final FlagConfig findMethodInfo(String name) {
        MethodFinder currentClass = this;
        FlagConfig flagConfig;
        do {
            flagConfig = currentClass.classData.getFlagConfigs().get(name);
            if (flagConfig != null) {
                return flagConfig;
            }
            currentClass = currentClass.parent;
        } while (currentClass != null);
        return flagConfig;
    }

    /**
     * Same nearest-first walk as findMethodInfo, over the definitions map instead.
     */
    public final Definition findFieldInfo(String fieldName) {
        MethodFinder currentObject = this;
        Definition definition;
        do {
            definition = currentObject.classData.getDefinitions().get(fieldName);
            if (definition != null) {
                return definition;
            }
            currentObject = currentObject.parent;
        } while (currentObject != null);
        return definition;
    }
}
