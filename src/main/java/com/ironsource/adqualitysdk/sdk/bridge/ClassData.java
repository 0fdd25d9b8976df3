package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One script class of the config: its name, its parent's name, its class variables (with their
 * initialisers), its functions, and the field and flag entries of the config. A leaf class has no
 * context of its own; other classes extend it.
 */
public final class ClassData {
    private final String name;
    private final String parentName;
    private final boolean leaf;
    private final List<String> names;
    private final List<Evaluator> init;
    private final Map<String, Definition> definitions;
    private final List<AdMetadata> fields = new ArrayList<>();
    private final Map<String, FlagConfig> flagConfigs = new HashMap<>();

    public ClassData(String name, String parentName, boolean leaf, List<String> names, List<Evaluator> init,
                     Map<String, Definition> definitions) {
        this.name = name;
        this.parentName = parentName;
        this.leaf = leaf;
        this.names = names;
        this.init = init;
        this.definitions = definitions;
    }

    public final boolean isLeaf() {
        return leaf;
    }

    public final String getName() {
        return name;
    }

    public final String getParentName() {
        return parentName;
    }

    public final List<String> getNames() {
        return names;
    }

    /** The statements that give the class variables their first values. */
    public final List<Evaluator> getInit() {
        return init;
    }

    public final List<AdMetadata> getFields() {
        return fields;
    }

    public final Map<String, FlagConfig> getFlagConfigs() {
        return flagConfigs;
    }

    public final Map<String, Definition> getDefinitions() {
        return definitions;
    }
}
