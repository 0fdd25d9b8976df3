package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the ad-network bridges. The engine reads a bridge's label, version and flags; a script calls a bridge
 * (a context variable named after its network) by a handler's name, or by an SDK class's name to get that class
 * ({@link #invoke}); a hook that replaced an SDK object sends what the SDK does into the script that placed it
 * ({@link #dispatch}).
 */
public abstract class BridgeBase implements CommandHandler {
    private final String label;
    private Map<String, BridgeHandler> handlers;

    public BridgeBase(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The network SDK's version, as the SDK reports it; null when the bridge cannot read it. */
    public String getVersion() {
        return null;
    }

    /** The version in its short form (e.g. the semantic part of a longer version string). */
    public String getShortVersion() {
        return getVersion();
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean shouldPersist() {
        return false;
    }

    /** The SDK class that a script names, or null when the bridge knows no such name. */
    Class resolveClass(String name) {
        return null;
    }

    /** The bridge's handlers by name. */
    Map<String, BridgeHandler> createHandlers() {
        return new HashMap<>();
    }

    /** Runs the named handler with the script's arguments; a name with no handler gives the SDK class so named. */
    @Override
    public final Object invoke(String name, List<Object> args, CallContext context) {
        BridgeHandler handler;
        synchronized (this) {
            if (handlers == null) {
                handlers = createHandlers();
            }
            handler = handlers.get(name);
        }
        if (handler != null) {
            return handler.invoke(args, context);
        }
        Class type = resolveClass(name);
        if (type == null) {
            throw new IllegalArgumentException(name);
        }
        return type;
    }

    /**
     * Sends an event of a hook into the script context that placed the hook: the script gets the hook
     * followed by the SDK's arguments. Nothing is sent when no script placed the hook or the bridge is
     * disabled, and a failing script never breaks the SDK's own call.
     */
    public final void dispatch(BidTaskHook hook, CallContext context, String event, Object... args) {
        if (!(context instanceof FunctionContext) || !isEnabled()) {
            return;
        }
        List<Object> params = new ArrayList<>(args.length + 1);
        params.add(hook);
        Collections.addAll(params, args);
        try {
            ((FunctionContext) context).dispatchEvent(event, params);
        } catch (Throwable thrown) {
            Logger.logException(label, event, thrown, false);
        }
    }

    /** A named entry point of a bridge, called with the script's arguments. */
    public interface BridgeHandler {
        Object invoke(List<Object> args, CallContext context);
    }
}
