package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ogury.sdk.Ogury;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresageBridge extends BridgeBase {
    private static int flowIndex = 1;
    private static int flowParity;
    private static char[] xorTable = {};
    private static long expand = 7753691477086347268L;
    private static char normIt = '\u0005';
    private static char[] gridTable = {};

    static Presage accessPresageInstance() {
        int i = flowParity + 85;
        flowIndex = i % 128;
        int i1 = i % 2;
        Presage presage = getPresageInstance();
        int i2 = flowIndex + 23;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        return presage;
    }

    static void accessBindInterstitialCallback(PresageInterstitial interstitial, PresageInterstitialCallback callback) {
        int i = flowParity + 97;
        flowIndex = i % 128;
        int i1 = i % 2 == 0 ? 1 : 0;
        bindInterstitialCallback(interstitial, callback);
        if (i1 != 0) {
            throw null;
        }
    }

    static void accessBindOptinVideoCallback(PresageOptinVideo video, PresageOptinVideoCallback callback) {
        int i = flowIndex + 17;
        flowParity = i % 128;
        int i1 = i % 2;
        bindOptinVideoCallback(video, callback);
        int i2 = flowIndex + 63;
        flowParity = i2 % 128;
        int i3 = i2 % 2;
    }

    public PresageBridge(String version) {
        super(version);
    }

    @Override
    final Class resolveClass(String s) {
        int hashCode = s.hashCode();
        int i = 7;
        int i1 = 1;
        int i2 = 0;
        switch (hashCode) {
            case -2101347995:
                {
                    int i3 = 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (s.equals(decodeDigraph(i3, "",
                            (byte) (81 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern())) {
                        i = 12;
                        break;
                    }
                    i = -1;
                    break;
                }
            case -1907784110:
                if (s.equals(decodeXor((char) (10253 - TextUtils.lastIndexOf("", '0', 0)),
                        161 - ExpandableListView.getPackedPositionChild(0L),
                        16 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    int i3 = flowParity;
                    int i4 = i3 + 9;
                    flowIndex = i4 % 128;
                    int i5 = i4 % 2;
                    int i6 = i3 + 123;
                    flowIndex = i6 % 128;
                    int i7 = i6 % 2;
                    i = 9;
                    break;
                }
                i = -1;
                break;
            case -1704786309:
                {
                    char c = (char) (TextUtils.indexOf("", "", 0) + 23738);
                    int i3 = 44 - Color.argb(0, 0, 0, 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (s.equals(decodeXor(c, i3, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 19).intern())) {
                        i = 1;
                        break;
                    }
                    i = -1;
                    break;
                }
            case -938422005:
                {
                    if ((s.equals(decodeDigraph((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 10,
                            "",
                            (byte) (64 - Drawable.resolveOpacity(0, 0))).intern()) ? 1 : i2) != 1) {
                        i = -1;
                        break;
                    }
                    int i3 = flowParity + 55;
                    flowIndex = i3 % 128;
                    i = (i3 % 2 == 0 ? 98 : 17) != 17 ? 96 : 6;
                    break;
                }
            case -610604286:
                if ((!s.equals(decodeXor((char) (42956 - (ViewConfiguration.getEdgeSlop() >> 16)),
                        204 - Gravity.getAbsoluteGravity(0, 0), 10 - (ViewConfiguration.getTapTimeout() >> 16)).intern())
                        ? 0 : i1) != 0) {
                    i = 11;
                    break;
                }
                i = -1;
                break;
            case -126768170:
                if (s.equals(decodeXor((char) TextUtils.getOffsetBefore("", 0), ViewConfiguration.getFadingEdgeLength() >> 16,
                        44 - Color.alpha(0)).intern())) {
                    int i3 = flowParity + 47;
                    flowIndex = i3 % 128;
                    int i4 = i3 % 2;
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 76142724:
                if (s.equals(decodeXor((char) (64291 - android.os.Process.getGidForName("")), -16777105 - Color.rgb(0, 0, 0),
                        TextUtils.getOffsetAfter("", 0) + 5).intern())) {
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case 698887547:
                if (s.equals(decodeXor((char) (android.os.Process.getGidForName("") + 1),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 116,
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 19).intern())) {
                    break;
                }
                i = -1;
                break;
            case 1067648736:
                {
                    char c = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (s.equals(decodeXor(c, 135 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            27 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                        i = 8;
                        break;
                    }
                    i = -1;
                    break;
                }
            case 1346371759:
                if (s.equals(decodeDigraph(7 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "",
                        (byte) (24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern())) {
                    i = 5;
                    break;
                }
                i = -1;
                break;
            case 1871097647:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (s.equals(decodeDigraph((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21,
                            "",
                            (byte) (20 - View.resolveSize(0, 0))).intern())) {
                        i = 3;
                        break;
                    }
                    i = -1;
                    break;
                }
            case 2109755994:
                if (s.equals(decodeXor((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                        ExpandableListView.getPackedPositionChild(0L) + 65, AndroidCharacter.getMirror('0') - 1)
                        .intern())) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 2128976055:
                if (s.equals(decodeXor((char) (54773 - Color.red(0)), (ViewConfiguration.getWindowTouchSlop() >> 8) + 179,
                        Drawable.resolveOpacity(0, 0) + 25).intern())) {
                    i = 10;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
            case 1:
                {
                    Class<InterstitialActivity> c = InterstitialActivity.class;
                    int i3 = flowIndex + 71;
                    flowParity = i3 % 128;
                    int i4 = i3 % 2;
                    return c;
                }
            case 2:
            case 3:
                return io.presage.interstitial.ui.InterstitialActivity.class;
            case 4:
                return Ogury.class;
            case 5:
                return Presage.class;
            case 6:
                return PresageSdk.class;
            case 7:
                return PresageInterstitial.class;
            case 8:
                return PresageInterstitialCallback.class;
            case 9:
                return PresageOptinVideo.class;
            case 10:
                return PresageOptinVideoCallback.class;
            case 11:
                return RewardItem.class;
            case 12:
                return AdConfig.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> map = new HashMap<>();
        PresageBridge self = this;
        map.put(decodeXor((char) (45964 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), Color.blue(0) + 214,
                18 - View.getDefaultSize(0, 0)).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext emitter) {
                return PresageBridge.accessPresageInstance();
            }
        });
        map.put(decodeXor((char) (55804 - Color.green(0)), (KeyEvent.getMaxKeyCode() >> 16) + 232,
                ExpandableListView.getPackedPositionType(0L) + 23).intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext emitter) {
                PresageBridge.accessBindInterstitialCallback((PresageInterstitial) list.get(0), (PresageInterstitialCallback) list.get(1));
                return null;
            }
        });
        char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 56562);
        long uptimeMillis = SystemClock.uptimeMillis();
        map.put(decodeXor(c, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 254, 21 - View.MeasureSpec.getMode(0))
                .intern(), new BridgeBase.BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext emitter) {
                PresageBridge.accessBindOptinVideoCallback((PresageOptinVideo) list.get(0), (PresageOptinVideoCallback) list.get(1));
                return null;
            }
        });
        int i = flowIndex + 15;
        flowParity = i % 128;
        int i1 = i % 2;
        return map;
    }

    @Override
    public final String getShortVersion() {
        int i = flowParity + 27;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            getVersion();
            ((PresageBridge) null).superHashCode();
            throw null;
        }
        String s = getVersion();
        if ((s != null ? 5 : 97) != 5) {
            return null;
        }
        int i1 = flowIndex + 57;
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        String s1 = s.split(decodeXor((char) (47098 - (ViewConfiguration.getWindowTouchSlop() >> 8)), 276 - Color.red(0),
                -TextUtils.indexOf("", '0')).intern())[0];
        int i3 = flowParity + 19;
        flowIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            ((PresageBridge) null).superHashCode();
            throw null;
        }
        return s1;
    }

    @Override
    public final String getVersion() {
        int i = flowIndex + 69;
        flowParity = i % 128;
        int i1 = i % 2;
        String s = null;
        int i2;
        String s1;
        try {
            // Read the version reflectively first, fall back to PresageSdk
            Class<?> c = Class.forName(decodeXor((char) (52487 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                    KeyEvent.normalizeMetaState(0) + 277, 47 - Color.red(0)).intern());
            i2 = 48;
            s1 = (String) c.getMethod(decodeDigraph(AndroidCharacter.getMirror('0') - 47, "",
                    (byte) (ExpandableListView.getPackedPositionType(0L) + 76)).intern()).invoke(null);
        } catch (Exception e) {
            try {
                s = PresageSdk.getAdsSdkVersion();
            } catch (Throwable e1) {}
            return s;
        }
        int i3 = flowParity + 103;
        flowIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 72 : i2) != 72) {
            throw null;
        }
        return s1;
    }

    private static Presage getPresageInstance() {
        int i = flowIndex + 113;
        flowParity = i % 128;
        if ((i % 2 != 0 ? 30 : 73) != 73) {
            Presage.getInstance();
            ((PresageBridge) null).superHashCode();
            throw null;
        }
        return Presage.getInstance();
    }

    private static void bindInterstitialCallback(PresageInterstitial interstitial, PresageInterstitialCallback callback) {
        int i = flowParity + 51;
        flowIndex = i % 128;
        int i1 = i % 2;
        interstitial.setInterstitialCallback(callback);
        int i2 = flowParity + 19;
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    private static void bindOptinVideoCallback(PresageOptinVideo video, PresageOptinVideoCallback callback) {
        int i = flowIndex + 49;
        flowParity = i % 128;
        int i1 = i % 2;
        video.setOptinVideoCallback(callback);
        int i2 = flowParity + 105;
        flowIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 64 : 60) == 64) {
            throw null;
        }
    }

    // Decodes a string by XOR-ing a slice of the table with a position-dependent key
    private static String decodeXor(char c, int i, int i1) {
        String s;
        synchronized (XorDecodeState.lock) {
            char[] cs = new char[i1];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < i1) {
                cs[XorDecodeState.index] = (char) (int) (xorTable[XorDecodeState.index + i] ^ XorDecodeState.index * expand ^ c);
                XorDecodeState.index++;
            }
            s = new String(cs);
        }
        return s;
    }

    // Decodes a string pairwise using a square character grid
    private static String decodeDigraph(int i, String s, byte offset) {
        char[] cs = (char[]) (s != null ? s.toCharArray() : s);
        String s1;
        synchronized (DigraphDecodeState.lock) {
            char[] cs1 = gridTable;
            char c = normIt;
            char[] cs2 = new char[i];
            if (i % 2 != 0) {
                i--;
                cs2[i] = (char) (cs[i] - offset);
            }
            if (i > 1) {
                DigraphDecodeState.position = 0;
                while (DigraphDecodeState.position < i) {
                    DigraphDecodeState.first = cs[DigraphDecodeState.position];
                    DigraphDecodeState.second = cs[DigraphDecodeState.position + 1];
                    if (DigraphDecodeState.first == DigraphDecodeState.second) {
                        cs2[DigraphDecodeState.position] = (char) (DigraphDecodeState.first - offset);
                        cs2[DigraphDecodeState.position + 1] = (char) (DigraphDecodeState.second - offset);
                    } else {
                        DigraphDecodeState.firstRow = DigraphDecodeState.first / c;
                        DigraphDecodeState.firstCol = DigraphDecodeState.first % c;
                        DigraphDecodeState.secondRow = DigraphDecodeState.second / c;
                        DigraphDecodeState.secondCol = DigraphDecodeState.second % c;
                        if (DigraphDecodeState.firstCol == DigraphDecodeState.secondCol) {
                            DigraphDecodeState.firstRow = (DigraphDecodeState.firstRow + c - 1) % c;
                            DigraphDecodeState.secondRow = (DigraphDecodeState.secondRow + c - 1) % c;
                            int i1 = DigraphDecodeState.firstRow * c + DigraphDecodeState.firstCol;
                            int i2 = DigraphDecodeState.secondRow * c + DigraphDecodeState.secondCol;
                            cs2[DigraphDecodeState.position] = cs1[i1];
                            cs2[DigraphDecodeState.position + 1] = cs1[i2];
                        } else if (DigraphDecodeState.firstRow == DigraphDecodeState.secondRow) {
                            DigraphDecodeState.firstCol = (DigraphDecodeState.firstCol + c - 1) % c;
                            DigraphDecodeState.secondCol = (DigraphDecodeState.secondCol + c - 1) % c;
                            int i1 = DigraphDecodeState.firstRow * c + DigraphDecodeState.firstCol;
                            int i2 = DigraphDecodeState.secondRow * c + DigraphDecodeState.secondCol;
                            cs2[DigraphDecodeState.position] = cs1[i1];
                            cs2[DigraphDecodeState.position + 1] = cs1[i2];
                        } else {
                            int i1 = DigraphDecodeState.firstRow * c + DigraphDecodeState.secondCol;
                            int i2 = DigraphDecodeState.secondRow * c + DigraphDecodeState.firstCol;
                            cs2[DigraphDecodeState.position] = cs1[i1];
                            cs2[DigraphDecodeState.position + 1] = cs1[i2];
                        }
                    }
                    DigraphDecodeState.position += 2;
                }
            }
            s1 = new String(cs2);
        }
        return s1;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
