package games.my.mrgs;

/**
 * The game's settings for MRGService: its app id and secret, the store platform, and optionally a
 * custom server host and the SSL switch.
 */
public final class MRGServiceParams {
    private final String appId;
    private final String secret;
    private final MRGSPlatform platform;
    private String customHost;
    private boolean useSSL = true;
    private boolean debuggable;

    private MRGServiceParams(String appId, String secret, MRGSPlatform platform) {
        this.appId = appId;
        this.secret = secret;
        this.platform = platform;
    }

    public static MRGServiceParams init(String appId, String secret, MRGSPlatform platform) {
        return new MRGServiceParams(appId, secret, platform == null ? MRGSPlatform.ANDROID : platform);
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public MRGSPlatform getPlatform() {
        return platform;
    }

    /** A custom server host ("host[:port]", with or without a scheme); empty keeps the default hosts. */
    public void setCustomHost(String host) {
        this.customHost = host;
    }

    public String getCustomHost() {
        return customHost;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean isDebuggable() {
        return debuggable;
    }
}
