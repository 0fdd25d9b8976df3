/*
 * Resolves names to classes of the com.facebook.ads library and builds a table of named handlers
 * that read placement ids, attach ad listeners, fetch the dynamic loader, report an adapter's
 * placement type and wrap a view map so that insertions are reported. resolveClass works in two
 * stages: a switch on the name's hash picks one candidate, String.equals against a decoded
 * constant confirms it and sets an index, and a second switch maps that index to a Class or null.
 * createHandlers maps decoded keys to BridgeHandler objects whose invoke casts list arguments by
 * position and calls one private helper. Most methods read and rewrite the static counters
 * stateCounter and callIndex, so their values, and some choices made from their parity, depend on
 * the order of calls across the class. ViewListenerMap keeps its own pair of counters and reports
 * each view put into it through the owning bridge's dispatch before storing it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every handler and class lookup here goes through the two BridgeBase hooks overridden below, so
 * callers reach library types by name and not by direct reference.
 */
public final class FacebookBridge extends BridgeBase {

    // Source table and offset for the string decoders below.
    private static char[] decodeTable = {};
    /**
     * Subtracted from every character in decodeShifted after the shift is added, so the net change
     * per character is shift minus 188; a shift of 288 adds 100 to each source character.
     */
    private static int decodeOffset = 188;

    // Counters driving the branch checks spread through this class.
    private static int stateCounter = 1;
    /**
     * Starts at 0 by field default, while stateCounter starts at 1; each update keeps the value in
     * 0..127 by taking the sum modulo 128.
     */
    private static int callIndex;

    public FacebookBridge(String str) {
        // Passes the name string unchanged to BridgeBase.
        super(str);
    }

    @Override
    final Class resolveClass(String name) {
        // The starting value 6 is kept only by the 289409084 case, which breaks on a match without
        // assigning, so that name resolves to AdPlacementType; every other branch overwrites it.
        int index = 6;
        // Hash codes can collide, so each case still compares the full string, and a failed
        // comparison sets -1 so a hash match alone never yields a class.
        switch (name.hashCode()) {
            case -2107186802:
                if (name.equals(decodeString(null, new int[]{}, true).intern())) {
                    // The class chosen here depends on counter parity: with stateCounter at 1 the
                    // sum is 108, which is even, so the ternary yields 59, the test against 48
                    // passes and index 19 (NativeAdListener) is used; an odd sum yields 48 and
                    // index 10 (RewardedVideoAdListener).
                    int i = stateCounter + 107;
                    callIndex = i % 128;
                    if ((i % 2 != 0 ? 48 : 59) != 48) {
                        index = 19;
                        break;
                    }
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1585374524: {
                // PointF.length(0, 0) is 0, so the sign expression below is 0 and the rotation
                // argument comes out as 6.
                float length = PointF.length(0.0F, 0.0F);
                if ((name.equals(decodeShifted(false,
                        "",
                        6 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), KeyEvent.getDeadChar(0, 0) + 23,
                        Gravity.getAbsoluteGravity(0, 0) + 288).intern()) ? 14 : 56) != 56) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            }
            case -1513928064:
                if (name.equals(decodeShifted(true,
                        "",
                        TextUtils.getOffsetBefore("", 0) + 23, (KeyEvent.getMaxKeyCode() >> 16) + 40,
                        287 - TextUtils.indexOf("", "", 0)).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case -1256969519: {
                // TextUtils.indexOf on an empty string returns -1, so this rotation is 5 - (-1) =
                // 6, and resolveSizeAndState(0, 0, 0) adds nothing to the length of 20.
                int rotation = 5 - TextUtils.indexOf("", '0', 0);
                int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                // Set before the comparison; the match path breaks with this value still in place,
                // while a mismatch replaces it with -1.
                index = 20;
                if ((name.equals(decodeShifted(false,
                        "",
                        rotation, resolveSizeAndState + 20, 292 - Color.blue(0)).intern()) ? 21 : 15) != 15) {
                    break;
                }
                index = -1;
                break;
            }
            case -501313640:
                if (name.equals(decodeString("", new int[]{}, true).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case -498709917:
                if (name.equals(decodeShifted(true,
                        "",
                        MotionEvent.axisFromString("") + 22, 22 - View.resolveSizeAndState(0, 0, 0),
                        291 - Color.blue(0)).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case -105717264: {
                // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216 as an int, so the first
                // argument is -16777202 + 16777216 = 14, and lastIndexOf on an empty string gives
                // -1, making the length 15.
                if ((name.equals(decodeShifted(true,
                        "",
                        -16777202 - Color.rgb(0, 0, 0), TextUtils.lastIndexOf("", '0') + 16,
                        ExpandableListView.getPackedPositionGroup(0L) + 286).intern()) ? 72 : 82) != 72) {
                    index = -1;
                    break;
                }
                // This counter update does not change the chosen index; only the side effect on
                // callIndex remains.
                int i = stateCounter + 9;
                callIndex = i % 128;
                int i2 = i % 2;
                index = 11;
                break;
            }
            case 2115:
                if (name.equals(decodeString("", new int[]{}, true).intern())) {
                    int i = callIndex + 97;
                    stateCounter = i % 128;
                    int i2 = i % 2;
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 289409084:
                if ((name.equals(decodeString(null, new int[]{}, true).intern()) ? 70 : 64) != 64) {
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (name.equals(decodeShifted(false, "",
                        9 - TextUtils.indexOf("", '0', 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 14,
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 290).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 435867927: {
                int rotation = 9 - (ViewConfiguration.getTapTimeout() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decodeShifted(false,
                        "",
                        rotation, 22 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        TextUtils.indexOf("", '0', 0) + 289).intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            }
            case 488344453: {
                float length = PointF.length(0.0F, 0.0F);
                if (name.equals(decodeShifted(true, "",
                        1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 7,
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 286).intern())) {
                    // The sum's parity chooses between index 4 (AdView) and index 2 (AdError) for
                    // the same name, so the result of this lookup can differ between calls.
                    int i = callIndex + 59;
                    stateCounter = i % 128;
                    if (i % 2 == 0) {
                        index = 4;
                        break;
                    }
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case 535330969:
                if (name.equals(decodeString("", new int[]{}, true).intern())) {
                    int i = callIndex + 111;
                    stateCounter = i % 128;
                    // An even sum gives 101, which has no case in the second switch and so
                    // resolves to null; an odd sum gives 12, which maps to
                    // AudienceNetworkActivity.
                    index = (i % 2 == 0 ? 0 : 1) != 0 ? 12 : 101;
                    break;
                }
                index = -1;
                break;
            case 553704929:
                if ((!name.equals(decodeShifted(false,
                        "",
                        7 - View.resolveSizeAndState(0, 0, 0), TextUtils.lastIndexOf("", '0') + 20,
                        290 - TextUtils.getCapsMode("", 0, 0)).intern()) ? 0 : 1) != 0) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1165508119:
                if (name.equals(decodeShifted(true, "",
                        4 - TextUtils.lastIndexOf("", '0', 0, 0), (android.os.Process.myPid() >> 22) + 10,
                        288 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1237162638: {
                int rotation = 14 - (android.os.Process.myTid() >> 22);
                int length = (ViewConfiguration.getTapTimeout() >> 16) + 21;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // currentThreadTimeMillis is never below -1, so the sign expression is 0 or 1 and
                // the last argument is 284 or 283, depending on whether the thread clock reads
                // exactly -1.
                if ((!name.equals(decodeShifted(false,
                        "",
                        rotation, length, 284 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                        .intern()) ? 1 : 0) != 1) {
                    int i = stateCounter + 11;
                    callIndex = i % 128;
                    int i2 = i % 2;
                    index = 21;
                    break;
                }
                index = -1;
                break;
            }
            case 1476063628: {
                float maxVolume = AudioTrack.getMaxVolume();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // AudioTrack.getMaxVolume is positive, so the rotation argument is 1; a zero group
                // and child pack to a value with the sign bit set, so the length is -1 + 10 = 9.
                if (name.equals(decodeShifted(true, "",
                        maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10,
                        284 - View.resolveSize(0, 0)).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case 1838933446: {
                int rotation = View.combineMeasuredStates(0, 0) + 8;
                int count = TextUtils.lastIndexOf("", '0') + 15;
                float length = PointF.length(0.0F, 0.0F);
                if (name.equals(decodeShifted(false,
                        "", rotation, count,
                        286 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            }
            case 1908493505:
                if ((name.equals(decodeString("", new int[]{}, true).intern()) ? 4 : 48) != 4) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            case 1955913096: {
                int rotation = View.resolveSize(0, 0) + 3;
                int length = 6 - (ViewConfiguration.getScrollBarSize() >> 8);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decodeShifted(false, "", rotation, length,
                        285 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case 2035065003: {
                if ((name.equals(decodeString("", new int[]{}, true).intern()) ? 0 : 1) != 0) {
                    index = -1;
                    break;
                }
                // Only a matching name reaches this update, and its parity decides between AdView
                // (4) and NativeAdBase (15).
                int i = callIndex + 109;
                stateCounter = i % 128;
                if (i % 2 == 0) {
                    index = 4;
                    break;
                }
                index = 15;
                break;
            }
            case 2035668095:
                if (name.equals(decodeString("", new int[]{}, false).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 2110329530:
                if (name.equals(decodeString("", new int[]{}, false).intern())) {
                    int i = stateCounter + 95;
                    callIndex = i % 128;
                    int i2 = i % 2;
                    index = 17;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Some indexes share a result: 4 and 5 both give AdView, and 12 and 13 both give
        // AudienceNetworkActivity.
        switch (index) {
            case 0:
                return Ad.class;
            case 1:
                return AdAdapter.class;
            case 2:
                return AdError.class;
            case 3:
                return AdListener.class;
            case 4:
            case 5:
                return AdView.class;
            case 6:
                return AdPlacementType.class;
            case 7:
                return DisplayAdController.class;
            case 8: {
                int i = callIndex + 61;
                stateCounter = i % 128;
                int i2 = i % 2;
                return InterstitialAdListener.class;
            }
            case 9:
                return InterstitialAd.class;
            case 10:
                return RewardedVideoAdListener.class;
            case 11:
                return RewardedVideoAd.class;
            case 12:
            case 13:
                return AudienceNetworkActivity.class;
            case 14:
                return DynamicLoaderFactory.class;
            case 15:
                return NativeAdBase.class;
            case 16: {
                int i = stateCounter + 5;
                callIndex = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
                return NativeBannerAd.class;
            }
            case 17:
                return NativeAd.class;
            case 18:
                return NativeAdView.class;
            case 19:
                return NativeAdListener.class;
            case 20:
                return CircularProgressView.class;
            case 21:
                return ViewListenerMap.class;
            case 22:
                // Index 22 is the only case that delegates to ClassResolver.resolve instead of
                // naming a class literal.
                return ClassResolver.resolve();
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> hashMap = new HashMap<>();
        hashMap.put(decodeShifted(false,
                "",
                17 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24, 287 - TextUtils.indexOf("", "", 0)).intern(),
                new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Arguments are positional: an empty list throws IndexOutOfBoundsException, and a
                // first element that is not an AdView throws ClassCastException.
                return getAdViewPlacementId((AdView) list.get(0));
            }
        });
        hashMap.put(decodeString("", new int[]{}, false).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return getAdPlacementId((Ad) list.get(0));
            }
        });
        // indexOf on an empty string gives -1 and getDefaultSize(0, 0) gives 0, so rotation is 12
        // and length is 13.
        int rotation = TextUtils.indexOf("", '0') + 13;
        int length = View.getDefaultSize(0, 0) + 13;
        // The thread clock is never below -1, so the shift passed below is 290 in the usual case,
        // where the clock reads above -1.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        hashMap.put(decodeShifted(true, "", rotation, length,
                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 289).intern(),
                new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // The second list element replaces whatever listener the AdView had; the handler
                // returns null because there is no result to pass back.
                setAdViewListener((AdView) list.get(0), (AdListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeString("", new int[]{}, false).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return getPrimaryLabel();
            }
        });
        // MeasureSpec.getSize(0), resolveOpacity(0, 0) and getCapsMode on an empty string all
        // return 0, so the arguments are 33, 42 and 290.
        hashMap.put(decodeShifted(false,
                "",
                View.MeasureSpec.getSize(0) + 33, Drawable.resolveOpacity(0, 0) + 42,
                TextUtils.getCapsMode("", 0, 0) + 290).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return getSecondaryLabel();
            }
        });
        hashMap.put(decodeString("", new int[]{}, true).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                setInterstitialAdListener((InterstitialAd) list.get(0), (InterstitialAdListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeString("", new int[]{}, false).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return getDynamicLoader();
            }
        });
        // elapsedRealtime is positive once the device is running, so the rotation below is 1 + 2 =
        // 3.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        hashMap.put(decodeShifted(false, "",
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2, TextUtils.getOffsetAfter("", 0) + 16,
                291 - View.MeasureSpec.getSize(0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return getPlacementType((AdAdapter) list.get(0));
            }
        });
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        hashMap.put(decodeShifted(true,
                "",
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 6,
                26 - android.os.Process.getGidForName(""), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 285).intern(),
                new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // The CallContext passed to the handler is stored in the wrapper, so later
                // insertions are reported against this same call context.
                return wrapViewMap((WeakHashMap) list.get(0), callContext);
            }
        });
        // The handler map is already complete at this point; the update only advances the shared
        // counters.
        int i = callIndex + 103;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            return hashMap;
        }
        int i2 = 57 / 0;
        return hashMap;
    }

    @Override
    public final String getVersion() {
        int i = callIndex + 65;
        stateCounter = i % 128;
        int i2 = i % 2;
        String str = null;
        String str2;
        try {
            // get(null) reads the field with no receiver object, as for a static field.
            str2 = (String) ServiceLocator.getInstance().getReflector().getField(AdSdkVersion.class, String.class).get(null);
        } catch (Throwable th) {
            try {
                return (String) ServiceLocator.getInstance().getReflector().getField(AdSdkVersion.class, String.class).get(null);
            } catch (Throwable th1) {
                try {
                    // The local str stays null unless this lookup returns, so a failure here
                    // yields null and not an exception.
                    str = ServiceLocator.getInstance().getFieldLookup()
                            .getField(BuildConfig.class,
                            decodeShifted(false, "",
                            Drawable.resolveOpacity(0, 0) + 1, 10 - android.os.Process.getGidForName(""),
                            264 - (android.os.Process.myPid() >> 22)).intern());
                } catch (Throwable th2) {
                }
                return str;
            }
        }
        int i3 = callIndex + 33;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return str2;
    }

    /**
     * Reads the placement id straight from the AdView; a null adView throws NullPointerException
     * from the call.
     */
    private static String getAdViewPlacementId(AdView adView) {
        int i = stateCounter + 39;
        callIndex = i % 128;
        if ((i % 2 != 0 ? 26 : 25) != 25) {
            adView.getPlacementId();
            throw null;
        }
        String placementId = adView.getPlacementId();
        int i2 = callIndex + 51;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return placementId;
    }

    private static String getAdPlacementId(Ad ad) {
        int i = stateCounter + 11;
        callIndex = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            ad.getPlacementId();
            throw null;
        }
        return ad.getPlacementId();
    }

    /**
     * The parity test runs before setAdListener but is acted on only after it, so the listener is
     * already installed in either case.
     */
    private static void setAdViewListener(AdView adView, AdListener listener) {
        int i = callIndex + 63;
        stateCounter = i % 128;
        int i2 = i % 2 == 0 ? 1 : 0;
        adView.setAdListener(listener);
        if (i2 != 0) {
            int i3 = 45 / 0;
        }
        int i4 = callIndex + 47;
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Ignores all input and returns an interned decoded constant; interning gives callers one
     * shared instance for equal results.
     */
    private static String getPrimaryLabel() {
        int i = callIndex + 55;
        stateCounter = i % 128;
        int i2 = i % 2;
        String intern = decodeString("", new int[]{}, true).intern();
        int i3 = callIndex + 71;
        stateCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : 0) != 0) {
            throw null;
        }
        return intern;
    }

    /**
     * Counter parity selects one of two argument sets for decodeShifted; on the branch where the
     * ternary yields 71, resolveSizeAndState returns 0 and getDoubleTapTimeout() >> 16 is 0, so
     * the arguments are 33, (myTid >> 22) + 34 and 288.
     */
    private static String getSecondaryLabel() {
        int i = stateCounter + 43;
        callIndex = i % 128;
        return ((i % 2 != 0 ? 26 : 71) != 71
                ? decodeShifted(true,
                "",
                100 - View.resolveSizeAndState(0, 1, 0), 36 / (android.os.Process.myTid() % 127),
                (ViewConfiguration.getDoubleTapTimeout() + 85) * 29868)
                : decodeShifted(true,
                "",
                33 - View.resolveSizeAndState(0, 0, 0), (android.os.Process.myTid() >> 22) + 34,
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 288)).intern();
    }

    /**
     * Installs the listener on the InterstitialAd, replacing the previous one; the counter steps
     * around the call do not affect it.
     */
    private static void setInterstitialAdListener(InterstitialAd ad, InterstitialAdListener listener) {
        int i = callIndex + 87;
        stateCounter = i % 128;
        int i2 = i % 2;
        ad.setAdListener(listener);
        int i3 = stateCounter + 101;
        callIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Both branches obtain the loader from DynamicLoaderFactory.getDynamicLoader; only the counter
     * parity separates them.
     */
    private static DynamicLoader getDynamicLoader() {
        int i = stateCounter + 125;
        callIndex = i % 128;
        DynamicLoader dynamicLoader;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            dynamicLoader = DynamicLoaderFactory.getDynamicLoader();
            int i2 = 58 / 0;
        } else {
            dynamicLoader = DynamicLoaderFactory.getDynamicLoader();
        }
        return dynamicLoader;
    }

    /**
     * Returns the adapter's own placement type; a null adapter throws NullPointerException.
     */
    private static AdPlacementType getPlacementType(AdAdapter adapter) {
        int i = stateCounter + 49;
        callIndex = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            adapter.getPlacementType();
            ((FacebookBridge) null).superHashCode();
            throw null;
        }
        return adapter.getPlacementType();
    }

    /**
     * WeakHashMap's copy constructor copies the given entries into a new map, so later changes to
     * the original map are not seen through the wrapper and the reverse also holds.
     */
    private WeakHashMap<View, WeakReference<Object>> wrapViewMap(WeakHashMap<View, WeakReference<Object>> map, CallContext callContext) {
        ViewListenerMap viewListenerMap = new ViewListenerMap(map, callContext);
        int i = stateCounter + 23;
        callIndex = i % 128;
        int i2 = i % 2;
        return viewListenerMap;
    }

    // Decodes a string from decodeTable; params hold start, length, offset and rotation.
    private static String decodeString(String mask, int[] params, boolean reverse) {
        try {
            // String.getBytes with a charset name throws UnsupportedEncodingException for an
            // unknown name; that exception reaches the catch below and is rethrown unchecked.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            // The loop index lives in the static StringDecodeState, so the lock keeps two threads
            // from advancing the same index at once.
            synchronized (StringDecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int offset = params[2];
                int rotation = params[3];
                char[] table = decodeTable;
                char[] chars = new char[length];
                // Throws if start plus length runs past the end of decodeTable.
                System.arraycopy(table, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    StringDecodeState.index = 0;
                    char previous = '\0';
                    while (StringDecodeState.index < length) {
                        if (maskBytes[StringDecodeState.index] == 1) {
                            // Each output character is twice the input plus the mask bit minus the
                            // previous output: input 10, mask 1 and previous 3 give 20 + 1 - 3 =
                            // 18, and 18 becomes the previous value for the next position.
                            decoded[StringDecodeState.index] = (char) ((chars[StringDecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[StringDecodeState.index] = (char) ((chars[StringDecodeState.index] << 1) - previous);
                        }
                        previous = decoded[StringDecodeState.index];
                        StringDecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, split is 3, so
                // "abcde" becomes "cdeab"; rotation must lie between 1 and length for both copies
                // to stay in bounds.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so the rotated order is what is mirrored.
                if (reverse) {
                    char[] reversed = new char[length];
                    StringDecodeState.index = 0;
                    while (StringDecodeState.index < length) {
                        reversed[StringDecodeState.index] = chars[length - StringDecodeState.index - 1];
                        StringDecodeState.index++;
                    }
                    chars = reversed;
                }
                // The subtraction uses params[2], the same value as offset; an offset of zero or
                // less leaves the characters unchanged.
                if (offset > 0) {
                    StringDecodeState.index = 0;
                    while (StringDecodeState.index < length) {
                        chars[StringDecodeState.index] = (char) (chars[StringDecodeState.index] - params[2]);
                        StringDecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable t) {
            // rethrow's return type lets the compiler treat this as a throw statement, so the
            // method needs no return after the catch.
            throw rethrow(t);
        }
    }

    // Decodes a string by shifting, rotating and optionally reversing its characters.
    private static String decodeShifted(boolean reverse, String source, int rotation, int length, int shift) {
        char[] sourceChars = source != null ? source.toCharArray() : null;
        String result;
        // ShiftDecodeState's index, current and rotation fields are static, so the lock serialises
        // concurrent decodes that would otherwise share them.
        synchronized (ShiftDecodeState.lock) {
            char[] chars = new char[length];
            ShiftDecodeState.index = 0;
            while (ShiftDecodeState.index < length) {
                ShiftDecodeState.current = sourceChars[ShiftDecodeState.index];
                // Arithmetic on char wraps modulo 65536, so adding shift and then subtracting
                // decodeOffset gives the same result as adding their difference in one step.
                chars[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + shift);
                chars[ShiftDecodeState.index] -= decodeOffset;
                ShiftDecodeState.index++;
            }
            // Same left rotation as in decodeString, but the amount is first stored in shared
            // state and read back from there.
            if (rotation > 0) {
                ShiftDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - ShiftDecodeState.rotation, ShiftDecodeState.rotation);
                System.arraycopy(copy, ShiftDecodeState.rotation, chars, 0, length - ShiftDecodeState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < length) {
                    reversed[ShiftDecodeState.index] = chars[length - ShiftDecodeState.index - 1];
                    ShiftDecodeState.index++;
                }
                chars = reversed;
            }
            result = new String(chars);
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Map that reports every view put into it to the bridge before storing it.
    class ViewListenerMap extends WeakHashMap implements BidTaskHook {

        /**
         * Seed for decodeKey; it is set once in the static initializer below and not changed
         * afterwards.
         */
        private static long seedRegister;
        /**
         * Counters for this class only, updated the same way as the outer ones, modulo 128.
         */
        private static int callCounter = 1;
        private static int indexCounter;

        static {
            seedRegister = 5665324515976349683L;
        }

        /**
         * Holds the enclosing bridge so putView can call its dispatch.
         */
        private FacebookBridge owner;
        /**
         * The CallContext given at construction; it is passed to every dispatch made from this
         * map.
         */
        private CallContext listener;

        public ViewListenerMap(WeakHashMap<View, WeakReference<Object>> wrappedObj, CallContext callContext) {
            super(wrappedObj);
            this.owner = FacebookBridge.this;
            this.listener = callContext;
        }

        @Override
        public Object put(Object obj, Object obj2) {
            int i = callCounter + 3;
            indexCounter = i % 128;
            int i2 = i % 2 != 0 ? 1 : 0;
            View view = (View) obj;
            WeakReference reference = (WeakReference) obj2;
            if (i2 == 1) {
                putView(view, reference);
                ((ViewListenerMap) null).superHashCode();
                throw null;
            }
            return putView(view, reference);
        }

        @Override
        public final Object unwrap() {
            int i = indexCounter + 37;
            callCounter = i % 128;
            WeakHashMap<View, WeakReference<Object>> weakMap;
            if ((i % 2 == 0 ? 0 : 1) != 0) {
                weakMap = asWeakMap();
            } else {
                weakMap = asWeakMap();
                int i2 = 95 / 0;
            }
            int i3 = callCounter + 87;
            indexCounter = i3 % 128;
            int i4 = i3 % 2;
            return weakMap;
        }

        /**
         * Dispatches first and stores afterwards, so the dispatch runs while the map still lacks
         * the new entry; storing through super.put avoids re-entering the overridden put and
         * dispatching twice.
         */
        private WeakReference<Object> putView(View view, WeakReference<Object> obj) {
            int i = callCounter + 75;
            indexCounter = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                // The dispatch key is decoded on each insertion; view and reference follow it as
                // the trailing arguments.
                this.owner.dispatch(this, this.listener,
                        decodeKey("",
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1).intern(), view, obj);
            } else {
                FacebookBridge bridge = this.owner;
                CallContext context = this.listener;
                String key = decodeKey("",
                        1 / (ViewConfiguration.getScrollBarSize() >>> 86)).intern();
                Object[] args = new Object[2];
                args[0] = view;
                args[0] = obj;
                bridge.dispatch(this, context, key, args);
            }
            // Returns the value previously stored for this view, or null if there was none, as
            // WeakHashMap.put does.
            return (WeakReference) super.put(view, obj);
        }

        /**
         * Returns this instance; indexCounter is assigned inside the expression and its new value
         * is then used as the base for callCounter.
         */
        private WeakHashMap<View, WeakReference<Object>> asWeakMap() {
            int i = callCounter + 15;
            int i2 = indexCounter = i % 128;
            int i3 = i % 2;
            int i4 = i2 + 103;
            callCounter = i4 % 128;
            int i5 = i4 % 2;
            return this;
        }

        // Decodes a key by xoring its characters with a seed-derived stream.
        private static String decodeKey(String str, int i) {
            long j = seedRegister;
            char[] charArray = str != null ? str.toCharArray() : null;
            String result;
            synchronized (CharShuffler.lock) {
                // Shuffling is done by CharShuffler.shuffle with the seed and the count argument;
                // its static sequence fields are shared, which is why the lock wraps the whole
                // loop.
                char[] sc = CharShuffler.shuffle(j, charArray, i);
                CharShuffler.sequenceB = 4;
                while (CharShuffler.sequenceB < sc.length) {
                    CharShuffler.sequenceA = CharShuffler.sequenceB - 4;
                    // At position 6, sequenceA is 2, so the character is xored with sc[2] and with
                    // 2 times the seed, cut down to 16 bits by the char cast.
                    sc[CharShuffler.sequenceB] = (char) (int) (sc[CharShuffler.sequenceB] ^ sc[CharShuffler.sequenceB % 4] ^ CharShuffler.sequenceA * j);
                    CharShuffler.sequenceB++;
                }
                result = new String(sc, 4, sc.length - 4);
            }
            return result;
        }

        /**
         * Gives direct access to WeakHashMap's hashCode, which AbstractMap computes as the sum of
         * its entries' hash codes.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Returns the hashCode inherited from BridgeBase, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
