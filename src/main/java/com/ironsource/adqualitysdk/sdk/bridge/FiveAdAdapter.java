package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FiveAdAdapter extends BridgeBase {
    private static int callCounter = 1;
    private static int stateCounter = 0;
    private static char modulus = '\u0006';
    private static char[] alphabet = new char[0];
    private static char[] xorData = new char[0];
    private static long xorSeed = -738158155136591844L;

    static FiveAd callGetSingleton() {
        int i = callCounter + 39;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            getSingleton();
            throw null;
        }
        FiveAd singleton = getSingleton();
        int i2 = stateCounter + 85;
        callCounter = i2 % 128;
        int i3 = i2 % 2;
        return singleton;
    }

    static CreativeType callGetCreativeType(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 123;
        callCounter = i % 128;
        int i2 = i % 2;
        CreativeType creativeType = getCreativeType(fiveAdInterface);
        int i3 = stateCounter + 27;
        callCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return creativeType;
        }
        int i4 = 44 / 0;
        return creativeType;
    }

    static String callGetAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        int i = stateCounter + 53;
        callCounter = i % 128;
        int i2 = i % 2;
        String advertiserName = getAdvertiserName(fiveAdCustomLayout);
        int i3 = stateCounter + 7;
        callCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 97 / 0;
        }
        return advertiserName;
    }

    static void callSetLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        int i = callCounter + 9;
        stateCounter = i % 128;
        boolean z = i % 2 != 0;
        setLoadListener(fiveAdInterface, fiveAdLoadListener);
        if (z) {
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        int i2 = callCounter + 79;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    static String callGetAppId(FiveAdConfig fiveAdConfig) {
        int i = callCounter + 57;
        stateCounter = i % 128;
        int i2 = i % 2;
        String appId = getAppId(fiveAdConfig);
        int i3 = callCounter + 121;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 95 / 0;
        }
        return appId;
    }

    static String callGetFiveAdTag(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 17;
        callCounter = i % 128;
        if (i % 2 == 0) {
            getFiveAdTag(fiveAdInterface);
            throw null;
        }
        return getFiveAdTag(fiveAdInterface);
    }

    static FiveAdListener callGetListener(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 59;
        callCounter = i % 128;
        boolean z = i % 2 == 0;
        FiveAdListener listener = getListener(fiveAdInterface);
        if (z) {
            int i2 = 79 / 0;
        }
        return listener;
    }

    static String callGetAdParameter(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 71;
        callCounter = i % 128;
        boolean z = i % 2 == 0;
        String adParameter = getAdParameter(fiveAdInterface);
        if (z) {
            int i2 = 39 / 0;
        }
        return adParameter;
    }

    static void callSetListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        int i = callCounter + 17;
        stateCounter = i % 128;
        boolean z = i % 2 != 0;
        setListener(fiveAdInterface, fiveAdListener);
        if (z) {
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        int i2 = stateCounter + 99;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
    }

    static String callGetSlotId(FiveAdInterface fiveAdInterface) {
        int i = callCounter + 115;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            getSlotId(fiveAdInterface);
            throw null;
        }
        String slotId = getSlotId(fiveAdInterface);
        int i2 = callCounter + 121;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 0 / 0;
        }
        return slotId;
    }

    static void callSetViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener fiveAdViewEventListener) {
        int i = callCounter + 77;
        stateCounter = i % 128;
        int i2 = i % 2;
        setViewEventListener(fiveAdInterface, fiveAdViewEventListener);
        int i3 = callCounter + 29;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public FiveAdAdapter(String str) {
        super(str);
    }

    @Override
    public final String getVersion() {
        int i = callCounter + 67;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            FiveAd.getSdkSemanticVersion();
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        String sdkSemanticVersion = FiveAd.getSdkSemanticVersion();
        int i3 = stateCounter + 51;
        callCounter = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return sdkSemanticVersion;
        }
        int i4 = 73 / 0;
        return sdkSemanticVersion;
    }

    @Override
    final Class resolveClass(String str) {
        char c;
        switch (str.hashCode()) {
            case -1836618638:
                if (str.equals(decodeShifted(10 - View.resolveSizeAndState(0, 0, 0), "", (byte) (TextUtils.indexOf("", "", 0) + 119)).intern())) {
                    c = '\r';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -1782131271:
                if (str.equals(decodeShifted(TextUtils.indexOf("", "") + 30, "", (byte) (30 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern())) {
                    int i = callCounter + 35;
                    stateCounter = i % 128;
                    if ((i % 2 != 0 ? (char) 17 : '\b') != '\b') {
                        c = 0;
                        break;
                    } else {
                        c = 16;
                        break;
                    }
                } else {
                    c = 65535;
                    break;
                }
            case -962125644: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if ((str.equals(decodeXor((char) (ExpandableListView.getPackedPositionGroup(0) + 3896), 130 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern()) ? (char) 20 : 1) != 1) {
                    c = '\f';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case -939888073: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (str.equals(decodeShifted(13 - (globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1)), "", (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 60)).intern())) {
                    c = 2;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case -853874964:
                if (str.equals(decodeXor((char) View.MeasureSpec.makeMeasureSpec(0, 0), 53 - (android.os.Process.myPid() >> 22), 12 - Color.green(0)).intern())) {
                    c = 5;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -735613671:
                if (str.equals(decodeXor((char) (63390 - ExpandableListView.getPackedPositionType(0)), 151 - TextUtils.indexOf("", '0', 0, 0), android.os.Process.getGidForName("") + 28).intern())) {
                    int i2 = stateCounter + 101;
                    callCounter = i2 % 128;
                    int i3 = i2 % 2;
                    c = 14;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -624329424: {
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                float maxVolume = AudioTrack.getMaxVolume();
                if (str.equals(decodeXor((char) (packedPosition < 0 ? -1 : (packedPosition == 0 ? 0 : 1)), ViewConfiguration.getTapTimeout() >> 16, 19 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern())) {
                    c = 3;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case -295916403: {
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                if (!str.equals(decodeXor((char) Color.red(0), (packedPosition < 0 ? -1 : (packedPosition == 0 ? 0 : 1)) + 179, TextUtils.indexOf("", '0') + 32).intern())) {
                    c = 65535;
                    break;
                } else {
                    int i4 = callCounter + 13;
                    stateCounter = i4 % 128;
                    if (i4 % 2 != 0) {
                        c = '\"';
                        break;
                    } else {
                        c = 15;
                        break;
                    }
                }
            }
            case -189625759:
                if (str.equals(decodeShifted(ExpandableListView.getPackedPositionType(0) + 18, "", (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 81)).intern())) {
                    c = 7;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case -6611420:
                if (str.equals(decodeXor((char) ((android.os.Process.myPid() >> 22) + 56369), Color.rgb(0, 0, 0) + 16777281, ExpandableListView.getPackedPositionChild(0) + 16).intern())) {
                    c = 6;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 636996201:
                if (str.equals(decodeXor((char) TextUtils.getCapsMode("", 0, 0), ImageFormat.getBitsPerPixel(0) + 81, (ViewConfiguration.getPressedStateDuration() >> 16) + 14).intern())) {
                    int i5 = callCounter + 41;
                    stateCounter = i5 % 128;
                    int i6 = i5 % 2;
                    c = '\b';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 890103511: {
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(decodeXor((char) (54610 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 18 - TextUtils.getCapsMode("", 0, 0), 35 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern())) {
                    int i7 = stateCounter + 111;
                    callCounter = i7 % 128;
                    if (i7 % 2 == 0) {
                        c = 2;
                        break;
                    }
                    c = 4;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case 1252059573: {
                long uptimeMillis = SystemClock.uptimeMillis();
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(decodeXor((char) (1 - (uptimeMillis < 0 ? -1 : (uptimeMillis == 0 ? 0 : 1))), 94 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)), 17 + Color.green(0)).intern())) {
                    c = '\t';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case 1508614908:
                if (str.equals(decodeShifted(TextUtils.getCapsMode("", 0, 0) + 11, "", (byte) (TextUtils.getTrimmedLength("") + 38)).intern())) {
                    c = '\n';
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 1835584239: {
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(decodeXor((char) ((minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 49034), AndroidCharacter.getMirror('0') + 63, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18).intern())) {
                    int i8 = callCounter + 77;
                    stateCounter = i8 % 128;
                    int i9 = i8 % 2;
                    c = 11;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            }
            case 1942443945:
                if (str.equals(decodeShifted(12 - Color.blue(0), "", (byte) (113 - Color.green(0))).intern())) {
                    c = 1;
                    break;
                } else {
                    c = 65535;
                    break;
                }
            case 2104624789:
                if (str.equals(decodeShifted(6 - (ViewConfiguration.getScrollBarSize() >> 8), "", (byte) (114 - Drawable.resolveOpacity(0, 0))).intern())) {
                    int i10 = callCounter + 39;
                    stateCounter = i10 % 128;
                    if ((i10 % 2 != 0 ? ' ' : '9') != '9') {
                        c = 1;
                        break;
                    } else {
                        c = 0;
                        break;
                    }
                } else {
                    c = 65535;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return FiveAd.class;
            case 1:
                return CreativeType.class;
            case 2:
                return FiveAdConfig.class;
            case 3:
            case 4:
                return FiveAdCustomLayout.class;
            case 5:
                return FiveAdFormat.class;
            case 6:
                return FiveAdInterface.class;
            case 7:
                return FiveAdInterstitial.class;
            case '\b':
                return FiveAdListener.class;
            case '\t':
                return FiveAdVideoReward.class;
            case '\n':
                return FiveAdState.class;
            case 11:
                return FiveAdLoadListener.class;
            case '\f':
                return FiveAdViewEventListener.class;
            case '\r':
            case 14:
                return AdActivity.class;
            case 15:
                return FiveAdInterstitialEventListener.class;
            case 16:
                return FiveAdVideoRewardEventListener.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeHandler> createHandlers() {
        HashMap hashMap = new HashMap();
        BridgeHandler instance = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetAppId((FiveAdConfig) list.get(0));
            }
        };
        hashMap.put(decodeShifted(20 + Color.green(0), "", (byte) (37 - TextUtils.indexOf("", "", 0))).intern(), instance);
        BridgeHandler instance2 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetSlotId((FiveAdInterface) list.get(0));
            }
        };
        hashMap.put(decodeShifted(24 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", (byte) (71 + KeyEvent.normalizeMetaState(0))).intern(), instance2);
        BridgeHandler instance3 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetFiveAdTag((FiveAdInterface) list.get(0));
            }
        };
        char absoluteGravity = (char) (49870 - Gravity.getAbsoluteGravity(0, 0));
        int indexOffset = 210 - TextUtils.indexOf("", "", 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        hashMap.put(decodeXor(absoluteGravity, indexOffset, 22 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern(), instance3);
        BridgeHandler instance4 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetCreativeType((FiveAdInterface) list.get(0));
            }
        };
        char lastIndexOf = (char) (-1 - TextUtils.lastIndexOf("", '0'));
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        hashMap.put(decodeXor(lastIndexOf, (scrollFriction2 > 0.0f ? 1 : (scrollFriction2 == 0.0f ? 0 : -1)) + 230, 30 - KeyEvent.normalizeMetaState(0)).intern(), instance4);
        BridgeHandler instance5 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetAdParameter((FiveAdInterface) list.get(0));
            }
        };
        int maxKeyCode = 29 + (KeyEvent.getMaxKeyCode() >> 16);
        float length = PointF.length(0.0f, 0.0f);
        hashMap.put(decodeShifted(maxKeyCode, "", (byte) (37 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)))).intern(), instance5);
        BridgeHandler instance6 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetListener((FiveAdInterface) list.get(0));
            }
        };
        int trimmedLength = 26 - TextUtils.getTrimmedLength("");
        hashMap.put(decodeShifted(trimmedLength, "", (byte) (28 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(), instance6);
        BridgeHandler instance7 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                FiveAdAdapter.callSetListener((FiveAdInterface) list.get(0), (FiveAdListener) list.get(1));
                return null;
            }
        };
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        hashMap.put(decodeShifted(27 - (globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1)), "", (byte) (65 + (elapsedCpuTime < 0 ? -1 : (elapsedCpuTime == 0 ? 0 : 1)))).intern(), instance7);
        BridgeHandler instance8 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetSingleton();
            }
        };
        hashMap.put(decodeXor((char) View.resolveSizeAndState(0, 0, 0), View.resolveSizeAndState(0, 0, 0) + 261, 18 - TextUtils.getCapsMode("", 0, 0)).intern(), instance8);
        BridgeHandler instance9 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return FiveAdAdapter.callGetAdvertiserName((FiveAdCustomLayout) list.get(0));
            }
        };
        char jumpTapTimeout = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        hashMap.put(decodeXor(jumpTapTimeout, TextUtils.indexOf("", '0') + 280, AndroidCharacter.getMirror('0') - 13).intern(), instance9);
        BridgeHandler instance10 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                FiveAdAdapter.callSetLoadListener((FiveAdInterface) list.get(0), (FiveAdLoadListener) list.get(1));
                return null;
            }
        };
        char green4 = (char) Color.green(0);
        float length2 = PointF.length(0.0f, 0.0f);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        hashMap.put(decodeXor(green4, (length2 > 0.0f ? 1 : (length2 == 0.0f ? 0 : -1)) + 314, 14 + (zoomControlsTimeout < 0 ? -1 : (zoomControlsTimeout == 0 ? 0 : 1))).intern(), instance10);
        BridgeHandler instance11 = new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                FiveAdAdapter.callSetViewEventListener((FiveAdInterface) list.get(0), (FiveAdViewEventListener) list.get(1));
                return null;
            }
        };
        int myTid = 20 + (android.os.Process.myTid() >> 22);
        hashMap.put(decodeShifted(myTid, "", (byte) (23 + TextUtils.indexOf("", '0', 0, 0))).intern(), instance11);
        int i9 = callCounter + 53;
        stateCounter = i9 % 128;
        if (i9 % 2 != 0) {
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        return hashMap;
    }

    private static String getAppId(FiveAdConfig fiveAdConfig) {
        int i = callCounter + 39;
        stateCounter = i % 128;
        int i2 = i % 2;
        String str = fiveAdConfig.appId;
        int i3 = callCounter + 89;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    private static String getSlotId(FiveAdInterface fiveAdInterface) {
        int i = callCounter + 79;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            fiveAdInterface.getSlotId();
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        String slotId = fiveAdInterface.getSlotId();
        int i3 = stateCounter + 49;
        callCounter = i3 % 128;
        int i4 = i3 % 2;
        return slotId;
    }

    private static String getFiveAdTag(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 69;
        callCounter = i % 128;
        if (i % 2 == 0) {
            fiveAdInterface.getFiveAdTag();
            throw null;
        }
        String fiveAdTag = fiveAdInterface.getFiveAdTag();
        int i2 = stateCounter + 75;
        callCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return fiveAdTag;
        }
        throw null;
    }

    private static CreativeType getCreativeType(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 21;
        callCounter = i % 128;
        int i2 = i % 2;
        CreativeType creativeType = fiveAdInterface.getCreativeType();
        int i3 = callCounter + 37;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return creativeType;
    }

    private static String getAdParameter(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 57;
        callCounter = i % 128;
        int i2 = 58;
        if (i % 2 == 0) {
            i2 = 23;
        }
        String adParameter = fiveAdInterface.getAdParameter();
        if (i2 == 23) {
            int i3 = 62 / 0;
        }
        int i4 = stateCounter + 39;
        callCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return adParameter;
        }
        int i5 = 36 / 0;
        return adParameter;
    }

    private static FiveAdListener getListener(FiveAdInterface fiveAdInterface) {
        int i = stateCounter + 29;
        callCounter = i % 128;
        if ((i % 2 == 0 ? ' ' : 'A') != 'A') {
            fiveAdInterface.getListener();
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        return fiveAdInterface.getListener();
    }

    private static void setListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        int i = callCounter + 65;
        stateCounter = i % 128;
        boolean z = false;
        if (i % 2 != 0) {
            z = true;
        }
        fiveAdInterface.setListener(fiveAdListener);
        if (z) {
            throw null;
        }
        int i2 = callCounter + 113;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    private static FiveAd getSingleton() {
        int i = callCounter + 75;
        stateCounter = i % 128;
        if ((i % 2 != 0 ? (char) 6 : '=') != '=') {
            FiveAd.getSingleton();
            ((FiveAdAdapter) null).superHashCode();
            throw null;
        }
        FiveAd singleton = FiveAd.getSingleton();
        int i2 = callCounter + 35;
        stateCounter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return singleton;
        }
        throw null;
    }

    private static String getAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        int i = stateCounter + 117;
        callCounter = i % 128;
        if (i % 2 == 0) {
            fiveAdCustomLayout.getAdvertiserName();
            throw null;
        }
        String advertiserName = fiveAdCustomLayout.getAdvertiserName();
        int i2 = callCounter + 53;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return advertiserName;
    }

    private static void setViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener fiveAdViewEventListener) {
        int i = callCounter + 87;
        stateCounter = i % 128;
        int i2 = i % 2;
        fiveAdInterface.setViewEventListener(fiveAdViewEventListener);
        int i3 = callCounter + 51;
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        int i4 = 51 / 0;
    }

    private static void setLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        int i = stateCounter + 83;
        callCounter = i % 128;
        boolean z = true;
        if ((i % 2 == 0 ? (char) 2 : '8') != 2) {
            z = false;
        }
        fiveAdInterface.setLoadListener(fiveAdLoadListener);
        if (z) {
            throw null;
        }
        int i2 = callCounter + 91;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    // Decodes an obfuscated string with a digraph substitution over the alphabet table.
    private static String decodeShifted(int offset, String input, byte key) {
        char[] targetArray = (char[]) (input != null ? input.toCharArray() : input);
        String value;
        synchronized (DecodeState2.lock) {
            char modulusValue = modulus;
            char[] resultArray = new char[offset];
            if (offset % 2 != 0) {
                offset--;
                resultArray[offset] = (char) (targetArray[offset] - key);
            }
            if (offset > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < offset) {
                    DecodeState2.first = targetArray[DecodeState2.index];
                    DecodeState2.second = targetArray[DecodeState2.index + 1];
                    if (DecodeState2.first == DecodeState2.second) {
                        resultArray[DecodeState2.index] = (char) (DecodeState2.first - key);
                        resultArray[DecodeState2.index + 1] = (char) (DecodeState2.second - key);
                    } else {
                        DecodeState2.firstRow = DecodeState2.first / modulusValue;
                        DecodeState2.firstCol = DecodeState2.first % modulusValue;
                        DecodeState2.secondRow = DecodeState2.second / modulusValue;
                        DecodeState2.secondCol = DecodeState2.second % modulusValue;
                        if (DecodeState2.firstCol == DecodeState2.secondCol) {
                            DecodeState2.firstRow = (DecodeState2.firstRow + modulusValue - 1) % modulusValue;
                            DecodeState2.secondRow = (DecodeState2.secondRow + modulusValue - 1) % modulusValue;
                            int firstIndex = (DecodeState2.firstRow * modulusValue) + DecodeState2.firstCol;
                            int secondIndex = (DecodeState2.secondRow * modulusValue) + DecodeState2.secondCol;
                            resultArray[DecodeState2.index] = alphabet[firstIndex];
                            resultArray[DecodeState2.index + 1] = alphabet[secondIndex];
                        } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                            DecodeState2.firstCol = (DecodeState2.firstCol + modulusValue - 1) % modulusValue;
                            DecodeState2.secondCol = (DecodeState2.secondCol + modulusValue - 1) % modulusValue;
                            int firstIndex = (DecodeState2.firstRow * modulusValue) + DecodeState2.firstCol;
                            int secondIndex = (DecodeState2.secondRow * modulusValue) + DecodeState2.secondCol;
                            resultArray[DecodeState2.index] = alphabet[firstIndex];
                            resultArray[DecodeState2.index + 1] = alphabet[secondIndex];
                        } else {
                            int firstIndex = (DecodeState2.firstRow * modulusValue) + DecodeState2.secondCol;
                            int secondIndex = (DecodeState2.secondRow * modulusValue) + DecodeState2.firstCol;
                            resultArray[DecodeState2.index] = alphabet[firstIndex];
                            resultArray[DecodeState2.index + 1] = alphabet[secondIndex];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }
            value = new String(resultArray);
        }
        return value;
    }

    // Decodes an obfuscated string by XOR-ing the stored data with a seeded key stream.
    private static String decodeXor(char seedChar, int offset, int length) {
        String value;
        synchronized (CharDecodeState.lock) {
            char[] resultArray = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                resultArray[CharDecodeState.index] = (char) ((long) ((char) ((int) (((long) (CharDecodeState.index * ((int) xorSeed))) ^ ((long) xorData[CharDecodeState.index + offset])))) ^ seedChar);
                CharDecodeState.index++;
            }
            value = new String(resultArray);
        }
        return value;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
