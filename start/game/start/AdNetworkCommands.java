package game.start;

import android.app.Activity;

import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdViewEventListener;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.ironsource.adqualitysdk.sdk.bridge.BridgeBase;
import com.ironsource.adqualitysdk.sdk.bridge.ProviderBase;
import com.ironsource.adqualitysdk.sdk.bridge.ProviderList;
import com.my.target.ads.RewardedAd;
import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.unity3d.player.UnityPlayer;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListenerInterface;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static game.start.Start.command;
import static game.start.Start.print;

/**
 * The ad networks' side: the presence of each network's SDK and its bridge (`ad list`), and each network's
 * events (load, show, click, reward) raised on its stand-in the way the SDK calls its listeners, executor or
 * maps; whatever listener is in place at that moment prints what it gets.
 */
class AdNetworkCommands {
    /** The events of one network: event name to what the SDK does for it. */
    private static final Map<String, Map<String, Start.Command>> NETWORKS = new HashMap<>();

    static void register() {
        command("ad list", "ad list: each ad network the SDK describes, whether its SDK is present, and its bridge",
                args -> {
                    for (ProviderBase provider : ProviderList.createDescriptors()) {
                        print(provider.getClass().getSimpleName() + ": " + presence(provider));
                    }
                });
        Activity activity = UnityPlayer.currentActivity;

        network("amazon").put("bid", args -> {
            CountDownLatch answered = new CountDownLatch(1);
            DTBAdRequest request = new DTBAdRequest();
            request.setSizes(new DTBAdSize(AdType.DISPLAY, args.length > 0 ? args[0] : "slot-320x50"));
            request.loadAd(listener(DTBAdCallback.class, "amazon", answered));
            if (!answered.await(5, TimeUnit.SECONDS)) print("amazon: no bid answer");
        });

        AdView banner = new AdView(activity, "fb-banner");
        banner.setAdListener(listener(AdListener.class, "facebook", null));
        InterstitialAd interstitial = new InterstitialAd(activity, "fb-interstitial");
        interstitial.setAdListener(listener(InterstitialAdListener.class, "facebook", null));
        events("facebook", () -> { banner.loadAd(); interstitial.loadAd(); }, interstitial::show, banner::performClick, null);

        Rewarded.setRewardedListener(listener(RewardedListener.class, "fairbid", null));
        events("fairbid", () -> { FairBid.start("fairbid-app", activity); Rewarded.request("rewarded-1"); },
                () -> Rewarded.show("rewarded-1", activity), () -> Rewarded.click("rewarded-1"),
                () -> Rewarded.complete("rewarded-1"));

        FiveAd.initialize(activity, new FiveAdConfig("five-app"));
        FiveAdVideoReward five = new FiveAdVideoReward(activity, "five-slot");
        five.setLoadListener(listener(FiveAdLoadListener.class, "five", null));
        five.setViewEventListener(listener(FiveAdViewEventListener.class, "five", null));
        events("five", five::loadAdAsync, five::showAd, five::click, five::viewThrough);

        InneractiveAdSpot spot = new InneractiveAdSpot();
        InneractiveFullscreenUnitController unit = new InneractiveFullscreenUnitController();
        unit.setEventsListener(listener(InneractiveFullscreenAdEventsListener.class, "inneractive", null));
        InneractiveFullscreenVideoContentController video =
                (InneractiveFullscreenVideoContentController) unit.getSelectedContentController();
        video.setEventsListener(listener(VideoContentListener.class, "inneractive", null));
        spot.addUnitController(unit);
        events("inneractive", () -> spot.requestAd(new InneractiveAdRequest("ia-spot")), () -> unit.show(activity, spot),
                unit::click, video::complete);

        GDTAdSdk.init(activity, "gdt-app");
        RewardVideoAD gdt = new RewardVideoAD(activity, "gdt-pos", listener(RewardVideoADListener.class, "gdt", null));
        events("gdt", gdt::loadAD, gdt::showAD, gdt::click, () -> gdt.reward("trans-1"));

        MaioAds.setMaioAdsListener(listener(MaioAdsListenerInterface.class, "maio", null));
        events("maio", () -> MaioAds.load("zone-1"), () -> MaioAds.show("zone-1"), () -> MaioAds.click("zone-1"),
                () -> MaioAds.finish("zone-1", 30));

        RewardedAd myTarget = new RewardedAd(123456, activity);
        myTarget.setListener(listener(RewardedAd.RewardedAdListener.class, "mytarget", null));
        events("mytarget", myTarget::load, myTarget::show, myTarget::click, () -> myTarget.complete("default"));

        OguryRewardedAd ogury = new OguryRewardedAd(activity, "ogury-unit");
        ogury.setListener(listener(OguryRewardedAdListener.class, "ogury", null));
        events("ogury", ogury::load, ogury::show, ogury::click, () -> ogury.reward("coins", "10"));

        PresageOptinVideo presage = new PresageOptinVideo(activity);
        presage.setOptinVideoCallback(listener(PresageOptinVideoCallback.class, "presage", null));
        events("presage", presage::load, presage::show, presage::click, () -> presage.reward("coins", "10"));

        TJPlacement tapjoy = new TJPlacement(activity, "tj-placement", listener(TJPlacementListener.class, "tapjoy", null));
        tapjoy.setVideoListener(listener(TJPlacementVideoListener.class, "tapjoy", null));
        events("tapjoy", tapjoy::requestContent, tapjoy::showContent, tapjoy::click, tapjoy::completeVideo);

        BannerAdView yandexBanner = new BannerAdView(activity);
        yandexBanner.setAdUnitId("yandex-banner");
        yandexBanner.setBannerAdEventListener(listener(BannerAdEventListener.class, "yandex", null));
        com.yandex.mobile.ads.rewarded.RewardedAd yandex = new com.yandex.mobile.ads.rewarded.RewardedAd("yandex-rewarded");
        yandex.setAdEventListener(listener(RewardedAdEventListener.class, "yandex", null));
        events("yandex", () -> yandexBanner.loadAd(new AdRequest()), () -> yandex.show(activity),
                yandexBanner::performClick, () -> yandex.reward(10, "coins"));

        for (Map.Entry<String, Map<String, Start.Command>> entry : NETWORKS.entrySet()) {
            String name = entry.getKey();
            Map<String, Start.Command> events = entry.getValue();
            command("ad " + name, "ad " + name + " " + String.join("|", events.keySet())
                    + ": raises the event on the " + name + " stand-in", args -> {
                Start.Command event = args.length > 0 ? events.get(args[0]) : null;
                if (event == null) {
                    print("events of " + name + ": " + events.keySet());
                    return;
                }
                event.run(Arrays.copyOfRange(args, 1, args.length));
            });
        }
    }

    private static Map<String, Start.Command> network(String name) {
        return NETWORKS.computeIfAbsent(name, key -> new java.util.TreeMap<>());
    }

    private static void events(String name, Runnable load, Runnable show, Runnable click, Runnable reward) {
        Map<String, Start.Command> events = network(name);
        events.put("load", args -> load.run());
        events.put("show", args -> show.run());
        events.put("click", args -> click.run());
        if (reward != null) events.put("reward", args -> reward.run());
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

    /** A listener of the given type that prints each call it gets (and counts down the latch, if any). */
    @SuppressWarnings("unchecked")
    private static <T> T listener(Class<T> type, String network, CountDownLatch latch) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            print(network + ": " + method.getName() + (args == null ? "" : " " + describe(args)));
            if (latch != null) latch.countDown();
            return null;
        });
    }

    private static String describe(Object[] args) {
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            if (text.length() > 0) text.append(", ");
            if (arg instanceof com.facebook.ads.Ad) text.append(((com.facebook.ads.Ad) arg).getPlacementId());
            else if (arg instanceof com.amazon.device.ads.DTBAdResponse) {
                com.amazon.device.ads.DTBAdResponse bid = (com.amazon.device.ads.DTBAdResponse) arg;
                text.append("bid ").append(bid.getBidId()).append(" price ").append(bid.getPricePoints(bid.getDTBAds().get(0)));
            } else if (arg instanceof com.five_corp.ad.FiveAdInterface) text.append(((com.five_corp.ad.FiveAdInterface) arg).getSlotId());
            else if (arg instanceof TJPlacement) text.append(((TJPlacement) arg).getName());
            else if (arg instanceof com.ogury.ad.OguryReward) text.append(((com.ogury.ad.OguryReward) arg).getValue()).append(' ')
                    .append(((com.ogury.ad.OguryReward) arg).getName());
            else if (arg instanceof com.my.target.ads.Reward) text.append(((com.my.target.ads.Reward) arg).type);
            else if (arg instanceof com.yandex.mobile.ads.rewarded.Reward) text.append(((com.yandex.mobile.ads.rewarded.Reward) arg).getAmount())
                    .append(' ').append(((com.yandex.mobile.ads.rewarded.Reward) arg).getType());
            else if (arg instanceof com.yandex.mobile.ads.common.ImpressionData) text.append(((com.yandex.mobile.ads.common.ImpressionData) arg).getRawData());
            else if (arg instanceof io.presage.common.network.models.RewardItem) text.append(((io.presage.common.network.models.RewardItem) arg).getValue())
                    .append(' ').append(((io.presage.common.network.models.RewardItem) arg).getName());
            else if (arg instanceof InneractiveAdSpot) text.append(((InneractiveAdSpot) arg).getCurrentProcessedRequest().getSpotId());
            else if (arg instanceof com.fyber.fairbid.ads.ImpressionData) text.append(((com.fyber.fairbid.ads.ImpressionData) arg).getPlacementType());
            else if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean || arg instanceof Map) text.append(arg);
            else text.append(arg.getClass().getSimpleName());
        }
        return text.toString();
    }
}
