package com.ironsource.adqualitysdk.sdk.bridge;

/** Hands out the WebView search settings that the config last gave (none until it gives them). */
public final class ConfigProvider {
    private static final ConfigProvider instance = new ConfigProvider();
    private volatile ListConfigReader configReader;

    public static ConfigProvider getInstance() {
        return instance;
    }

    public final ListConfigReader getConfigReader() {
        return configReader;
    }

    public final void setConfigReader(ListConfigReader configReader) {
        this.configReader = configReader;
    }
}
