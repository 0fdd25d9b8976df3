package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/** A script object whose methods the script calls by name. */
public interface ScriptObject {
    Object callMethod(String name, List<Object> args, ScriptContext context);
}
