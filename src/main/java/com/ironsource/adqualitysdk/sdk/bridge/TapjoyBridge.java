/*
 * Exposes a fixed set of Tapjoy SDK classes and accessors to the BridgeBase machinery under
 * encoded names. resolveClass turns a lookup name into a Tapjoy class in two steps: it switches on
 * the name's hash, then confirms with an exact match against a decoded constant. createHandlers
 * builds a map from decoded function names to handlers that cast their positional arguments and
 * call the static access$ forwards. Each forward calls one small private helper, and each helper
 * wraps a single Tapjoy getter or setter. Both decoders lock their shared static cursor fields
 * while working, and the static counters parity and toggle are stepped modulo 128 by many methods
 * and shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TapjoyBridge extends BridgeBase {
    /**
     * XOR key for decodeXor: each char after the four-char block is mixed with the low 16 bits of
     * its offset times this value.
     */
    private static long key = 3564657570956456374L;
    /**
     * Static counters shared by every instance and thread; each update adds a small constant to a
     * value in 0 to 127 and keeps the remainder modulo 128, so both always stay in that range.
     */
    private static int parity = 1;
    private static int toggle;
    /**
     * Subtracted from every char in decodeRotated after delta is added, so the net shift per char
     * is delta minus 158.
     */
    private static int count = 158;

    /**
     * Passes the identifier straight to BridgeBase; construction touches no Tapjoy object.
     */
    public TapjoyBridge(String str) {
        super(str);
    }

    /**
     * Static forward called from the handler map; it delegates to getPlacementName and returns
     * that name unchanged.
     */
    static String access$35700(TJPlacement placement) {
        int next = parity + 73;
        toggle = next % 128;
        int branch = next % 2;
        String name = getPlacementName(placement);
        int after = toggle + 61;
        parity = after % 128;
        int afterBranch = after % 2;
        return name;
    }

    /**
     * Static forward for the split web view handler; the URL comes unchanged from getLastUrl.
     */
    static String access$35800(TJSplitWebView view) {
        int next = parity + 73;
        toggle = next % 128;
        int branch = next % 2;
        String lastUrl = getLastUrl(view);
        int after = toggle + 7;
        parity = after % 128;
        int afterBranch = after % 2;
        return lastUrl;
    }

    /**
     * Static forward returning the placement listener obtained through getListener.
     */
    static TJPlacementListener access$35900(TJPlacement placement) {
        int next = toggle + 67;
        parity = next % 128;
        int branch = next % 2;
        TJPlacementListener listener = getListener(placement);
        int after = toggle + 73;
        parity = after % 128;
        int afterBranch = after % 2;
        return listener;
    }

    /**
     * Static forward for the HTTP response handler; the value returned is whatever getHttpResponse
     * reads from the placement data.
     */
    static String access$36000(TJPlacementData data) {
        int next = parity + 39;
        toggle = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            getHttpResponse(data);
            throw null;
        }
        return getHttpResponse(data);
    }

    /**
     * Static forward returning the placement's video listener through getVideoListener.
     */
    static TJPlacementVideoListener access$36100(TJPlacement placement) {
        int next = toggle + 43;
        parity = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            getVideoListener(placement);
            ((TapjoyBridge) null).super$hashCode();
            throw null;
        }
        return getVideoListener(placement);
    }

    /**
     * Static forward for the placement data name handler; it returns the result of
     * getDataPlacementName.
     */
    static String access$36200(TJPlacementData data) {
        int next = toggle + 101;
        parity = next % 128;
        int branch = next % 2;
        String placementName = getDataPlacementName(data);
        int after = parity + 93;
        toggle = after % 128;
        int afterBranch = after % 2;
        return placementName;
    }

    /**
     * Static forward for the placement data URL handler; the URL comes from getUrl.
     */
    static String access$36300(TJPlacementData data) {
        int next = parity + 19;
        toggle = next % 128;
        int mark = next % 2 != 0 ? 10 : 60;
        String url = getUrl(data);
        if (mark == 10) {
            int fault = 55 / 0;
        }
        int after = toggle + 17;
        parity = after % 128;
        if ((after % 2 == 0 ? 7 : 70) != 70) {
            int fault = 31 / 0;
        }
        return url;
    }

    /**
     * Static forward for the only setter handler; the listener, null included, is handed as is to
     * setVideoListener.
     */
    static void access$36400(TJPlacement placement, TJPlacementVideoListener listener) {
        int next = parity + 9;
        toggle = next % 128;
        int branch = next % 2;
        setVideoListener(placement, listener);
        int after = parity + 93;
        toggle = after % 128;
        int afterBranch = after % 2;
    }

    // Resolves a Tapjoy SDK class from its encoded lookup name; unknown names give null.
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class resolveClass(String name) {
        // The hash only narrows the candidates. Every case then confirms with equals against its
        // decoded constant, so a different string with the same hash gets -1 and resolves to null
        // in the second switch.
        int hashCode = name.hashCode();
        // 12 is the starting value, and the -1147119309 case never overwrites it on a match, so
        // that name resolves to TJWebView through index 12.
        int caseIndex = 12;
        // Branch markers used in the ternaries below. notEqualMark marks a mismatch in tests
        // written as equals ? 0 : 1. equalMark marks a match in tests written as !equals ? 1 : 0.
        // otherMark marks a mismatch in the last case.
        int otherMark = 6;
        int notEqualMark = 1;
        int equalMark = 0;
        switch (hashCode) {
            case -1983375197:
                // Every decode argument is computed from framework calls at runtime instead of
                // being a literal, so the compared constant depends on what those calls return,
                // and changing one changes which name a case accepts.
                if (name.equals(decodeXor("",
                        ViewConfiguration.getEdgeSlop() >> 16).intern())) {
                    caseIndex = 22;
                    break;
                }
                caseIndex = -1;
                break;
            case -1687314074:
                if (name.equals(decodeRotated(false,
                        "",
                        TextUtils.getCapsMode("", 0, 0) + 20, TextUtils.indexOf("", "", 0, 0) + 29,
                        257 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    int next = parity + 119;
                    toggle = next % 128;
                    int branch = next % 2;
                    caseIndex = 8;
                    break;
                }
                caseIndex = -1;
                break;
            case -1640254126:
                if (name.equals(decodeXor("",
                        48 - AndroidCharacter.getMirror('0')).intern())) {
                    caseIndex = 2;
                    break;
                }
                caseIndex = -1;
                break;
            case -1628534628:
                {
                    caseIndex = 9;
                    int rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 6;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The nested ternary reduces the timeout to its sign, -1, 0 or 1, which then
                    // shifts the decoded length; the same sign pattern recurs for the float and
                    // long values in later cases.
                    if (name.equals(decodeRotated(true, "", rotation,
                            10 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            android.os.Process.getGidForName("") + 259).intern())) {
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case -1429063965:
                if (name.equals(decodeRotated(false,
                        "",
                        17 - ImageFormat.getBitsPerPixel(0), 18 - TextUtils.lastIndexOf("", '0', 0, 0),
                        258 - Color.argb(0, 0, 0, 0)).intern())) {
                    int next = parity + 67;
                    toggle = next % 128;
                    int branch = next % 2;
                    caseIndex = 14;
                    break;
                }
                caseIndex = -1;
                break;
            case -1414965228:
                {
                    int rotation = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (name.equals(decodeRotated(false, "", rotation,
                            13 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 258).intern())) {
                        caseIndex = 5;
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case -1147119309:
                {
                    int rotation = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
                    int length = 20 - View.resolveSize(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // On a match this case only steps the counter and breaks, leaving caseIndex at
                    // its initial 12.
                    if ((name.equals(decodeRotated(true,
                            "",
                            rotation, length, 255 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern()) ? 0
                            : notEqualMark) != 0) {
                        caseIndex = -1;
                        break;
                    }
                    int next = parity + 17;
                    toggle = next % 128;
                    int branch = next % 2;
                    break;
                }
            case -872754855:
                // caseIndex is set before the check and reset to -1 only when the name differs.
                caseIndex = 4;
                if (name.equals(decodeXor("",
                        View.combineMeasuredStates(0, 0)).intern())) {
                    break;
                }
                caseIndex = -1;
                break;
            case -721136035:
                {
                    int rotation = Color.argb(0, 0, 0, 0) + 4;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if ((name.equals(decodeRotated(false, "", rotation,
                            9 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            250 - View.resolveSizeAndState(0, 0, 0)).intern()) ? 18 : 83) != 18) {
                        caseIndex = -1;
                        break;
                    }
                    caseIndex = 13;
                    break;
                }
            case -668579974:
                if (name.equals(decodeXor("",
                        -1 - TextUtils.indexOf("", '0')).intern())) {
                    int next = parity + 97;
                    toggle = next % 128;
                    int branch = next % 2;
                    caseIndex = 10;
                    break;
                }
                caseIndex = -1;
                break;
            case -593336436:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if ((name.equals(decodeRotated(true,
                            "",
                            8 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23, KeyEvent.normalizeMetaState(0) + 259)
                            .intern()) ? 0 : notEqualMark) != 0) {
                        caseIndex = -1;
                        break;
                    }
                    caseIndex = 23;
                    break;
                }
            case -217417742:
                {
                    int rotation = TextUtils.indexOf("", '0', 0, 0) + 25;
                    int length = 35 - TextUtils.indexOf("", "", 0, 0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if ((name.equals(decodeRotated(false,
                            "",
                            rotation, length, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 255).intern()) ? 65 : 67)
                            != 65) {
                        caseIndex = -1;
                        break;
                    }
                    int next = parity + 123;
                    toggle = next % 128;
                    caseIndex = (next % 2 != 0 ? 93 : 73) != 73 ? 26 : 6;
                    break;
                }
            case 178410181:
                if (name.equals(decodeRotated(false,
                        "",
                        TextUtils.indexOf("", '0', 0) + 11, 24 - TextUtils.indexOf("", '0', 0),
                        256 - Drawable.resolveOpacity(0, 0)).intern())) {
                    caseIndex = 25;
                    break;
                }
                caseIndex = -1;
                break;
            case 206635148:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    if (name.equals(decodeXor("",
                            minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1).intern())) {
                        caseIndex = 0;
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case 268330895:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (name.equals(decodeRotated(false,
                            "",
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 12,
                            15 - android.os.Process.getGidForName(""), 250 - TextUtils.indexOf("", "", 0)).intern())) {
                        caseIndex = 19;
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case 327820672:
                if (name.equals(decodeXor("",
                        -1 - MotionEvent.axisFromString("")).intern())) {
                    caseIndex = 18;
                    break;
                }
                caseIndex = -1;
                break;
            case 705136807:
                if (name.equals(decodeRotated(false, "",
                        AndroidCharacter.getMirror('0') - 47, 9 - TextUtils.lastIndexOf("", '0', 0, 0),
                        TextUtils.indexOf("", '0') + 259).intern())) {
                    caseIndex = 20;
                    break;
                }
                caseIndex = -1;
                break;
            case 741045788:
                if (name.equals(decodeXor("",
                        Color.alpha(0)).intern())) {
                    caseIndex = 1;
                    break;
                }
                caseIndex = -1;
                break;
            case 832039888:
                {
                    int rotation = Color.green(0) + 12;
                    int length = 23 - Drawable.resolveOpacity(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if ((!name.equals(decodeRotated(true,
                            "",
                            rotation, length, 256 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                            .intern()) ? 1 : equalMark) != 1) {
                        caseIndex = 16;
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case 906946425:
                if ((name.equals(decodeXor("",
                        ViewConfiguration.getWindowTouchSlop() >> 8).intern()) ? 54 : 87) != 87) {
                    caseIndex = 15;
                    break;
                }
                caseIndex = -1;
                break;
            case 1317517621:
                if (name.equals(decodeXor("",
                        android.os.Process.getThreadPriority(0) + 20 >> 6).intern())) {
                    int next = parity + 63;
                    toggle = next % 128;
                    caseIndex = next % 2 != 0 ? 29 : 24;
                    break;
                }
                caseIndex = -1;
                break;
            case 1504750787:
                if (name.equals(decodeXor("",
                        KeyEvent.getMaxKeyCode() >> 16).intern())) {
                    caseIndex = 11;
                    break;
                }
                caseIndex = -1;
                break;
            case 1519750415:
                if (name.equals(decodeXor("",
                        TextUtils.indexOf("", "", 0)).intern())) {
                    caseIndex = 21;
                    break;
                }
                caseIndex = -1;
                break;
            case 1815593736:
                {
                    int rotation = -android.os.Process.getGidForName("");
                    float maxVolume = AudioTrack.getMaxVolume();
                    if ((!name.equals(decodeRotated(true, "", rotation,
                            8 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            (KeyEvent.getMaxKeyCode() >> 16) + 263).intern()) ? 1 : equalMark) != 1) {
                        caseIndex = 7;
                        break;
                    }
                    caseIndex = -1;
                    break;
                }
            case 1891461874:
                if ((name.equals(decodeXor("",
                        ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern()) ? 96 : 39) != 96) {
                    caseIndex = -1;
                    break;
                }
                caseIndex = 17;
                break;
            case 2041573826:
                {
                    if ((name.equals(decodeXor("",
                            -1 - ExpandableListView.getPackedPositionChild(0L)).intern()) ? 57 : otherMark) != 57) {
                        caseIndex = -1;
                        break;
                    }
                    int next = toggle + 115;
                    parity = next % 128;
                    caseIndex = next % 2 == 0 ? 4 : 3;
                    break;
                }
            default:
                caseIndex = -1;
                break;
        }
        // The second stage maps the confirmed index to a class. Pairs such as 0 and 1 or 24 and 25
        // share a class, so two different lookup names can resolve to the same type, and -1 or any
        // index without a case returns null.
        switch (caseIndex) {
            case 0:
            case 1:
                return TJAdUnitActivity.class;
            case 2:
            case 3:
                return TJContentActivity.class;
            case 4:
                return TJPlacementData.class;
            case 5:
            case 6:
                return ActionHandler.class;
            case 7:
            case 8:
                return Browser.class;
            case 9:
            case 10:
                return MraidView.class;
            case 11:
            case 12:
                return TJWebView.class;
            case 13:
                return TJAdUnit.class;
            case 14:
                return TJPlacementListener.class;
            case 15:
                return TJVideoListener.class;
            case 16:
                return TJAdUnit.TJAdUnitWebViewListener.class;
            case 17:
                return TJAdUnit.TJAdUnitVideoListener.class;
            case 18:
                return TJPlacementVideoListener.class;
            case 19:
                return TJAdUnitJSBridge.class;
            case 20:
                return TJCurrency.class;
            case 21:
                return TJPlacement.class;
            case 22:
                return TJActionRequest.class;
            case 23:
                return TJAwardCurrencyListener.class;
            case 24:
            case 25:
                return TJSplitWebView.class;
            default:
                return null;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final String getVersion() {
        int next = toggle + 9;
        parity = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            Tapjoy.getVersion();
            ((TapjoyBridge) null).super$hashCode();
            throw null;
        }
        return Tapjoy.getVersion();
    }

    // Encoded function names mapped to the Tapjoy accessors they call.
    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        // A fresh HashMap is built on every call, so callers get their own map. Keys are interned
        // decoded names, and a duplicate key would replace the earlier handler.
        Map<String, BridgeBase.BridgeHandler> map = new HashMap<>();
        TapjoyBridge self = this;
        int rotation = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        float minVolume = AudioTrack.getMinVolume();
        // Reads the placement name from TJPlacementData. List element 0 must be that type or the
        // cast throws ClassCastException, and an empty list makes get fail before any Tapjoy call.
        map.put(decodeRotated(true, "", rotation,
                17 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                259 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$36200((TJPlacementData) list.get(0));
            }
        });
        // Reads the URL held by a TJPlacementData passed as element 0.
        map.put(decodeRotated(true, "", Color.green(0) + 3, Color.rgb(0, 0, 0) + 16777222,
                262 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$36300((TJPlacementData) list.get(0));
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        // Reads the HTTP response text held by a TJPlacementData passed as element 0.
        map.put(decodeXor("",
                1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$36000((TJPlacementData) list.get(0));
            }
        });
        // Unlike the first handler, this one takes a TJPlacement, not its placement data, and
        // returns the placement's own name.
        map.put(decodeRotated(true, "", AndroidCharacter.getMirror('0') - 47,
                View.resolveSizeAndState(0, 0, 0) + 7, TextUtils.indexOf("", "") + 258).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$35700((TJPlacement) list.get(0));
            }
        });
        // Returns the placement listener registered on the TJPlacement passed as element 0.
        map.put(decodeXor("",
                KeyEvent.getDeadChar(0, 0)).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$35900((TJPlacement) list.get(0));
            }
        });
        // Returns the video listener registered on the TJPlacement passed as element 0.
        map.put(decodeRotated(true, "",
                TextUtils.indexOf("", '0', 0) + 15, View.resolveSizeAndState(0, 0, 0) + 16, Color.alpha(0) + 261)
                .intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$36100((TJPlacement) list.get(0));
            }
        });
        // The only handler that needs two arguments: element 0 is the placement and element 1 the
        // video listener. It returns null because the setter has no result.
        map.put(decodeXor("",
                Drawable.resolveOpacity(0, 0)).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                TapjoyBridge.access$36400((TJPlacement) list.get(0), (TJPlacementVideoListener) list.get(1));
                return null;
            }
        });
        // Returns the last URL recorded by the TJSplitWebView passed as element 0.
        map.put(decodeXor("",
                ViewConfiguration.getPressedStateDuration() >> 16).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyBridge.access$35800((TJSplitWebView) list.get(0));
            }
        });
        int next = parity + 89;
        toggle = next % 128;
        if ((next % 2 != 0 ? 58 : 66) != 58) {
            return map;
        }
        int fault = 2 / 0;
        return map;
    }

    /**
     * Reads the placement name stored in placement data; a null argument fails with
     * NullPointerException on the call.
     */
    private static String getDataPlacementName(TJPlacementData data) {
        int next = parity + 17;
        toggle = next % 128;
        if ((next % 2 != 0 ? 23 : 69) != 69) {
            data.getPlacementName();
            throw null;
        }
        String placementName = data.getPlacementName();
        int after = toggle + 87;
        parity = after % 128;
        int afterBranch = after % 2;
        return placementName;
    }

    /**
     * Returns data.getUrl() unchanged; the counter step after the read does not alter the value.
     */
    private static String getUrl(TJPlacementData data) {
        int next = parity + 107;
        toggle = next % 128;
        int branch = next % 2;
        String url = data.getUrl();
        int after = parity + 35;
        toggle = after % 128;
        if ((after % 2 != 0 ? 7 : 23) != 23) {
            int fault = 72 / 0;
        }
        return url;
    }

    /**
     * Returns the HTTP response text captured in the placement data, as TJPlacementData reports
     * it.
     */
    private static String getHttpResponse(TJPlacementData data) {
        int next = parity + 95;
        toggle = next % 128;
        int branch = next % 2;
        String httpResponse = data.getHttpResponse();
        int after = parity + 41;
        toggle = after % 128;
        if ((after % 2 != 0 ? 0 : 1) == 0) {
            ((TapjoyBridge) null).super$hashCode();
            throw null;
        }
        return httpResponse;
    }

    /**
     * Reads the placement's name directly from the TJPlacement instance.
     */
    private static String getPlacementName(TJPlacement placement) {
        int next = toggle + 31;
        parity = next % 128;
        int branch = next % 2;
        String name = placement.getName();
        int after = toggle + 13;
        parity = after % 128;
        int afterBranch = after % 2;
        return name;
    }

    /**
     * Returns the TJPlacementListener currently held by the placement.
     */
    private static TJPlacementListener getListener(TJPlacement placement) {
        int next = toggle + 5;
        parity = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            placement.getListener();
            throw null;
        }
        return placement.getListener();
    }

    /**
     * Returns the placement's current video listener, which may differ from one set earlier if
     * Tapjoy replaced it.
     */
    private static TJPlacementVideoListener getVideoListener(TJPlacement placement) {
        int next = parity + 37;
        toggle = next % 128;
        int branch = next % 2;
        TJPlacementVideoListener videoListener = placement.getVideoListener();
        int after = parity + 87;
        toggle = after % 128;
        int afterBranch = after % 2;
        return videoListener;
    }

    /**
     * Registers the listener on the placement through Tapjoy's own setter, with no check on the
     * argument.
     */
    private static void setVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        int next = parity + 79;
        toggle = next % 128;
        int branch = next % 2 != 0 ? 1 : 0;
        placement.setVideoListener(listener);
        if (branch != 0) {
            ((TapjoyBridge) null).super$hashCode();
            throw null;
        }
    }

    /**
     * Returns the split web view's last URL as TJSplitWebView records it.
     */
    private static String getLastUrl(TJSplitWebView view) {
        int next = parity + 19;
        toggle = next % 128;
        int branch = next % 2;
        String lastUrl = view.getLastUrl();
        int after = parity + 67;
        toggle = after % 128;
        int afterBranch = after % 2;
        return lastUrl;
    }

    // Decodes a string by XOR with a key stream derived from the shuffled characters; the first four chars are the seed.
    private static String decodeXor(String encoded, int seed) {
        // A null input stays null and goes to CharShuffler.shuffle as is; a non-null string is
        // copied into a char array first.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String decoded;
        // index and offset are static fields of CharShuffler shared by all callers, so the loop
        // runs under CharShuffler.lock; without it, two concurrent decodes would move the same
        // cursor and corrupt each other's output.
        synchronized (CharShuffler.lock) {
            char[] shuffled = CharShuffler.shuffle(key, chars, seed);
            // Starts at 4 because the first four shuffled chars act as a repeating key block and
            // are not part of the result.
            CharShuffler.index = 4;
            while (CharShuffler.index < shuffled.length) {
                CharShuffler.offset = CharShuffler.index - 4;
                // Each char is XORed with the block char at index % 4 and with offset times key,
                // cut to 16 bits by the char cast. At index 4 the offset is 0, so only shuffled[0]
                // applies; at index 5 the offset is 1, so shuffled[1] and the low 16 bits of key
                // both apply.
                shuffled[CharShuffler.index] = (char) (int) (shuffled[CharShuffler.index] ^ shuffled[CharShuffler.index % 4] ^ CharShuffler.offset * key);
                CharShuffler.index++;
            }
            // Drops the four-char block, so the decoded string is shuffled.length minus 4 chars
            // long; fewer than four shuffled chars would make this length negative.
            decoded = new String(shuffled, 4, shuffled.length - 4);
        }
        return decoded;
    }

    // Decodes a string by shifting each char, then optionally rotating left and reversing.
    private static String decodeRotated(boolean reverse, String encoded, int rotation, int length, int delta) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String decoded;
        // CharCipher.index, current and shift are shared static cursors, so the whole decode runs
        // under CharCipher.monitor to keep concurrent decodes apart.
        synchronized (CharCipher.monitor) {
            // The output length comes from the length argument, not the input, so encoded must
            // hold at least length chars or reading chars[index] fails.
            char[] result = new char[length];
            CharCipher.index = 0;
            while (CharCipher.index < length) {
                CharCipher.current = chars[CharCipher.index];
                // Each char gains delta and then loses count, which is 158. With delta 259 every
                // char moves up by 101, and the char cast wraps the result to 16 bits.
                result[CharCipher.index] = (char) (CharCipher.current + delta);
                result[CharCipher.index] -= count;
                CharCipher.index++;
            }
            // A rotation of zero or less leaves the order unchanged; a positive one must not
            // exceed length for the copies below to stay in bounds.
            if (rotation > 0) {
                CharCipher.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // The two copies rotate left by shift: with length 5, shift 2 and chars a b c d e,
                // the first copy puts a b at the end and the second puts c d e in front, giving c
                // d e a b.
                System.arraycopy(copy, 0, result, length - CharCipher.shift, CharCipher.shift);
                System.arraycopy(copy, CharCipher.shift, result, 0, length - CharCipher.shift);
            }
            // Reversal runs after the rotation, so the example c d e a b becomes b a e d c.
            if (reverse) {
                char[] reversed = new char[length];
                CharCipher.index = 0;
                while (CharCipher.index < length) {
                    reversed[CharCipher.index] = result[length - CharCipher.index - 1];
                    CharCipher.index++;
                }
                result = reversed;
            }
            decoded = new String(result);
        }
        return decoded;
    }

    /**
     * Returns the hashCode inherited through BridgeBase under a private name, separate from any
     * override in this class.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
