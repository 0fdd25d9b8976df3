package game.start;

import com.ironsource.adqualitysdk.sdk.bridge.BridgeBase;
import com.ironsource.adqualitysdk.sdk.bridge.ProviderBase;
import com.ironsource.adqualitysdk.sdk.bridge.ProviderList;

import static game.start.Start.command;
import static game.start.Start.print;

/**
 * The ad networks' side: the presence of each network's SDK and its bridge (`ad list`).
 */
class AdNetworkCommands {
    static void register() {
        command("ad list", "ad list: each ad network the SDK describes, whether its SDK is present, and its bridge",
                args -> {
                    for (ProviderBase provider : ProviderList.createDescriptors()) {
                        print(provider.getClass().getSimpleName() + ": " + presence(provider));
                    }
                });
    }

    /** Whether the network's SDK class loads, and the bridge its descriptor makes (or why it makes none). */
    private static String presence(ProviderBase provider) {
        Class sdk;
        try {
            sdk = provider.getSdkClass();
        } catch (LinkageError absent) {
            return "SDK absent (" + absent + ")";
        }
        if (sdk == null) return "SDK absent";
        try {
            BridgeBase bridge = provider.createBridge();
            return "SDK " + sdk.getName() + ", bridge " + bridge.getClass().getSimpleName();
        } catch (Throwable thrown) {
            return "SDK " + sdk.getName() + ", no bridge: " + thrown;
        }
    }
}
