/*
 * Gives the bridge layer access, by string name, to classes and calls of the FairBid ad SDK.
 * resolveClass and createHandlers compare incoming names against strings rebuilt at run time by
 * decryptString or decryptChars. createHandlers maps each rebuilt name to a BridgeHandler, and
 * most of those handlers cast their first argument and forward it to one private static accessor.
 * getVersion reads the SDK's version reflectively and has a fallback path. Both decoders keep
 * their loop state in static fields of IntTables or CharDecodeState and lock on those classes'
 * lock objects, so concurrent decodes run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final subclass of BridgeBase that supplies the class lookup, version lookup and handler table
 * for this SDK. It has no instance state of its own beyond what the constructor passes to the base
 * class.
 */
public final class FairBridge extends BridgeBase {
    /**
     * Key words for decryptString. Each call clones this array, so the per-block reordering never
     * changes the shared copy; the code reads entries 0 through 17.
     */
    private static int[] keyTable = {};
    /**
     * Source characters for decryptChars. Each call reads a contiguous slice starting at the
     * caller's offset.
     */
    private static char[] charTable = {};
    /**
     * Multiplier for the position term in decryptChars. At index 0 that term is zero, so the first
     * character depends only on the table entry and the key char.
     */
    private static long seedValue = -8049959734182456185L;

    public FairBridge(String name) {
        super(name);
    }

    /**
     * Resolves a class from its bridge name in two steps: the first switch sets a numeric id, and
     * the second switch turns that id into a class literal. Any name that matches no case leaves
     * id at -1 and yields null.
     */
    @Override
    public final Class resolveClass(String name) {
        int id = -1;
        // The hash code only narrows the search to one candidate. The equals check in each case
        // confirms the match, because different strings can share a hash. A failed check breaks
        // out with id still -1.
        switch (name.hashCode()) {
            case -2041833493:
                if (name.equals(decryptString(new int[]{}, 11 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    id = 16;
                    break;
                } else {
                    break;
                }
            case -1598046662:
                if (name.equals(decryptString(new int[]{}, Drawable.resolveOpacity(0, 0) + 15).intern())) {
                    id = 4;
                    break;
                } else {
                    break;
                }
            case -1115843213:
                if (name.equals(decryptString(new int[]{}, 14 - (android.os.Process.myPid() >> 22)).intern())) {
                    id = 9;
                    break;
                } else {
                    break;
                }
            case -847426041:
                if (name.equals(decryptChars((char) View.resolveSize(0, 0), 25 - ImageFormat.getBitsPerPixel(0),
                        20 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    id = 17;
                    break;
                } else {
                    break;
                }
            case -498060603:
                if (name.equals(decryptString(new int[]{}, 9 - View.MeasureSpec.getMode(0)).intern())) {
                    id = 6;
                    break;
                } else {
                    break;
                }
            case -368841467:
                if (name.equals(decryptString(new int[]{},
                        ExpandableListView.getPackedPositionChild(0L) + 9).intern())) {
                    id = 14;
                    break;
                } else {
                    break;
                }
            case -174936018:
                if (name.equals(decryptString(new int[]{},
                        8 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    id = 12;
                    break;
                } else {
                    break;
                }
            case 99044255:
                if (name.equals(decryptString(new int[]{},
                        13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    id = 11;
                    break;
                } else {
                    break;
                }
            case 438795617:
                if (name.equals(decryptString(new int[]{},
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14).intern())) {
                    id = 15;
                    break;
                } else {
                    break;
                }
            case 578208537:
                if (name.equals(decryptString(new int[]{}, 7 - Color.argb(0, 0, 0, 0)).intern())) {
                    id = 0;
                    break;
                } else {
                    break;
                }
            case 769047372:
                if (name.equals(decryptString(new int[]{}, 12 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                    id = 10;
                    break;
                } else {
                    break;
                }
            case 806552769:
                if (name.equals(decryptString(new int[]{}, 11 - View.getDefaultSize(0, 0)).intern())) {
                    id = 13;
                    break;
                } else {
                    break;
                }
            case 1062384924:
                if (name.equals(decryptChars((char) (TextUtils.indexOf("", "", 0, 0) + 61647),
                        View.MeasureSpec.getSize(0) + 9, MotionEvent.axisFromString("") + 18).intern())) {
                    id = 5;
                    break;
                } else {
                    break;
                }
            case 1212533506:
                if (name.equals(decryptString(new int[]{}, 16 - Color.alpha(0)).intern())) {
                    id = 8;
                    break;
                } else {
                    break;
                }
            case 1297340448:
                if (name.equals(decryptString(new int[]{},
                        20 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    id = 7;
                    break;
                } else {
                    break;
                }
            case 1775008410:
                if (name.equals(decryptString(new int[]{},
                        (byte) KeyEvent.getModifierMetaStateMask() + 12).intern())) {
                    id = 18;
                    break;
                } else {
                    break;
                }
            case 1884304309:
                if (name.equals(decryptString(new int[]{}, TextUtils.getTrimmedLength("") + 16).intern())) {
                    id = 1;
                    break;
                } else {
                    break;
                }
            case 1955869213: {
                float length = PointF.length(0.0F, 0.0F);
                // The sign of the computed length (-1, 0 or 1) is added to 6 to give the decoded
                // length. A length of exactly 0 gives 6.
                if (name.equals(decryptString(new int[]{},
                        (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 6).intern())) {
                    id = 2;
                    break;
                } else {
                    break;
                }
            }
            case 1969669106: {
                char key = (char) Color.argb(0, 0, 0, 0);
                // The offset is -1 minus the returned gid. The length is 10 minus the sign of the
                // timeout, so a positive timeout gives 9 characters.
                int offset = -1 - android.os.Process.getGidForName("");
                long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (name.equals(decryptChars(key, offset,
                        10 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)).intern())) {
                    id = 3;
                    break;
                } else {
                    break;
                }
            }
        }
        // Ids 0 through 18 each map to one SDK class or nested type. The default branch covers the
        // -1 left by an unmatched name.
        switch (id) {
            case 0:
                return FairBid.class;
            case 1:
                return MediationManager.class;
            case 2:
                return Constants.AdType.class;
            case 3:
                return FairBid.AdsConfig.class;
            case 4:
                return MediationConfig.class;
            case 5:
                return PlacementsHandler.class;
            case 6:
                return Placement.class;
            case 7:
                return InterstitialListener.class;
            case 8:
                return RewardedListener.class;
            case 9:
                return ImpressionData.class;
            case 10:
                return Interstitial.class;
            case 11:
                return PlacementType.class;
            case 12:
                return Rewarded.class;
            case 13:
                return ShowOptions.class;
            case 14:
                return CachedAd.class;
            case 15:
                return NetworkAdapter.class;
            case 16:
                return AdapterPool.class;
            case 17:
                return AdapterConfiguration.class;
            case 18:
                return EventStream.class;
            default:
                return null;
        }
    }

    /**
     * Reads the SDK's version string in two attempts. The first is a direct static field read, and
     * the second goes through the shared reflection helper. Null is returned only when both
     * attempts throw.
     */
    @Override
    public final String getVersion() {
        try {
            // get(null) is valid here because the field is read as static. A missing field, an
            // access failure or a failed String cast all land in the empty catch, and control then
            // moves to the fallback.
            return (String) FairBid.class
                    .getDeclaredField(decryptChars((char) (19717 - ExpandableListView.getPackedPositionType(0L)),
                            (ViewConfiguration.getTapTimeout() >> 16) + 46,
                            11 - (ViewConfiguration.getTouchSlop() >> 8)).intern())
                    .get(null);
        } catch (Exception ignored) {}
        // The fallback resolves the field name with different decoder arguments and reads it
        // through ServiceLocator's reflection helper. Any exception from this path, including the
        // cast, returns null.
        try {
            return ServiceLocator.getInstance().getReflection().getField(FairBid.class,
                    decryptChars((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8890),
                            57 - TextUtils.indexOf("", "", 0, 0),
                            TextUtils.lastIndexOf("", '0', 0) + 24).intern());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Builds a new name-to-handler map on every call. If two keys decode to the same string, the
     * later put replaces the earlier handler.
     */
    @Override
    final Map<String, BridgeHandler> createHandlers() {
        // HashMap gives no iteration order, so the order of the put calls matters only when keys
        // collide.
        Map<String, BridgeHandler> map = new HashMap<>();
        // interstitials
        map.put(decryptChars((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                TextUtils.getCapsMode("", 0, 0) + 272,
                (ViewConfiguration.getScrollBarSize() >> 8) + 23).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Each handler trusts the caller's argument list. An empty list throws
                // IndexOutOfBoundsException, and a wrong type throws ClassCastException. The
                // CallContext is ignored.
                registerInterstitialListener((InterstitialListener) args.get(0));
                return null;
            }
        });
        // rewarded
        map.put(decryptChars((char) (19661 - View.MeasureSpec.getSize(0)),
                (ViewConfiguration.getScrollBarSize() >> 8) + 295,
                19 - ExpandableListView.getPackedPositionType(0L)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                registerRewardedListener((RewardedListener) args.get(0));
                return null;
            }
        });
        // Mediation / Placement
        char handlerKey = (char) (Color.argb(0, 0, 0, 0) + 40061);
        // The length term compares thread time with -1, not 0. Any time of 0 ms or more is above
        // -1, so it adds 1 and the length becomes 20.
        int handlerOffset = 252 - ExpandableListView.getPackedPositionGroup(0L);
        long handlerThreadTime = SystemClock.currentThreadTimeMillis();
        map.put(decryptChars(handlerKey, handlerOffset,
                (handlerThreadTime < -1L ? -1 : handlerThreadTime == -1L ? 0 : 1) + 19).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Returns the manager's placements handler as-is, so the caller receives the SDK
                // object itself.
                return getPlacementsHandler((MediationManager) args.get(0));
            }
        });
        map.put(decryptChars((char) (KeyEvent.normalizeMetaState(0) + 13976), 236 - Color.red(0),
                16 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getPlacementName((Placement) args.get(0));
            }
        });
        char adTypeKey = (char) (android.os.Process.getGidForName("") + 1);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The offset is 219 minus the sign of the zoom controls timeout. The length is 17 plus the
        // sign of elapsed realtime, so a positive uptime gives 18 characters.
        map.put(decryptChars(adTypeKey, 219 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getAdType((Placement) args.get(0));
            }
        });
        map.put(decryptString(new int[]{}, 21 - ImageFormat.getBitsPerPixel(0)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Converts an AdType into its PlacementType through the enum's own method.
                return toPlacementType((Constants.AdType) args.get(0));
            }
        });
        map.put(decryptString(new int[]{}, android.os.Process.getGidForName("") + 14).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return toAdType((String) args.get(0));
            }
        });
        // Only the sign of the fraction is used. A result of 0.0 leaves the length at 13, and a
        // positive one lowers it to 12.
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        map.put(decryptString(new int[]{},
                13 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Takes no arguments, so any argument list is accepted. The boolean is autoboxed
                // into the Object return.
                return isStarted();
            }
        });
        // Impression Data
        map.put(decryptChars((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 143,
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 26).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // The primitive double payout is autoboxed into a Double for the Object return.
                return getNetPayout((ImpressionData) args.get(0));
            }
        });
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        map.put(decryptString(new int[]{},
                29 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getDemandSource((ImpressionData) args.get(0));
            }
        });
        map.put(decryptChars((char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16472),
                169 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (ViewConfiguration.getEdgeSlop() >> 16) + 33).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getAdvertiserDomain((ImpressionData) args.get(0));
            }
        });
        map.put(decryptString(new int[]{}, TextUtils.indexOf("", "", 0, 0) + 27).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getCreativeId((ImpressionData) args.get(0));
            }
        });
        map.put(decryptString(new int[]{}, Color.red(0) + 27).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getCampaignId((ImpressionData) args.get(0));
            }
        });
        // Mediation
        map.put(decryptChars((char) (60499 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 80,
                27 - View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Needs no arguments; the manager comes from the SDK's companion singleton.
                return getMediationManager();
            }
        });
        // Uses the same comparison with -1 as the placements key. A non-negative thread time gives
        // a length of 24.
        long configThreadTime = SystemClock.currentThreadTimeMillis();
        map.put(decryptString(new int[]{},
                25 - (configThreadTime < -1L ? -1 : configThreadTime == -1L ? 0 : 1)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // Returns the configuration's adapter list directly to the caller.
                return getAdapterConfigurations((MediationConfig) args.get(0));
            }
        });

        map.put(decryptChars((char) (TextUtils.indexOf("", "") + 1562), KeyEvent.getDeadChar(0, 0) + 107,
                36 - ExpandableListView.getPackedPositionType(0L)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getRenderingSdkVersion((ImpressionData) args.get(0));
            }
        });

        map.put(decryptString(new int[]{}, 26 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getVariantId((ImpressionData) args.get(0));
            }
        });

        map.put(decryptString(new int[]{}, 29 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getRenderingSdk((ImpressionData) args.get(0));
            }
        });

        map.put(decryptString(new int[]{}, ExpandableListView.getPackedPositionChild(0L) + 31).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getPlacementType((ImpressionData) args.get(0));
            }
        });

        // configuration
        map.put(decryptChars((char) TextUtils.indexOf("", ""), 210 - TextUtils.indexOf("", ""),
                8 - ExpandableListView.getPackedPositionGroup(0L)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // This handler and the app id handler read public fields of AdsConfig directly,
                // not through getters.
                return getStore((FairBid.AdsConfig) args.get(0));
            }
        });
        map.put(decryptChars((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                201 - ImageFormat.getBitsPerPixel(0), Color.blue(0) + 8).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                return getAppId((FairBid.AdsConfig) args.get(0));
            }
        });

        return map;
    }

    /**
     * Reads the shared MediationManager instance through the Kotlin-style companion accessor.
     */
    private static MediationManager getMediationManager() {
        return MediationManager.Companion.getInstance();
    }

    /**
     * Each ImpressionData accessor below forwards one getter and returns its value unchanged, with
     * no null handling of its own.
     */
    private static PlacementType getPlacementType(ImpressionData args) {
        return args.getPlacementType();
    }

    private static String getRenderingSdk(ImpressionData args) {
        return args.getRenderingSdk();
    }

    private static String getRenderingSdkVersion(ImpressionData args) {
        return args.getRenderingSdkVersion();
    }

    private static String getDemandSource(ImpressionData args) {
        return args.getDemandSource();
    }

    private static String getVariantId(ImpressionData args) {
        return args.getVariantId();
    }

    /**
     * Unlike the String accessors, this one returns a primitive double.
     */
    private static double getNetPayout(ImpressionData args) {
        return args.getNetPayout();
    }

    private static String getCreativeId(ImpressionData args) {
        return args.getCreativeId();
    }

    private static String getAdvertiserDomain(ImpressionData args) {
        return args.getAdvertiserDomain();
    }

    private static String getCampaignId(ImpressionData args) {
        return args.getCampaignId();
    }

    private static PlacementType toPlacementType(Constants.AdType args) {
        return args.getPlacementType();
    }

    /**
     * Returns the public appId field of the configuration as stored.
     */
    private static String getAppId(FairBid.AdsConfig args) {
        return args.appId;
    }


    private static String getStore(FairBid.AdsConfig args) {
        return args.store;
    }

    /**
     * A null configuration throws NullPointerException here, before any list is returned.
     */
    private static List<AdapterConfiguration> getAdapterConfigurations(MediationConfig args) {
        return args.getAdapterConfigurations();
    }

    /**
     * Returns the placement's ad type, which the toPlacementType handler can later turn into a
     * PlacementType.
     */
    private static Constants.AdType getAdType(Placement args) {
        return args.getAdType();
    }

    private static String getPlacementName(Placement args) {
        return args.getName();
    }

    /**
     * A null manager throws NullPointerException here; this method does no null check.
     */
    private static PlacementsHandler getPlacementsHandler(MediationManager args) {
        return args.getPlacementsHandler();
    }

    /**
     * Maps a type string onto one of four AdType constants: INTERSTITIAL, UNKNOWN, REWARDED or
     * BANNER. Any unmatched string returns null, and a null string throws NullPointerException at
     * hashCode.
     */
    private static Constants.AdType toAdType(String type) {
        switch (type.hashCode()) {
            case -1372958932:
                if (type.equals(decryptChars((char) (TextUtils.lastIndexOf("", '0', 0) + 28413),
                        320 - Gravity.getAbsoluteGravity(0, 0), 12 - (android.os.Process.myPid() >> 22)).intern())) {
                    return Constants.AdType.INTERSTITIAL;
                }
                // A string that shares the hash but differs in text returns null immediately
                // instead of falling through to the next case.
                return null;
            case 433141802:
                if (type.equals(decryptString(new int[]{}, ImageFormat.getBitsPerPixel(0) + 8).intern())) {
                    return Constants.AdType.UNKNOWN;
                }
                return null;
            case 543046670: {
                char key = (char) (51954 - TextUtils.indexOf("", "", 0, 0));
                int offset = 332 - TextUtils.getCapsMode("", 0, 0);
                // The sign of the float is subtracted from 8 to give the decoded length, so 0.0
                // leaves it at 8.
                float complexToFloat = TypedValue.complexToFloat(0);
                if (type.equals(decryptChars(key, offset,
                        8 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                    return Constants.AdType.REWARDED;
                }
                return null;
            }
            case 1951953708: {
                char key = (char) TextUtils.getOffsetAfter("", 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                // The sign of the uptime is added to 313 to give the offset. A positive uptime
                // gives 314.
                if (type.equals(decryptChars(key, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 313,
                        KeyEvent.normalizeMetaState(0) + 6).intern())) {
                    return Constants.AdType.BANNER;
                }
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * Hands the listener to the SDK's static setter unchanged. What happens to an earlier listener
     * is up to the SDK.
     */
    private static void registerInterstitialListener(InterstitialListener args) {
        Interstitial.setInterstitialListener(args);
    }

    /**
     * Same as the interstitial case, but for the rewarded listener setter.
     */
    private static void registerRewardedListener(RewardedListener args) {
        Rewarded.setRewardedListener(args);
    }

    /**
     * Returns whatever FairBid.assertStarted reports.
     */
    private static boolean isStarted() {
        return FairBid.assertStarted();
    }

    // Decodes a string packed as pairs of ints, running each 64-bit block through a 16-round cipher keyed by keyTable
    private static String decryptString(int[] sixArray, int lenghs) {
        // counterA, counterB and counterC are static fields shared by every caller, so the whole
        // decode holds IntTables.lock.
        synchronized (IntTables.lock) {
            char[] encryptedData = new char[4];
            // Each input int carries two 16-bit chars, so n ints give 2n output chars. The
            // returned string is then cut to the requested length.
            char[] decryptedData = new char[(sixArray.length << 1)];
            // Working on a clone lets the key order be changed during the loop without touching
            // keyTable.
            int[] keyArray = keyTable.clone();
            int ii;
            // The loop steps two ints per 64-bit block and reads index counterB + 1, so the input
            // length must be even.
            for (IntTables.counterB = 0; IntTables.counterB < sixArray.length; IntTables.counterB += 2) {
                // Each int is split into its high and low 16 bits. For example, 0x12345678 becomes
                // 0x1234 and 0x5678.
                encryptedData[0] = (char)(sixArray[IntTables.counterB] >> 16);
                encryptedData[1] = (char)(sixArray[IntTables.counterB]);
                encryptedData[2] = (char)(sixArray[IntTables.counterB+1] >> 16);
                encryptedData[3] = (char)(sixArray[IntTables.counterB+1]);

                // The split chars are rejoined into two 32-bit halves: counterC is the left half
                // and counterA the right. Because chars are unsigned, the rejoined value equals
                // the original int.
                IntTables.counterC = (encryptedData[0] << 16) + encryptedData[1];
                IntTables.counterA = (encryptedData[2] << 16) + encryptedData[3];

                // The cloned key order is changed before the rounds and changed back after each
                // block. This pair keeps every block working from the same starting order.
                IntTables.reverse(keyArray);
                // Each of the 16 rounds mixes the key word into the left half, XORs the table
                // function of the left half into the right half, and then swaps the halves.
                for (ii = 0; ii < 16; ii++) {
                    IntTables.counterC ^= keyArray[ii];
                    IntTables.counterA = IntTables.tableLookup(IntTables.counterC) ^ IntTables.counterA;
                    // Three XORs swap counterA and counterC without a temporary variable.
                    IntTables.counterA ^= IntTables.counterC; IntTables.counterC ^= IntTables.counterA; IntTables.counterA ^= IntTables.counterC;
                }
                // This repeats the swap to undo the one made in the final round, then applies key
                // words 16 and 17. The key array must therefore hold at least 18 entries.
                IntTables.counterA ^= IntTables.counterC; IntTables.counterC ^= IntTables.counterA; IntTables.counterA ^= IntTables.counterC;
                IntTables.counterA ^= keyArray[16]; IntTables.counterC ^= keyArray[17];

                // The halves are split back into four 16-bit chars. The left half goes first in
                // the output, just as it did on input.
                encryptedData[0] = (char)(IntTables.counterC >>> 16);
                encryptedData[1] = (char)(IntTables.counterC);
                encryptedData[2] = (char)(IntTables.counterA >>> 16);
                encryptedData[3] = (char)(IntTables.counterA);
                IntTables.reverse(keyArray);

                // Block k fills output chars 4k to 4k+3, which is counterB << 1 because counterB
                // is 2k.
                decryptedData[(IntTables.counterB << 1)] = encryptedData[0]; decryptedData[(IntTables.counterB << 1) + 1] = encryptedData[1];
                decryptedData[(IntTables.counterB << 1) + 2] = encryptedData[2]; decryptedData[(IntTables.counterB << 1) + 3] = encryptedData[3];
            }
            //returning decrypted string
            return new String(decryptedData, 0, lenghs);
        }
    }

    // Decodes a string by XOR-ing a slice of charTable with the key char and a position-dependent seed
    private static String decryptChars(char sixChar, final int sixOffset, final int lenghs) {
        // CharDecodeState.index is a static loop counter, so the loop runs under
        // CharDecodeState.lock to stop concurrent calls from sharing it.
        synchronized (CharDecodeState.lock) {
            // A length of 0 returns an empty string without reading charTable, and a negative
            // length throws NegativeArraySizeException.
            char[] decryptedData = new char[lenghs];
            for (CharDecodeState.index = 0; CharDecodeState.index < lenghs; CharDecodeState.index++) {
                // Multiplication binds tighter than XOR, so index * seedValue is computed as a
                // long, XORed with the table char and the key, and cut to its low 16 bits. The
                // loop reads charTable[sixOffset] through charTable[sixOffset + lenghs - 1] and
                // throws if that range runs past the table.
                decryptedData[CharDecodeState.index] = (char)(CharDecodeState.index * seedValue ^ charTable[CharDecodeState.index + sixOffset] ^ sixChar);
            }
            return new String(decryptedData);
        }
    }
}
