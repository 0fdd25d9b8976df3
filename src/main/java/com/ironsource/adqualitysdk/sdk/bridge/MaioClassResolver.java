/*
 * Connects BridgeBase to the Maio ad SDK. getVersion returns MaioAds.getSdkVersion(), and
 * resolveClass maps a class name to one of six Maio SDK classes. createHandlers registers one
 * handler that passes its first argument through forwardListener and setListener to
 * MaioAds.setMaioAdsListener. The class names and the handler key are rebuilt from charTable by
 * decryptString. Each method steps the static counters flowCounter and flowState modulo 128, so
 * their values depend on the order of calls across all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioClassResolver extends BridgeBase {
    private static int flowCounter = 1;
    private static int flowState;
    private static char[] charTable = {};
    /**
     * longKey is multiplied by each position in decryptString before the result is xored with the
     * table char.
     */
    private static long longKey = -2645141548876080282L;

    /**
     * Static entry point used by the registered handler. It delegates to setListener, which hands
     * the listener to MaioAds.
     */
    static void forwardListener(MaioAdsListenerInterface maioAdsListenerInterface) {
        int next = flowState + 9;
        flowCounter = next % 128;
        int marker = next % 2 == 0 ? 94 : 83;
        setListener(maioAdsListenerInterface);
        if (marker != 83) {
            ((MaioClassResolver) null).superHashCode();
            throw null;
        }
        int after = flowCounter + 105;
        flowState = after % 128;
        if ((after % 2 != 0 ? 81 : 69) != 69) {
            ((MaioClassResolver) null).superHashCode();
            throw null;
        }
    }

    public MaioClassResolver(String str) {
        super(str);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final String getVersion() {
        int next = flowState + 15;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            MaioAds.getSdkVersion();
            ((MaioClassResolver) null).superHashCode();
            throw null;
        }
        // The version comes straight from the Maio SDK, so it follows whichever SDK is linked at
        // runtime.
        return MaioAds.getSdkVersion();
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class resolveClass(String str) {
        // A null name throws a NullPointerException here. The hash only narrows the candidates,
        // and the equals check against the decoded name confirms the match, so a different name
        // with a colliding hash ends at -1.
        int hashCode = str.hashCode();
        // Index of the matching Maio class; -1 when the name is not known.
        int index = 5;
        switch (hashCode) {
            case -1799290762:
                // The ternary gives 10 on a match and 83 otherwise, so only a match sets index 0
                // (MaioAds).
                if ((str.equals(decryptString((char) (-1 - TextUtils.indexOf("", '0', 0)), ViewConfiguration.getMaximumDrawingCacheSize() >> 24, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7).intern()) ? 10 : 83) != 83) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1455130644:
                if (str.equals(decryptString((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), Color.alpha(0) + 27, Color.blue(0) + 40).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1303622385:
                // The inverted test gives 0 on a match, which differs from 1 and selects index 7
                // (MaioAdsListenerInterface).
                if ((!str.equals(decryptString((char) (TextUtils.indexOf("", '0', 0) + 2985), TextUtils.indexOf("", '0', 0, 0) + 156, AndroidCharacter.getMirror('0') - 24).intern()) ? 1 : 0) != 1) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -1069735125:
                if ((str.equals(decryptString((char) (36998 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), (android.os.Process.myTid() >> 22) + 125, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15).intern()) ? 1 : 0) != 1) {
                    index = -1;
                }
                break;
            case -278703286: {
                float minVolume = AudioTrack.getMinVolume();
                // A match gives 3 and goes on to the counter step, while a mismatch gives 58 and
                // ends at -1.
                if ((str.equals(decryptString((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 139 - ImageFormat.getBitsPerPixel(0), 14 - (byte) KeyEvent.getModifierMetaStateMask()).intern()) ? 3 : 58) != 3) {
                    index = -1;
                    break;
                }
                // On a match, the counter parity picks the index: 6 returns MaioAdsListener, and
                // 20 has no case in the second switch and returns null.
                int next = flowState + 125;
                flowCounter = next % 128;
                index = next % 2 == 0 ? 20 : 6;
                break;
            }
            case 357386522:
                if (str.equals(decryptString((char) (61250 - KeyEvent.getDeadChar(0, 0)), Color.green(0) + 67, TextUtils.lastIndexOf("", '0', 0, 0) + 20).intern())) {
                    int next = flowCounter + 5;
                    int state = flowState = next % 128;
                    flowCounter = (state + 93) % 128;
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1819361677: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (str.equals(decryptString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7, 20 - View.MeasureSpec.getMode(0)).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case 1914325723:
                if ((str.equals(decryptString((char) (Gravity.getAbsoluteGravity(0, 0) + 51042), MotionEvent.axisFromString("") + 87, (ViewConfiguration.getTapTimeout() >> 16) + 39).intern()) ? 69 : 81) != 81) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 1 and 2 both map to AdFullscreenActivity, and 3 and 4 both map to
        // HtmlBasedAdActivity, so two names lead to each of those classes. -1 and any unlisted
        // value return null.
        switch (index) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                flowState = (flowCounter + 111) % 128;
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            default:
                return null;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> map = new HashMap<>();
        // The key is decoded and interned once, when the map is built.
        map.put(decryptString((char) (-1 - TextUtils.lastIndexOf("", '0')), (ViewConfiguration.getJumpTapTimeout() >> 16) + 179, Color.rgb(0, 0, 0) + 16777234).intern(), new BridgeBase.BridgeHandler() {
            @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase.BridgeHandler
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Expects the listener as the first list element. An empty list throws
                // IndexOutOfBoundsException and a value of another type throws ClassCastException.
                // callContext is not read, and a normal return gives null.
                MaioClassResolver.forwardListener((MaioAdsListenerInterface) list.get(0));
                return null;
            }
        });
        flowState = (flowCounter + 53) % 128;
        return map;
    }

    private static void setListener(MaioAdsListenerInterface maioAdsListenerInterface) {
        flowCounter = (flowState + 55) % 128;
        // Passes the listener to the Maio SDK unchanged; the counter updates around this call do
        // not touch it.
        MaioAds.setMaioAdsListener(maioAdsListenerInterface);
        int after = flowState + 29;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            int fault = 87 / 0;
        }
    }

    // Decodes a slice of the char table, masking each char with its position and the given char.
    private static String decryptString(char mask, int start, int length) {
        // CharDecodeState.index is a shared static loop index, so decoding runs under
        // CharDecodeState.lock.
        synchronized (CharDecodeState.lock) {
            char[] result = new char[length];
            for (CharDecodeState.index = 0; CharDecodeState.index < length; CharDecodeState.index++) {
                // Reads charTable[start] through charTable[start + length - 1], so start + length
                // must not exceed the table length. At position 2 the char is (2 * longKey) xor
                // the table char xor mask, cut to its low 16 bits.
                result[CharDecodeState.index] = (char) ((((CharDecodeState.index * longKey) ^ charTable[CharDecodeState.index + start]) ^ mask));
            }
            return new String(result);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
