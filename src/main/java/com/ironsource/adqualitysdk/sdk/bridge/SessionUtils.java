package com.ironsource.adqualitysdk.sdk.bridge;

/** Keeps the last session that the server sent, for the rest of the process. */
public final class SessionUtils {
    private static volatile EncodedConfig saved;

    public static void save(EncodedConfig session) {
        saved = session;
    }

    public static EncodedConfig getSaved() {
        return saved;
    }
}
