package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The running instance of one script class: its class variables (the root scope, first set by the
 * class initialisers, parents first), its functions (looked up through the class chain), its JSON
 * and its log tag. Events reach the function named after them. Its context variables are the
 * registry's bridges and contexts, by name.
 */
public final class FunctionContext implements CallContext, CallArgs, ScriptContext {
    private final CampaignManager manager;
    private final ScriptBridge bridge;
    private final BridgeBase policy;
    private final MethodFinder node;
    private final Config.Registry registry;
    private final Scope root = new Scope(null);
    private JSONObject json = new JSONObject();
    private volatile boolean released;

    public FunctionContext(CampaignManager manager, ScriptBridge bridge, BridgeBase policy, MethodFinder node,
                           Config.Registry registry) {
        this.manager = manager;
        this.bridge = bridge;
        this.policy = policy;
        this.node = node;
        this.registry = registry;
        root.push(node.getAllNames());
        List<MethodFinder> chain = new ArrayList<>();
        for (MethodFinder finder = node; finder != null; finder = finder.getParent()) {
            chain.add(0, finder);
        }
        try {
            for (MethodFinder finder : chain) {
                for (Evaluator step : finder.getClassData().getInit()) {
                    step.execute(root, this);
                }
            }
        } catch (RuntimeException e) {
            Logger.log(getTag(), "class init failed", e);
        }
    }

    public final void release() {
        released = true;
    }

    public final boolean isReleased() {
        return released;
    }

    /** Runs the function named after the event with the event's parameters; a failure is logged. */
    public final void dispatchEvent(String type, List<Object> params) {
        Definition definition = findDefinition(type);
        if (released || definition == null) {
            return;
        }
        try {
            definition.evaluate(root, this, params);
        } catch (RuntimeException e) {
            Logger.log(getTag(), "event " + type + " failed", e);
        }
    }

    public final MethodFinder getNode() {
        return node;
    }

    public final CampaignManager getManager() {
        return manager;
    }

    public final ScriptBridge getBridge() {
        return bridge;
    }

    public final BridgeBase getPolicy() {
        return policy;
    }

    /** A class variable's value, or null when the class has no such variable. */
    public final Object getField(String name) {
        try {
            return root.get(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public final Map<String, Object> getVariables() {
        Map<String, Object> variables = new HashMap<>(registry.getBridges());
        variables.putAll(registry.getMap());
        return variables;
    }

    public final Scope getRoot() {
        return root;
    }

    public final Definition findDefinition(String name) {
        return node.findFieldInfo(name);
    }

    public final synchronized JSONObject getJson() {
        return json;
    }

    public final synchronized void setJson(JSONObject json) {
        this.json = json;
    }

    public final String getTag() {
        return node.getName();
    }

    public final String getLogger() {
        return getTag();
    }

    public final String getFunctionName() {
        return getTag();
    }
}
