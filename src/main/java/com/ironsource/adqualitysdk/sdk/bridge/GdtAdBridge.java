/*
 * Bridges a host BridgeBase to the Tencent GDT ads SDK by mapping class names to SDK classes and
 * exposing SDK getters as named handlers. resolveClass turns a name into an index with a hashCode
 * switch confirmed by equals, then turns the index into a Class in a second switch. createHandlers
 * builds a map from computed string keys to BridgeHandler objects, and each handler calls a static
 * access$ method, which calls a private wrapper around one SDK getter. Most methods also advance
 * the shared static counters flowSeed and flowCounter modulo 128. The string helpers run under
 * their own lock objects because they keep loop state in shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of BridgeBase whose overridden hooks supply the network's version, class lookup and
 * handler table; the network name goes straight to the superclass.
 */
public final class GdtAdBridge extends BridgeBase {
    // Key mixed into every character by decryptString
    private static long xorKey = -9124985092837323476L;
    // Counters that drive the branch checks spread through this class
    private static int flowCounter;
    /**
     * Every update below stores a sum modulo 128, and each sum is at most 127 plus a constant
     * under 128, so both counters stay in 0..127 and the additions cannot overflow an int.
     */
    private static int flowSeed = 1;
    // Encoded character table read by decryptWithKey
    private static char[] encodedChars = {};

    /**
     * Static entry point used by the first handler in createHandlers; it returns the SDK's ad
     * manager unchanged.
     */
    static IGDTAdManager access$35700() {
        // With flowSeed at its starting value of 1, next is 14, so flowCounter becomes 14; the
        // value is even and control reaches the normal call below.
        int next = flowSeed + 13;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            getAdManager();
            ((GdtAdBridge) null).superHashCode();
            throw null;
        }
        // The manager object comes from GDTAdSdk.getGDTAdManger through getAdManager, which also
        // moves the counters.
        IGDTAdManager manager = getAdManager();
        int after = flowSeed + 13;
        flowCounter = after % 128;
        return manager;
    }

    /**
     * Returns the reward video ad's extension map for the handler registered with the Color.argb
     * key.
     */
    static Map access$35800(RewardVideoAD ad) {
        int next = flowCounter + 51;
        flowSeed = next % 128;
        // getExts hands back the SDK's map as it is; the key and value types are not checked at
        // runtime.
        Map<String, String> map = getExts(ad);
        int after = flowSeed + 35;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            ((GdtAdBridge) null).superHashCode();
            throw null;
        }
        return map;
    }

    /**
     * Returns the extra-info map of any LiteAbstractAD for the third handler; this accessor has no
     * parity check.
     */
    static Map access$35900(LiteAbstractAD ad) {
        int next = flowCounter + 73;
        flowSeed = next % 128;
        Map<String, Object> map = getExtraInfo(ad);
        // Here the post-call step reads flowCounter and writes flowSeed, the opposite direction
        // from the pre-call step in most other accessors.
        int after = flowCounter + 1;
        flowSeed = after % 128;
        return map;
    }

    /**
     * Returns the app id held by an APPStatus; the second handler passes its first list element
     * here.
     */
    static String access$36000(APPStatus status) {
        int next = flowSeed + 41;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            getAppId(status);
            ((GdtAdBridge) null).superHashCode();
            throw null;
        }
        String appId = getAppId(status);
        int after = flowSeed + 25;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return appId;
    }

    /**
     * Returns the interstitial ad's ext map for the last handler registered in createHandlers.
     */
    static Map access$36100(UnifiedInterstitialAD ad) {
        int next = flowCounter + 105;
        flowSeed = next % 128;
        Map map = getExt(ad);
        int after = flowSeed + 3;
        flowCounter = after % 128;
        return map;
    }

    /**
     * Returns the reward ad type as a primitive int; the handler that calls it boxes the value,
     * because invoke must return an Object.
     */
    static int access$36200(RewardVideoAD ad) {
        int next = flowCounter + 77;
        flowSeed = next % 128;
        int rewardAdType = getRewardAdType(ad);
        int after = flowSeed + 87;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return rewardAdType;
    }

    /**
     * The network name is only forwarded to BridgeBase; this class keeps no instance state of its
     * own.
     */
    public GdtAdBridge(String networkName) {
        super(networkName);
    }

    /**
     * Reports the integration version string published by SDKStatus, moving the counters before
     * and after the read.
     */
    @Override
    public final String getVersion() {
        int next = flowSeed + 71;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            SDKStatus.getIntegrationSDKVersion();
            ((GdtAdBridge) null).superHashCode();
            throw null;
        }
        String integrationSdkVersion = SDKStatus.getIntegrationSDKVersion();
        int after = flowSeed + 95;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            ((GdtAdBridge) null).superHashCode();
            throw null;
        }
        return integrationSdkVersion;
    }

    /**
     * Lookup runs in two stages so that a name with a matching hashCode but different text still
     * yields null. The first switch picks an index only when equals also matches the computed
     * name; otherwise the index is -1. The second switch then maps the index to a class.
     */
    @Override
    final Class resolveClass(String className) {
        // 23 is kept when the name matches the entry for case 2003474
        int index = 23;
        // A null className throws NullPointerException here, before any comparison.
        switch (className.hashCode()) {
            case -1950656211:
                // Each case compares with equals, so interning the computed name has no effect on
                // the result. The key passed to decryptString mixes a constant with the result of
                // a platform call.
                if (className.equals(decryptString("",
                        1361 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    int next = flowSeed + 7;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {
                        index = 2;
                        break;
                    }
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1537668511: {
                // The nested conditional is the sign of the timeout, -1, 0 or 1, so the key is
                // 13535, 13536 or 13537.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decryptString("",
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 13536).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            }
            case -1192770783:
                if (className.equals(decryptWithKey("", new int[]{}, true).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1125491209:
                if (className.equals(decryptString("",
                        8963 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
                    index = 25;
                    break;
                }
                index = -1;
                break;
            case -1040623465:
                if (className.equals(decryptWithKey("", new int[]{}, false).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -839956733:
                if (className.equals(decryptWithKey("", new int[]{}, true).intern())) {
                    // This counter update changes only the shared state seen by later calls; the
                    // chosen index is 18 either way.
                    int next = flowCounter + 15;
                    flowSeed = next % 128;
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case -570955421: {
                if (!className.equals(decryptString("",
                        View.resolveSizeAndState(0, 0, 0) + 14407).intern())) {
                    index = -1;
                    break;
                }
                int next = flowCounter + 59;
                flowSeed = next % 128;
                index = next % 2 == 0 ? 67 : 16;
                break;
            }
            case -427681737:
                if (className.equals(decryptWithKey("", new int[]{}, false).intern())) {
                    int next = flowCounter + 3;
                    flowSeed = next % 128;
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case -358530385:
                if (className.equals(decryptString("",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 21467).intern())) {
                    int next = flowSeed + 17;
                    flowCounter = next % 128;
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case -311779863:
                if (className.equals(decryptString("",
                        TextUtils.indexOf("", "", 0) + 48973).intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -301299368: {
                // As in the timeout case, only the sign of elapsedRealtime enters the key, so the
                // key is 62457, 62458 or 62459.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (className.equals(decryptString("",
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 62458).intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            }
            case -287046183:
                if (className.equals(decryptString("",
                        (KeyEvent.getMaxKeyCode() >> 16) + 17539).intern())) {
                    int next = flowCounter + 67;
                    flowSeed = next % 128;
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -207731435:
                if (className.equals(decryptString("",
                        49030 - ImageFormat.getBitsPerPixel(0)).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 2003474: {
                // Only the sign of the packed position matters, and it is subtracted, so the key
                // is 9171, 9172 or 9173.
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decryptString("",
                        9172 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    break;
                }
                index = -1;
                break;
            }
            case 167349330:
                if (className.equals(decryptString("",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 1154).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 555831221:
                if (className.equals(decryptWithKey("", new int[]{}, true).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case 796884557:
                if (className.equals(decryptString("",
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 57803).intern())) {
                    int next = flowSeed + 93;
                    flowCounter = next % 128;
                    if (next % 2 != 0) {
                        index = 11;
                        break;
                    }
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 814717722:
                if (className.equals(decryptWithKey(null, new int[]{}, true).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 937653587:
                if (className.equals(decryptWithKey("", new int[]{}, true).intern())) {
                    int next = flowCounter + 55;
                    flowSeed = next % 128;
                    if (next % 2 == 0) {
                        index = 10;
                        break;
                    }
                    index = 21;
                    break;
                }
                index = -1;
                break;
            case 1265986405:
                if (className.equals(decryptString("",
                        KeyEvent.getDeadChar(0, 0) + 64399).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1305853839:
                if (className.equals(decryptWithKey("", new int[]{}, false).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 1336889139:
                if (className.equals(decryptWithKey(null, new int[]{}, true).intern())) {
                    index = 24;
                    break;
                }
                index = -1;
                break;
            case 1773421109:
                if (className.equals(decryptWithKey("", new int[]{}, true).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 1874129984:
                if (!className.equals(decryptString("",
                        ImageFormat.getBitsPerPixel(0) + 37338).intern())) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case 1958130193:
                if (className.equals(decryptWithKey("", new int[]{}, false).intern())) {
                    int next = flowCounter + 75;
                    flowSeed = next % 128;
                    if (next % 2 != 0) {
                        index = 12;
                        break;
                    }
                    index = 25;
                    break;
                }
                index = -1;
                break;
            case 2111488863: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (!className.equals(decryptString("",
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 29878).intern())) {
                    index = -1;
                    break;
                }
                int next = flowSeed + 53;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    index = 2;
                    break;
                }
                index = 4;
                break;
            }
            // Any hash not listed leads to -1, which the second switch turns into null.
            default:
                index = -1;
                break;
        }
        // Several indices share a class; for example, 1 and 2 both give ADActivity and 7 and 8
        // both give PortraitADActivity. Index 23 is reached without assignment in its case,
        // through the initial value.
        switch (index) {
            case 0:
                return GDTAdSdk.class;
            case 1:
            case 2:
                return ADActivity.class;
            case 3:
            case 4:
                return DialogActivity.class;
            case 5:
            case 6:
                return LandscapeADActivity.class;
            case 7:
            case 8:
                return PortraitADActivity.class;
            case 9:
            case 10:
                return RewardvideoLandscapeADActivity.class;
            case 11:
            case 12:
                return RewardvideoPortraitADActivity.class;
            case 13:
                return UnifiedInterstitialAD.class;
            case 14:
                return UnifiedInterstitialADListener.class;
            case 15:
                return RewardVideoAD.class;
            case 16:
                return RewardVideoADListener.class;
            case 17:
                return LoadAdParams.class;
            case 18:
                return UnifiedBannerView.class;
            case 19:
                return UnifiedBannerADListener.class;
            case 20:
                return ADEvent.class;
            case 21:
                return APPStatus.class;
            case 22:
                return RewardVideoAD.ADListenerAdapter.class;
            case 23:
                return ACTD.class;
            case 24:
                return LiteAbstractAD.class;
            case 25:
                return ADListener.class;
            // Covers -1 and any index not listed, so an unknown name returns null rather than
            // throwing.
            default:
                return null;
        }
    }

    /**
     * Builds a new HashMap on each call, so callers do not share one table. Each key is a
     * computed, interned string. If two keys turn out equal, the later put replaces the earlier
     * handler.
     */
    @Override
    final Map<String, BridgeHandler> createHandlers() {
        Map<String, BridgeHandler> hashMap = new HashMap<>();
        // This handler ignores its arguments; the others cast list.get(0). An empty list would
        // throw IndexOutOfBoundsException, and a wrong element type would throw
        // ClassCastException. callArgs is unused by every handler here.
        hashMap.put(decryptWithKey("", new int[]{}, true).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return GdtAdBridge.access$35700();
            }
        });
        // The conditional gives the sign of the minimum volume. A NaN fails both comparisons and
        // yields -1, so the key is 47086, 47087 or 47088.
        float minVolume = AudioTrack.getMinVolume();
        hashMap.put(decryptString("", (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)) + 47087).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return GdtAdBridge.access$36000((APPStatus) list.get(0));
            }
        });
        hashMap.put(decryptWithKey("", new int[]{}, false).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return GdtAdBridge.access$35900((LiteAbstractAD) list.get(0));
            }
        });
        hashMap.put(decryptWithKey("", new int[]{}, false).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                // Integer.valueOf boxes the int from access$36200, so the handler can return it as
                // an Object.
                return Integer.valueOf(GdtAdBridge.access$36200((RewardVideoAD) list.get(0)));
            }
        });
        // Color.argb(0, 0, 0, 0) packs four zero channels into the int 0, so this key is exactly
        // 56249.
        hashMap.put(decryptString("", Color.argb(0, 0, 0, 0) + 56249).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return GdtAdBridge.access$35800((RewardVideoAD) list.get(0));
            }
        });
        // As with the volume, only the sign of the fraction enters the key, giving 21838, 21839 or
        // 21840.
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decryptString("", (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1)) + 21839).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callArgs) {
                return GdtAdBridge.access$36100((UnifiedInterstitialAD) list.get(0));
            }
        });
        // The counter step after the puts does not touch the map that is returned.
        int next = flowCounter + 65;
        flowSeed = next % 128;
        return hashMap;
    }

    /**
     * Wraps the SDK's static manager getter; the method name is used exactly as the SDK spells it.
     */
    private static IGDTAdManager getAdManager() {
        int next = flowCounter + 77;
        flowSeed = next % 128;
        IGDTAdManager gdtAdManager = GDTAdSdk.getGDTAdManger();
        int after = flowSeed + 89;
        flowCounter = after % 128;
        return gdtAdManager;
    }

    /**
     * A null status throws NullPointerException at getAPPID, and the exception reaches the
     * handler's caller.
     */
    private static String getAppId(APPStatus status) {
        int next = flowSeed + 123;
        flowCounter = next % 128;
        String appId = status.getAPPID();
        int after = flowSeed + 57;
        flowCounter = after % 128;
        return appId;
    }

    /**
     * The raw Map from getExtraInfo is returned as Map<String, Object> through an unchecked
     * conversion; its entries are not inspected.
     */
    private static Map<String, Object> getExtraInfo(LiteAbstractAD ad) {
        int next = flowCounter + 61;
        flowSeed = next % 128;
        Map extraInfo = ad.getExtraInfo();
        int after = flowSeed + 113;
        flowCounter = after % 128;
        return extraInfo;
    }

    /**
     * The reward type value is returned directly from the SDK, without range checks.
     */
    private static int getRewardAdType(RewardVideoAD ad) {
        int next = flowCounter + 67;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            ad.getRewardAdType();
            throw null;
        }
        // The post-call update reads flowCounter and writes flowSeed, as in access$35900.
        int rewardAdType = ad.getRewardAdType();
        int after = flowCounter + 123;
        flowSeed = after % 128;
        return rewardAdType;
    }

    /**
     * Returns the SDK's raw ext map typed as Map<String, String>, unchecked, for access$35800.
     */
    private static Map<String, String> getExts(RewardVideoAD ad) {
        int next = flowCounter + 5;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 82 : 55;
        Map exts = ad.getExts();
        if (marker != 55) {
            int failure = 10 / 0;
        }
        int after = flowSeed + 41;
        flowCounter = after % 128;
        return exts;
    }

    /**
     * Returns the interstitial's raw ext map as a plain Map; no counter update follows the call.
     */
    private static Map getExt(UnifiedInterstitialAD ad) {
        int next = flowCounter + 63;
        flowSeed = next % 128;
        int marker = next % 2 == 0 ? 1 : 0;
        Map ext = ad.getExt();
        if (marker == 1) {
            int failure = 70 / 0;
        }
        return ext;
    }

    // XORs each character with its position times the key and with xorKey
    private static String decryptString(String encoded, int key) {
        // A null argument leaves chars null, so chars.length below throws NullPointerException.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // key and index are static fields of XorDecoderState that serve as loop state. The lock
        // keeps two threads from advancing the same index at once.
        synchronized (XorDecoderState.lock) {
            XorDecoderState.key = key;
            char[] decoded = new char[chars.length];
            XorDecoderState.index = 0;
            while (XorDecoderState.index < chars.length) {
                // The * binds tighter than ^, so each char is XORed with index*key and with
                // xorKey. The work is done in long and then cut to the low 16 bits by the char
                // cast. At index 0 the key term is 0, so only xorKey changes the first char; int
                // overflow in index*key only affects high bits that the cast discards.
                decoded[XorDecoderState.index] = (char) (int) (chars[XorDecoderState.index]
                        ^ XorDecoderState.index * XorDecoderState.key ^ xorKey);
                XorDecoderState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    // params: start offset in encodedChars, length, value to subtract, rotation amount
    private static String decryptWithKey(String bitString, int[] params, boolean reverse) {
        // The try block lets getBytes, which declares a checked exception, and the array copy
        // failures all leave through rethrow as unchecked throwables.
        try {
            // Each byte of bitString acts as a flag for the char at the same position; only a
            // value of 1 adds the extra unit below.
            byte[] bits = bitString != null ? bitString.getBytes("") : null;
            String result;
            // ShiftDecoderState.index is shared loop state, so the lock keeps concurrent calls
            // from overwriting each other's position.
            synchronized (ShiftDecoderState.lock) {
                int start = params[0];
                int length = params[1];
                int subtrahend = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                // If start or length falls outside encodedChars, arraycopy throws, and the catch
                // below passes that exception on.
                System.arraycopy(table, start, chars, 0, length);
                if (bits != null) {
                    char[] shifted = new char[length];
                    ShiftDecoderState.index = 0;
                    char previous = '\0';
                    // Each output char is twice the input, plus the flag, minus the previous
                    // output, wrapping modulo 65536. For example, 'a' (97) and 'b' (98) with flags
                    // 1 and 0 give 195, then 196 - 195 = 1.
                    while (ShiftDecoderState.index < length) {
                        if (bits[ShiftDecoderState.index] == 1) {
                            shifted[ShiftDecoderState.index] = (char) ((chars[ShiftDecoderState.index] << 1) + 1 - previous);
                        } else {
                            shifted[ShiftDecoderState.index] = (char) ((chars[ShiftDecoderState.index] << 1) - previous);
                        }
                        previous = shifted[ShiftDecoderState.index];
                        ShiftDecoderState.index++;
                    }
                    chars = shifted;
                }
                // This rotates left by rotation places. With length 5 and rotation 2, "abcde"
                // becomes "cdeab". A rotation larger than length makes rest negative, and
                // arraycopy then throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after the rotation, so the two steps are not interchangeable.
                // Running them in the other order would give a different string whenever rotation
                // is non-zero.
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        reversed[ShiftDecoderState.index] = chars[length - ShiftDecoderState.index - 1];
                        ShiftDecoderState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char after all the earlier steps; char
                // subtraction wraps below zero to high code units.
                if (subtrahend > 0) {
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        chars[ShiftDecoderState.index] = (char) (chars[ShiftDecoderState.index] - params[2]);
                        ShiftDecoderState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword is there only to satisfy the compiler's
            // flow analysis.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is never checked at runtime, so the original throwable
        // propagates unchanged, including checked exceptions that this method does not declare.
        throw (T) thrown;
    }

    /**
     * Returns BridgeBase's hashCode, skipping any override in this class; the counter checks are
     * its only callers.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
