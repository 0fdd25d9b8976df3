/*
 * Holds the fixed outcome of a field-hook request. A ResultBuilder collects named options and
 * Definitions, and create joins them with the request, names and index into one FieldHookResult.
 * Options are kept by key in a single map, so the int and boolean setters for the same key replace
 * each other and the last call wins. create copies the builder's map and list and wraps the copies
 * as unmodifiable, so later builder calls never change a result that was already made, and one
 * builder can produce several results.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outcome of a field-hook request: the request, the config names and position it was built
 * with, the options that the script set and the script predicates to run.
 */
public final class FieldHookResult {
    private final Request request;
    private final List<String> names;
    private final int index;
    /**
     * Keys are fixed strings such as "option" or "limit". Each value is an Integer or a Boolean,
     * depending on which setter overload stored it last.
     */
    private final Map<String, Object> options;
    private final List<Definition> definitions;

    private FieldHookResult(Request request, List<String> names, int index, Map<String, Object> options, List<Definition> definitions) {
        this.request = request;
        this.names = names;
        this.index = index;
        this.options = options;
        this.definitions = definitions;
    }

    public final Request getRequest() {
        return request;
    }

    public final List<String> getNames() {
        return names;
    }

    public final int getIndex() {
        return index;
    }

    /** The option's value (an Integer or a Boolean), or null when the script did not set it. */
    public final Object getOption(String name) {
        // The setters store only autoboxed primitives, which are never null, so a null here means
        // the key was never set.
        return options.get(name);
    }

    public final List<Definition> getDefinitions() {
        return definitions;
    }

    /** Collects the options that a script sets. */
    public static final class ResultBuilder {
        private final Map<String, Object> options = new HashMap<>();
        private final List<Definition> definitions = new ArrayList<>();

        public final ResultBuilder setOption(int value) {
            // This setter and the boolean overload write the same key. For example, setOption(3)
            // followed by setOption(true) leaves Boolean.TRUE, and the 3 is lost.
            options.put("option", value);
            return this;
        }

        public final ResultBuilder setOption(boolean value) {
            options.put("option", value);
            return this;
        }

        public final ResultBuilder setLimit(int value) {
            options.put("limit", value);
            return this;
        }

        public final ResultBuilder setLimit(boolean value) {
            options.put("limit", value);
            return this;
        }

        public final ResultBuilder setTimeout(int value) {
            options.put("timeout", value);
            return this;
        }

        public final ResultBuilder setTimeout(boolean value) {
            options.put("timeout", value);
            return this;
        }

        public final ResultBuilder setRetries(int value) {
            options.put("retries", value);
            return this;
        }

        public final ResultBuilder setWidth(int value) {
            options.put("width", value);
            return this;
        }

        public final ResultBuilder setDepth(int value) {
            options.put("depth", value);
            return this;
        }

        public final ResultBuilder setHeight(int value) {
            options.put("height", value);
            return this;
        }

        public final ResultBuilder setStrict(boolean value) {
            options.put("strict", value);
            return this;
        }

        public final ResultBuilder setCache(boolean value) {
            options.put("cache", value);
            return this;
        }

        public final ResultBuilder setEnabled(boolean value) {
            options.put("enabled", value);
            return this;
        }

        public final ResultBuilder addDefinition(Definition definition) {
            // Definitions keep the order in which they were added. Duplicates are not removed.
            definitions.add(definition);
            return this;
        }

        public final FieldHookResult create(Request request, List<String> names, int index) {
            // The copies keep this result apart from the builder: after create, setLimit(5) on the
            // same builder changes only results made later. names is stored as given and is not
            // copied.
            return new FieldHookResult(request, names, index, Collections.unmodifiableMap(new HashMap<>(options)),
                    Collections.unmodifiableList(new ArrayList<>(definitions)));
        }
    }
}
