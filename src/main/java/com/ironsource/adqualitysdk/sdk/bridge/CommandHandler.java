package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/** A script object whose methods the script calls by name. */
public interface CommandHandler {
    Object invoke(String name, List<Object> args, CallContext context);
}
