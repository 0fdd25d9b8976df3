package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad networks the SDK knows, described at its start, and a bridge for each network whose SDK is in the
 * app, by network name.
 */
public final class ProviderList {
    private ProviderList() {
    }

    public static List<ProviderBase> createDescriptors() {
        return Arrays.asList(new AdapterDescriptor(), new AmazonAdapter(), new ChartboostAdapter(),
                new DecodingProvider(), new DigestProvider(), new FacebookAdapter(), new FairBidAdapter(),
                new FiveAdStrings(), new HashProvider(), new HyBidNameProvider(), new InMobiStrings(),
                new InneractiveProvider(), new MediationSdkProvider(), new MobileAdsNameProvider(),
                new PlacementStrings(), new PresageNameProvider(), new PresageNameProvider.OguryRewardProvider(),
                new PublisherSdkProvider(), new SdkConfig(), new SdkConfig.UnityAdConfig(),
                new SdkStrings.MBridgeStrings(), new SdkStrings.MIntegralStrings(), new SuperVideoSdkProvider(),
                new ThirdPartySdkProvider(), new VersionProvider(), new VideoAdsSdkProvider(),
                new VungleConfig.VungleClientConfig(), new VungleConfig.VungleWarrenConfig());
    }

    /** Registers the bridge of each present network under the network's name, for the scripts. */
    public static void register(Config.Registry registry) {
        for (Map.Entry<String, BridgeBase> entry : createBridges(createDescriptors()).entrySet()) {
            registry.register(entry.getKey(), entry.getValue());
        }
    }

    /** The bridges of the present networks; a network whose bridge cannot be made is logged and left out. */
    public static Map<String, BridgeBase> createBridges(List<ProviderBase> providers) {
        Map<String, BridgeBase> bridges = new LinkedHashMap<>();
        for (ProviderBase provider : providers) {
            if (!AppChecker.check(provider)) {
                continue;
            }
            try {
                bridges.put(provider.getSdkName(), provider.createBridge());
            } catch (Throwable thrown) {
                Logger.logException(provider.getClass().getSimpleName(), provider.getSdkClass().getName(), thrown,
                        false);
            }
        }
        return bridges;
    }
}
