package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's config: where the server is (host, path), who asks (token, name), the secret of its
 * replies, and what the server sent: the script classes by name ("scripts": script texts), the
 * label ids ("labels") and the session ("session"). The registry holds the bridges and the class
 * contexts by name.
 */
public final class Config {
    private final String host;
    private final String path;
    private final String token;
    private final String name;
    private final String secret;
    private final Map<String, ClassData> classMap = new LinkedHashMap<>();
    private final Map<String, String> labels = new HashMap<>();
    private final Registry registry = new Registry();
    private EncodedConfig encodedConfig;

    public Config(String host, String path, String token, String name, String secret) {
        this.host = host;
        this.path = path;
        this.token = token;
        this.name = name;
        this.secret = secret;
    }

    /** Takes in what the server sent; a script that does not parse throws with its line. */
    public final void apply(JSONObject json) {
        JSONArray scripts = json.optJSONArray("scripts");
        for (int i = 0; scripts != null && i < scripts.length(); i++) {
            addScript("script" + i, scripts.optString(i));
        }
        JSONObject ids = json.optJSONObject("labels");
        if (ids != null) {
            labels.putAll(JsonUtils.toStringMap(ids));
        }
        JSONObject session = json.optJSONObject("session");
        if (session != null) {
            encodedConfig = new EncodedConfig(session);
        }
    }

    /** Parses a script's classes into the class map. */
    public final void addScript(String source, String text) {
        for (ClassData data : new ExpressionEvaluator(source, text).parseClasses()) {
            classMap.put(data.getName(), data);
        }
    }

    public final EncodedConfig getEncodedConfig() {
        return encodedConfig;
    }

    public final Registry getRegistry() {
        return registry;
    }

    public final Map<String, ClassData> getClassMap() {
        return classMap;
    }

    public final String getHost() {
        return host;
    }

    public final String getPath() {
        return path;
    }

    public final String getToken() {
        return token;
    }

    public final String getName() {
        return name;
    }

    public final String getSecret() {
        return secret;
    }

    /** The id that the server gave the label, or the label itself. */
    public final String resolveLabel(String label) {
        String id = labels.get(label);
        return id != null ? id : label;
    }

    /** The bridges and the class contexts, by name. */
    public static final class Registry {
        private final Map<String, BridgeBase> bridges = new ConcurrentHashMap<>();
        private final Map<String, FunctionContext> map = new ConcurrentHashMap<>();

        public final void register(String name, BridgeBase bridge) {
            bridges.put(name, bridge);
        }

        public final Map<String, BridgeBase> getBridges() {
            return Collections.unmodifiableMap(bridges);
        }

        public final Map<String, FunctionContext> getMap() {
            return map;
        }
    }
}
