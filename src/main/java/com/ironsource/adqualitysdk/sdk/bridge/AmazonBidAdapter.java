package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.ApsAdRequest;
import com.amazon.aps.ads.ApsAdView;
import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.amazon.aps.ads.listeners.ApsAdRequestListener;
import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.ads.model.ApsAdType;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdType;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdBaseInterstitialListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.DTBRenderer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AmazonBidAdapter extends BridgeBase {
    // Counters driving the obfuscated branch checks.
    private static int opSeed;
    private static int opIndex = 1;
    // Encoded character table read by decode(char, int, int).
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        try {
            char[] chars = new char[1191];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 1191);
            encodedChars = chars;
            decodeKey = 5614585635728480474L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AmazonBidAdapter(String name) {
        super(name);
    }

    @Override
    public final String getShortVersion() {
        int i1 = opSeed + 41;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        String version = getVersion();
        Matcher matcher = Pattern.compile(decode((char) ((ViewConfiguration.getTapTimeout() >> 16) + 30558),
                android.os.Process.myPid() >> 22, 13 - (android.os.Process.myPid() >> 22)).intern()).matcher(version);
        if (matcher.matches()) {
            int i3 = opSeed + 45;
            opIndex = i3 % 128;
            return (i3 % 2 == 0 ? 1 : 0) != 0 ? matcher.group(0) : matcher.group(1);
        }
        return null;
    }

    @Override
    public final String getVersion() {
        int i1 = opSeed + 69;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        String version = AdRegistration.getVersion();
        int i3 = opSeed + 7;
        opIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return version;
    }

    @Override
    final Class resolveClass(String s) {
        int hashCode = s.hashCode();
        int i1 = 22;
        int i2 = 6;
        int i3 = 1;
        int i4 = 0;
        int classIndex;
        lookup: {
            switch (hashCode) {
                case -2137858584:
                    {
                        char c1 = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2741);
                        int i6 = (KeyEvent.getMaxKeyCode() >> 16) + 204;
                        float minVolume = AudioTrack.getMinVolume();
                        if (s.equals(decode(c1, i6, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 11).intern())) {
                            classIndex = 8;
                            break lookup;
                        }
                        break;
                    }
                case -2133119933:
                    if (s.equals(decode((char) (TextUtils.indexOf("", '0', 0) + 1), Drawable.resolveOpacity(0, 0) + 673,
                            TextUtils.getCapsMode("", 0, 0) + 15).intern())) {
                        classIndex = 34;
                        break lookup;
                    }
                    break;
                case -1987686071:
                    if (s.equals(decode((char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 39969),
                            482 - TextUtils.getOffsetAfter("", 0), TextUtils.indexOf("", "", 0, 0) + 13).intern())) {
                        classIndex = 24;
                        break lookup;
                    }
                    break;
                case -1885106463:
                    {
                        char c1 = (char) (-16777216 - Color.rgb(0, 0, 0));
                        int i6 = 27 - KeyEvent.getDeadChar(0, 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (s.equals(decode(c1, i6,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11).intern())) {
                            classIndex = 1;
                            break lookup;
                        }
                        break;
                    }
                case -1879113962:
                    {
                        char c1 = (char) (Color.rgb(0, 0, 0) + 16786084);
                        int i6 = -16776936 - Color.rgb(0, 0, 0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (s.equals(decode(c1, i6,
                                9 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                            classIndex = 13;
                            break lookup;
                        }
                        break;
                    }
                case -1879025222:
                    {
                        char c1 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                        int i6 = 240 - Color.argb(0, 0, 0, 0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if ((!s.equals(decode(c1, i6,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9).intern())
                                ? 27 : i1) != 27) {
                            int i7 = opSeed + 123;
                            opIndex = i7 % 128;
                            int i8 = i7 % 2;
                            classIndex = 11;
                            break lookup;
                        }
                        break;
                    }
                case -1554728876:
                    if (s.equals(decode((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 94,
                            45 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                        classIndex = 4;
                        break lookup;
                    }
                    break;
                case -1464660218:
                    {
                        char c1 = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (s.equals(decode(c1,
                                394 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                29 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                            classIndex = 20;
                            break lookup;
                        }
                        break;
                    }
                case -1358954558:
                    {
                        char c1 = (char) ExpandableListView.getPackedPositionType(0L);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (s.equals(decode(c1,
                                312 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 15).intern())) {
                            int i6 = opSeed + 23;
                            opIndex = i6 % 128;
                            int i7 = i6 % 2;
                            classIndex = 15;
                            break lookup;
                        }
                        break;
                    }
                case -1293925587:
                    {
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decode((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 8432),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 71,
                                23 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                            classIndex = 3;
                            break lookup;
                        }
                        break;
                    }
                case -1291566264:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (s.equals(decode((char) (1
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                741 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                12 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                            classIndex = 39;
                            break lookup;
                        }
                        break;
                    }
                case -1092884085:
                    {
                        char c1 = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (s.equals(decode(c1,
                                152 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 35).intern())) {
                            int i6 = opIndex + 85;
                            opSeed = i6 % 128;
                            classIndex = i6 % 2 != 0 ? 82 : 6;
                            break lookup;
                        }
                        break;
                    }
                case -1090060454:
                    if (s.equals(decode((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 59366),
                            215 - (ViewConfiguration.getTouchSlop() >> 8), -16777204 - Color.rgb(0, 0, 0)).intern())) {
                        classIndex = 9;
                        break lookup;
                    }
                    break;
                case -832298225:
                    if (s.equals(decode((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 59115),
                            View.resolveSize(0, 0) + 495, 16 - TextUtils.indexOf("", "", 0)).intern())) {
                        int i6 = opSeed + 31;
                        opIndex = i6 % 128;
                        int i7 = i6 % 2;
                        classIndex = 25;
                        break lookup;
                    }
                    break;
                case -791598050:
                    if (s.equals(decode((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            721 - View.combineMeasuredStates(0, 0), KeyEvent.getDeadChar(0, 0) + 11).intern())) {
                        classIndex = 37;
                        break lookup;
                    }
                    break;
                case -723985259:
                    if ((!s.equals(decode((char) (ViewConfiguration.getScrollBarSize() >> 8),
                            341 - View.combineMeasuredStates(0, 0), View.resolveSize(0, 0) + 11).intern()) ? 41 : i2)
                            != 41) {
                        int i6 = opSeed + 83;
                        opIndex = i6 % 128;
                        int i7 = i6 % 2;
                        classIndex = 17;
                        break lookup;
                    }
                    break;
                case -696695160:
                    {
                        char c1 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int i6 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 38;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (s.equals(decode(c1, i6, 34 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))
                                .intern())) {
                            int i7 = opIndex + 47;
                            opSeed = i7 % 128;
                            if (i7 % 2 != 0) {
                                classIndex = 3;
                                break lookup;
                            }
                            classIndex = 2;
                            break lookup;
                        }
                        break;
                    }
                case -694845532:
                    {
                        if ((s.equals(decode((char) ExpandableListView.getPackedPositionGroup(0L),
                                TextUtils.indexOf("", "") + 139, 13 - KeyEvent.normalizeMetaState(0)).intern()) ? 1 : i4)
                                != 1) {
                            break;
                        }
                        int i6 = opIndex + 53;
                        opSeed = i6 % 128;
                        int i7 = i6 % 2;
                        classIndex = 5;
                        break lookup;
                    }
                case -466918522:
                    if (s.equals(decode((char) (-1 - TextUtils.indexOf("", '0')),
                            371 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            23 - KeyEvent.getDeadChar(0, 0)).intern())) {
                        classIndex = 19;
                        break lookup;
                    }
                    break;
                case -341719851:
                    {
                        if ((s.equals(decode((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                TextUtils.indexOf("", '0', 0) + 353, 19 - View.getDefaultSize(0, 0)).intern()) ? 0 : i3)
                                != 0) {
                            break;
                        }
                        int i6 = opIndex + 17;
                        opSeed = i6 % 128;
                        if (i6 % 2 != 0) {
                            classIndex = 38;
                            break lookup;
                        }
                        classIndex = 18;
                        break lookup;
                    }
                case -300800492:
                    if ((s.equals(decode((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                            (byte) KeyEvent.getModifierMetaStateMask() + 512, Color.alpha(0) + 17).intern()) ? 92 : 47)
                            != 47) {
                        classIndex = 26;
                        break lookup;
                    }
                    break;
                case -197992833:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (s.equals(decode((char) ((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 27589),
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 527,
                                22 - ImageFormat.getBitsPerPixel(0)).intern())) {
                            classIndex = 27;
                            break lookup;
                        }
                        break;
                    }
                case -27446238:
                    if (s.equals(decode((char) (-1 - android.os.Process.getGidForName("")),
                            KeyEvent.normalizeMetaState(0) + 436, (ViewConfiguration.getTapTimeout() >> 16) + 21)
                            .intern())) {
                        classIndex = 22;
                        break lookup;
                    }
                    break;
                case 66052:
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if ((s.equals(decode((char) (20362
                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 665,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 3).intern()) ? 83 : i2) != 83) {
                            break;
                        }
                        classIndex = 32;
                        break lookup;
                    }
                case 63478087:
                    {
                        char c1 = (char) ExpandableListView.getPackedPositionType(0L);
                        int i6 = View.getDefaultSize(0, 0) + 668;
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decode(c1, i6, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4).intern())) {
                            classIndex = 33;
                            break lookup;
                        }
                        break;
                    }
                case 355568411:
                    if (s.equals(decode((char) (KeyEvent.getMaxKeyCode() >> 16),
                            688 - (ViewConfiguration.getWindowTouchSlop() >> 8), 13 - View.MeasureSpec.getMode(0))
                            .intern())) {
                        classIndex = 35;
                        break lookup;
                    }
                    break;
                case 568188517:
                    if (s.equals(decode((char) TextUtils.indexOf("", "", 0, 0),
                            326 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 15 - Gravity.getAbsoluteGravity(0, 0))
                            .intern())) {
                        classIndex = 16;
                        break lookup;
                    }
                    break;
                case 620798166:
                    if (s.equals(decode((char) (49360 - ExpandableListView.getPackedPositionType(0L)),
                            227 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            ExpandableListView.getPackedPositionType(0L) + 13).intern())) {
                        classIndex = 10;
                        break lookup;
                    }
                    break;
                case 788901082:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if ((!s.equals(decode((char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 50332),
                                422 - ExpandableListView.getPackedPositionChild(0L),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 13).intern()) ? 0 : i3) != 0) {
                            classIndex = 21;
                            break lookup;
                        }
                        break;
                    }
                case 1036908700:
                    {
                        char c1 = (char) (TextUtils.getOffsetAfter("", 0) + 47090);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decode(c1, 14 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                13 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                            classIndex = 0;
                            break lookup;
                        }
                        break;
                    }
                case 1251356764:
                    {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        if (s.equals(decode((char) (27951
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                Color.argb(0, 0, 0, 0) + 615, (KeyEvent.getMaxKeyCode() >> 16) + 41).intern())) {
                            classIndex = 30;
                            break lookup;
                        }
                        break;
                    }
                case 1306698049:
                    if (s.equals(decode((char) (43184 - (android.os.Process.myTid() >> 22)),
                            187 - ExpandableListView.getPackedPositionGroup(0L), KeyEvent.normalizeMetaState(0) + 17)
                            .intern())) {
                        classIndex = 7;
                        break lookup;
                    }
                    break;
                case 1328085269:
                    {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if ((s.equals(decode((char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                TextUtils.getOffsetAfter("", 0) + 457, 24 - ImageFormat.getBitsPerPixel(0)).intern())
                                ? 1 : i4) != 1) {
                            break;
                        }
                        classIndex = 23;
                        break lookup;
                    }
                case 1340383521:
                    {
                        char c1 = (char) TextUtils.getOffsetAfter("", 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (s.equals(decode(c1, 733 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                TextUtils.lastIndexOf("", '0') + 10).intern())) {
                            classIndex = 38;
                            break lookup;
                        }
                        break;
                    }
                case 1340427404:
                    {
                        char c1 = (char) (ViewConfiguration.getTapTimeout() >> 16);
                        int i6 = android.os.Process.getGidForName("") + 657;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if ((s.equals(decode(c1, i6,
                                10 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())
                                ? 50 : 98) != 98) {
                            classIndex = 31;
                            break lookup;
                        }
                        break;
                    }
                case 1600627740:
                    if (s.equals(decode((char) Color.blue(0), KeyEvent.normalizeMetaState(0) + 701,
                            (KeyEvent.getMaxKeyCode() >> 16) + 20).intern())) {
                        int i6 = opIndex + 91;
                        opSeed = i6 % 128;
                        classIndex = i6 % 2 != 0 ? 118 : 36;
                        break lookup;
                    }
                    break;
                case 1648408950:
                    {
                        char c1 = (char) (MotionEvent.axisFromString("") + 1);
                        int i6 = 602 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (s.equals(decode(c1, i6,
                                14 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
                            classIndex = 29;
                            break lookup;
                        }
                        break;
                    }
                case 1713728997:
                    {
                        char c1 = (char) (View.getDefaultSize(0, 0) + 28388);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if ((s.equals(decode(c1, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 550,
                                51 - KeyEvent.keyCodeFromString("")).intern()) ? 93 : 39) != 93) {
                            break;
                        }
                        classIndex = 28;
                        break lookup;
                    }
                case 2019413793:
                    if (s.equals(decode((char) (-16777216 - Color.rgb(0, 0, 0)),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 249, TextUtils.lastIndexOf("", '0', 0) + 32)
                            .intern())) {
                        classIndex = 12;
                        break lookup;
                    }
                    break;
                case 2144664800:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (s.equals(decode((char) ((packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1) + 40151), 289 - TextUtils.getTrimmedLength(""),
                                22 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                            int i6 = opIndex + 71;
                            opSeed = i6 % 128;
                            int i7 = i6 % 2;
                            classIndex = 14;
                            break lookup;
                        }
                        break;
                    }
                default:
                    break;
            }
            classIndex = -1;
        }
        switch (classIndex) {
            case 0:
                return AdRegistration.class;
            case 1:
            case 2:
                return DTBActivity.class;
            case 3:
            case 4:
                return DTBInterstitialActivity.class;
            case 5:
            case 6:
                return DTBAdActivity.class;
            case 7:
                return DTBAdInterstitial.class;
            case 8:
                return DTBAdLoader.class;
            case 9:
                return DTBAdRequest.class;
            case 10:
                return DTBAdResponse.class;
            case 11:
            case 12:
                return DTBAdView.class;
            case 13:
                return DTBAdSize.class;
            case 14:
                return DTBAdViewSupportClient.class;
            case 15:
                return DTBFetchFactory.class;
            case 16:
                return DTBFetchManager.class;
            case 17:
                return DTBRenderer.class;
            case 18:
                return DTBAdBannerListener.class;
            case 19:
                return DTBAdBaseBannerListener.class;
            case 20:
                return DTBAdBaseInterstitialListener.class;
            case 21:
                return DTBAdCallback.class;
            case 22:
                return DTBAdExpandedListener.class;
            case 23:
                return DTBAdInterstitialListener.class;
            case 24:
                return DTBAdListener.class;
            case 25:
                return FetchManagerMap.class;
            case 26:
                return BidExecutor.class;
            case 27:
            case 28:
                return ApsInterstitialActivity.class;
            case 29:
            case 30:
                return ApsAdActivity.class;
            case 31:
                return ApsAdView.class;
            case 32:
                return Aps.class;
            case 33:
                return ApsAd.class;
            case 34:
                return ApsAdController.class;
            case 35:
                return ApsAdListener.class;
            case 36:
                return ApsAdRequestListener.class;
            case 37:
                return ApsAdFormat.class;
            case 38:
                return ApsAdType.class;
            case 39:
                return ApsAdRequest.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeHandler> createHandlers() {
        Map<String, BridgeHandler> hashMap = new HashMap<>();
        AmazonBidAdapter owner = this;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        hashMap.put(decode((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                Gravity.getAbsoluteGravity(0, 0) + 753, View.MeasureSpec.getSize(0) + 9).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getAppKey();
            }
        });
        hashMap.put(decode((char) TextUtils.getCapsMode("", 0, 0), Color.blue(0) + 762, 23 - KeyEvent.normalizeMetaState(0))
                .intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getFetchFactory();
            }
        });
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        hashMap.put(decode((char) (13850 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                (ViewConfiguration.getTouchSlop() >> 8) + 785, 18 - Color.red(0)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getBidId((DTBAdResponse) list.get(0));
            }
        });
        char c1 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        int i1 = 803 - ExpandableListView.getPackedPositionGroup(0L);
        long uptimeMillis = SystemClock.uptimeMillis();
        hashMap.put(decode(c1, i1, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 22).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getCrid((DTBAdResponse) list.get(0));
            }
        });
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decode((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                826 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 25 - TextUtils.indexOf("", '0')).intern(),
                new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getImpressionUrl((DTBAdResponse) list.get(0));
            }
        });
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        hashMap.put(decode((char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                852 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 25 - (android.os.Process.myTid() >> 22)).intern(),
                new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getRenderingMap((DTBAdResponse) list.get(0));
            }
        });
        char c2 = (char) (KeyEvent.getDeadChar(0, 0) + 65260);
        float minVolume = AudioTrack.getMinVolume();
        hashMap.put(decode(c2, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 877,
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 28).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getRenderingBundle((DTBAdResponse) list.get(0));
            }
        });
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        hashMap.put(decode((char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                905 - TextUtils.getTrimmedLength(""), 37 - TextUtils.getOffsetAfter("", 0)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getDefaultVideoAdsRequestCustomParams((DTBAdResponse) list.get(0));
            }
        });
        char c3 = (char) ((android.os.Process.myTid() >> 22) + 7266);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        hashMap.put(decode(c3, 943 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                TextUtils.indexOf("", "", 0, 0) + 16).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getDTBAds((DTBAdResponse) list.get(0));
            }
        });
        hashMap.put(decode((char) (ViewConfiguration.getJumpTapTimeout() >> 16), 958 - TextUtils.getTrimmedLength(""),
                View.combineMeasuredStates(0, 0) + 23).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getPricePoints((DTBAdResponse) list.get(0), (DTBAdSize) list.get(1));
            }
        });
        hashMap.put(decode((char) (47826 - (ViewConfiguration.getJumpTapTimeout() >> 16)), 980 - TextUtils.indexOf("", '0'),
                17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getSlotUUID((DTBAdSize) list.get(0));
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        hashMap.put(decode((char) (2422 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                998 - (ViewConfiguration.getEdgeSlop() >> 16), ExpandableListView.getPackedPositionType(0L) + 15)
                .intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getDTBAdType((DTBAdSize) list.get(0));
            }
        });
        char c4 = (char) KeyEvent.getDeadChar(0, 0);
        int i2 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1013;
        float maxVolume1 = AudioTrack.getMaxVolume();
        hashMap.put(decode(c4, i2, (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 19).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getPubSettings((DTBAdSize) list.get(0));
            }
        });
        char c5 = (char) (TextUtils.getOffsetAfter("", 0) + 33452);
        int i3 = 1033 - TextUtils.getTrimmedLength("");
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        hashMap.put(decode(c5, i3, (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 21).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return isInterstitialAd((DTBAdSize) list.get(0));
            }
        });
        hashMap.put(decode((char) (Color.red(0) + 25364), TextUtils.lastIndexOf("", '0', 0) + 1056,
                (ViewConfiguration.getLongPressTimeout() >> 16) + 30).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return owner.wrapFetchManagers((HashMap) list.get(0), context);
            }
        });
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        hashMap.put(decode((char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) - 1),
                TextUtils.indexOf("", '0', 0, 0) + 1086, (ViewConfiguration.getTouchSlop() >> 8) + 23).intern(),
                new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return owner.wrapExecutor((ThreadPoolExecutor) list.get(0), context);
            }
        });
        float scrollFriction = ViewConfiguration.getScrollFriction();
        hashMap.put(decode((char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 35851),
                TextUtils.indexOf("", "", 0, 0) + 1108, (ViewConfiguration.getScrollBarSize() >> 8) + 15).intern(),
                new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getApsAdRequest((ApsAd) list.get(0));
            }
        });
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        char c6 = (char) ((zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1) - 1);
        int i4 = (ViewConfiguration.getScrollBarSize() >> 8) + 1123;
        float length = PointF.length(0.0F, 0.0F);
        hashMap.put(decode(c6, i4, 10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getBidInfo((ApsAd) list.get(0));
            }
        });
        char c7 = (char) Color.alpha(0);
        int i5 = TextUtils.getCapsMode("", 0, 0) + 1133;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        hashMap.put(decode(c7, i5, 14 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern(),
                new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getPricePoint((ApsAd) list.get(0));
            }
        });
        char c8 = (char) (65233 - TextUtils.indexOf("", '0'));
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        hashMap.put(decode(c8, 1147 - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1),
                11 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getSlotUuid((ApsAd) list.get(0));
            }
        });
        hashMap.put(decode((char) (7534 - TextUtils.getCapsMode("", 0, 0)), 1156 - TextUtils.indexOf("", '0', 0),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 14).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getApsAdFormat((ApsAd) list.get(0));
            }
        });
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        hashMap.put(decode((char) (4667 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1)),
                1171 - View.combineMeasuredStates(0, 0), 11 - View.resolveSizeAndState(0, 0, 0)).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getAdLoader((ApsAd) list.get(0));
            }
        });
        hashMap.put(decode((char) TextUtils.getTrimmedLength(""), (android.os.Process.myPid() >> 22) + 1182,
                View.combineMeasuredStates(0, 0) + 9).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext context) {
                return getAdView((ApsAd) list.get(0));
            }
        });
        int i6 = opIndex + 81;
        opSeed = i6 % 128;
        int i7 = i6 % 2;
        return hashMap;
    }

    private static String getAppKey() {
        int i1 = opIndex + 121;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        String appKey = AdRegistration.getAppKey();
        int i3 = opIndex + 117;
        opSeed = i3 % 128;
        int i4 = i3 % 2;
        return appKey;
    }

    private static DTBFetchFactory getFetchFactory() {
        int i1 = opIndex + 55;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        DTBFetchFactory factory = DTBFetchFactory.getInstance();
        int i3 = opSeed + 65;
        opIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 33 : 68) == 33) {
            throw null;
        }
        return factory;
    }

    private static String getBidId(DTBAdResponse response) {
        int i1 = opSeed + 21;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        String bidId = response.getBidId();
        int i3 = opIndex + 1;
        opSeed = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            ((AmazonBidAdapter) null).superHashCode();
            throw null;
        }
        return bidId;
    }

    private static String getCrid(DTBAdResponse response) {
        int i1 = opSeed + 103;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 76 : 58) != 58) {
            response.getCrid();
            throw null;
        }
        return response.getCrid();
    }

    private static String getImpressionUrl(DTBAdResponse response) {
        int i1 = opSeed + 101;
        opIndex = i1 % 128;
        int i2 = i1 % 2 == 0 ? 57 : 95;
        int i3 = 81;
        String impressionUrl = response.getImpressionUrl();
        if (i2 != 95) {
            int i4 = 81 / 0;
        }
        int i4 = opSeed + 49;
        opIndex = i4 % 128;
        if ((i4 % 2 == 0 ? 62 : i3) == 62) {
            throw null;
        }
        return impressionUrl;
    }

    private static HashMap<String, Object> getRenderingMap(DTBAdResponse response) {
        int i1 = opSeed + 3;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 30 : 91) == 30) {
            response.getRenderingMap();
            ((AmazonBidAdapter) null).superHashCode();
            throw null;
        }
        return response.getRenderingMap();
    }

    private static Bundle getRenderingBundle(DTBAdResponse response) {
        int i1 = opSeed + 35;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 1;
        if ((i2 == 0 ? 1 : 0) != 0) {
            response.getRenderingBundle();
            ((AmazonBidAdapter) null).superHashCode();
            throw null;
        }
        Bundle renderingBundle = response.getRenderingBundle();
        int i4 = opIndex + 21;
        opSeed = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : i3) != 0) {
            int i5 = 99 / 0;
        }
        return renderingBundle;
    }

    private static Map<String, String> getDefaultVideoAdsRequestCustomParams(DTBAdResponse response) {
        int i1 = opIndex + 115;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        Map defaultVideoAdsRequestCustomParams = response.getDefaultVideoAdsRequestCustomParams();
        int i3 = opIndex + 63;
        opSeed = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return defaultVideoAdsRequestCustomParams;
    }

    private static List<DTBAdSize> getDTBAds(DTBAdResponse response) {
        int i1 = opSeed + 21;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        List dtbAds = response.getDTBAds();
        int i3 = opIndex + 83;
        opSeed = i3 % 128;
        if ((i3 % 2 != 0 ? 10 : 69) != 10) {
            return dtbAds;
        }
        int i4 = 38 / 0;
        return dtbAds;
    }

    private static String getPricePoints(DTBAdResponse response, DTBAdSize size) {
        int i1 = opIndex + 111;
        opSeed = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 1) {
            response.getPricePoints(size);
            throw null;
        }
        return response.getPricePoints(size);
    }

    private static String getSlotUUID(DTBAdSize size) {
        int i1 = opIndex + 93;
        opSeed = i1 % 128;
        if ((i1 % 2 != 0 ? 17 : 58) != 58) {
            size.getSlotUUID();
            throw null;
        }
        return size.getSlotUUID();
    }

    private static AdType getDTBAdType(DTBAdSize size) {
        int i1 = opSeed + 31;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 59 : 97) != 97) {
            size.getDTBAdType();
            throw null;
        }
        return size.getDTBAdType();
    }

    private static JSONObject getPubSettings(DTBAdSize size) {
        int i1 = opIndex + 115;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        JSONObject pubSettings = size.getPubSettings();
        int i3 = opSeed + 3;
        opIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 32 : 97) == 32) {
            throw null;
        }
        return pubSettings;
    }

    private static boolean isInterstitialAd(DTBAdSize size) {
        int i1 = opSeed + 123;
        opIndex = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        boolean interstitialAd = size.isInterstitialAd();
        if (i2 != 0) {
            int i3 = 94 / 0;
        }
        return interstitialAd;
    }

    private static ApsAdRequest getApsAdRequest(ApsAd ad) {
        int i1 = opSeed + 81;
        opIndex = i1 % 128;
        int i2 = i1 % 2 == 0 ? 47 : 2;
        ApsAdRequest apsAdRequest = ad.getApsAdRequest();
        if (i2 == 47) {
            int i3 = 54 / 0;
        }
        int i3 = opSeed + 101;
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        return apsAdRequest;
    }

    private static String getBidInfo(ApsAd ad) {
        int i1 = opSeed + 29;
        opIndex = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        String bidInfo = ad.getBidInfo();
        if (i2 != 0) {
            int i3 = 87 / 0;
        }
        int i3 = opSeed + 27;
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        return bidInfo;
    }

    private static String getPricePoint(ApsAd ad) {
        int i1 = opIndex + 85;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        String pricePoint = ad.getPricePoint();
        int i3 = opSeed + 115;
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        return pricePoint;
    }

    private static String getSlotUuid(ApsAd ad) {
        int i1 = opSeed + 43;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 0 : 1) != 1) {
            ad.getSlotUuid();
            throw null;
        }
        String slotUuid = ad.getSlotUuid();
        int i2 = opIndex + 121;
        opSeed = i2 % 128;
        int i3 = i2 % 2;
        return slotUuid;
    }

    private static ApsAdFormat getApsAdFormat(ApsAd ad) {
        int i1 = opSeed + 109;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 1 : 0) == 1) {
            ad.getApsAdFormat();
            throw null;
        }
        ApsAdFormat apsAdFormat = ad.getApsAdFormat();
        int i2 = opIndex + 85;
        opSeed = i2 % 128;
        int i3 = i2 % 2;
        return apsAdFormat;
    }

    private static ApsAdRequest getAdLoader(ApsAd ad) {
        int i1 = opIndex + 17;
        opSeed = i1 % 128;
        int i2 = i1 % 2;
        ApsAdRequest adLoader = ad.getAdLoader();
        int i3 = opIndex + 61;
        opSeed = i3 % 128;
        int i4 = i3 % 2;
        return adLoader;
    }

    private static DTBAdView getAdView(ApsAd ad) {
        int i1 = opIndex + 117;
        opSeed = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 1) {
            ad.getAdView();
            throw null;
        }
        return ad.getAdView();
    }

    private FetchManagerMap wrapFetchManagers(HashMap<String, DTBFetchManager> managers, CallContext context) {
        FetchManagerMap fetchManagerMap = new FetchManagerMap(managers, context);
        int i1 = opSeed + 53;
        opIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 98 : 42) == 98) {
            throw null;
        }
        return fetchManagerMap;
    }

    private BidExecutor wrapExecutor(ThreadPoolExecutor threadPoolExecutor, CallContext context) {
        BidExecutor bidExecutor = new BidExecutor(threadPoolExecutor, context);
        int i1 = opIndex + 77;
        opSeed = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 1) {
            ((AmazonBidAdapter) null).superHashCode();
            throw null;
        }
        return bidExecutor;
    }

    // XOR-decodes a slice of the encoded character table.
    private static String decode(char key, int offset, int length) {
        String result;
        synchronized (TableDecodeState.lock) {
            char[] chars = new char[length];
            TableDecodeState.index = 0;
            while (TableDecodeState.index < length) {
                chars[TableDecodeState.index] = (char) (int) (encodedChars[TableDecodeState.index + offset]
                        ^ TableDecodeState.index * decodeKey ^ key);
                TableDecodeState.index++;
            }
            result = new String(chars);
        }
        return result;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Executor that reports each task to the bridge before running it.
    class BidExecutor extends ThreadPoolExecutor implements BidTaskHook {
        private static int opSeed = 1;
        private static char keyOffset = '\u0004';
        private static int opIndex;
        private static char[] cipherTable = {};
        private AmazonBidAdapter owner;
        private CallContext context;

        @Override
        public final Object unwrap() {
            int i1 = opSeed + 73;
            opIndex = i1 % 128;
            ThreadPoolExecutor executor;
            if ((i1 % 2 != 0 ? 0 : 1) != 0) {
                executor = asExecutor();
            } else {
                executor = asExecutor();
                int i2 = 75 / 0;
            }
            int i2 = opSeed + 121;
            opIndex = i2 % 128;
            int i3 = i2 % 2;
            return executor;
        }

        public BidExecutor(ThreadPoolExecutor threadPoolExecutor, CallContext context) {
            super(threadPoolExecutor.getCorePoolSize(), threadPoolExecutor.getMaximumPoolSize(), threadPoolExecutor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS, threadPoolExecutor.getQueue());
            owner = AmazonBidAdapter.this;
            this.context = context;
        }

        @Override
        public void execute(Runnable runnable) {
            int i1 = opIndex + 27;
            opSeed = i1 % 128;
            int i2 = i1 % 2;
            owner.dispatch(this, context,
                    decode(25 - KeyEvent.keyCodeFromString(""),
                    "",
                    (byte) (ExpandableListView.getPackedPositionChild(0L) + 111)).intern(), runnable);
            super.execute(runnable);
            int i3 = opSeed + 29;
            opIndex = i3 % 128;
            int i4 = i3 % 2;
        }

        private ThreadPoolExecutor asExecutor() {
            int index = BidExecutor.opIndex;
            int i1 = index + 15;
            opSeed = i1 % 128;
            int i2 = i1 % 2;
            int i3 = index + 117;
            opSeed = i3 % 128;
            int i4 = i3 % 2;
            return this;
        }

        // Decodes a digraph-substituted string over a square character grid.
        private static String decode(int length, String encoded, byte shift) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            synchronized (CipherCore.lock) {
                char[] table = cipherTable;
                char size = keyOffset;
                char[] decoded = new char[length];
                if (length % 2 != 0) {
                    length--;
                    decoded[length] = (char) (chars[length] - shift);
                }
                if (length > 1) {
                    CipherCore.index = 0;
                    while (CipherCore.index < length) {
                        CipherCore.char1 = chars[CipherCore.index];
                        CipherCore.char2 = chars[CipherCore.index + 1];
                        if (CipherCore.char1 == CipherCore.char2) {
                            decoded[CipherCore.index] = (char) (CipherCore.char1 - shift);
                            decoded[CipherCore.index + 1] = (char) (CipherCore.char2 - shift);
                        } else {
                            CipherCore.row1 = CipherCore.char1 / size;
                            CipherCore.column1 = CipherCore.char1 % size;
                            CipherCore.row2 = CipherCore.char2 / size;
                            CipherCore.column2 = CipherCore.char2 % size;
                            if (CipherCore.column1 == CipherCore.column2) {
                                CipherCore.row1 = (CipherCore.row1 + size - 1) % size;
                                CipherCore.row2 = (CipherCore.row2 + size - 1) % size;
                                int first = CipherCore.row1 * size + CipherCore.column1;
                                int second = CipherCore.row2 * size + CipherCore.column2;
                                decoded[CipherCore.index] = table[first];
                                decoded[CipherCore.index + 1] = table[second];
                            } else if (CipherCore.row1 == CipherCore.row2) {
                                CipherCore.column1 = (CipherCore.column1 + size - 1) % size;
                                CipherCore.column2 = (CipherCore.column2 + size - 1) % size;
                                int first = CipherCore.row1 * size + CipherCore.column1;
                                int second = CipherCore.row2 * size + CipherCore.column2;
                                decoded[CipherCore.index] = table[first];
                                decoded[CipherCore.index + 1] = table[second];
                            } else {
                                int first = CipherCore.row1 * size + CipherCore.column2;
                                int second = CipherCore.row2 * size + CipherCore.column1;
                                decoded[CipherCore.index] = table[first];
                                decoded[CipherCore.index + 1] = table[second];
                            }
                        }
                        CipherCore.index += 2;
                    }
                }
                result = new String(decoded);
            }
            return result;
        }
    }

    // Map that reports each fetch manager put into it to the bridge.
    class FetchManagerMap extends HashMap implements BidTaskHook {
        private static long xorKey = 8141527268560862218L;
        private static int opSeed = 1;
        private static int opIndex;
        private AmazonBidAdapter owner;
        private CallContext context;

        @Override
        public Object put(Object key, Object value) {
            int i1 = opSeed + 77;
            opIndex = i1 % 128;
            int i2 = i1 % 2;
            DTBFetchManager manager = putManager((String) key, (DTBFetchManager) value);
            int i3 = opSeed + 11;
            opIndex = i3 % 128;
            int i4 = i3 % 2;
            return manager;
        }

        @Override
        public final Object unwrap() {
            int i1 = opIndex + 91;
            opSeed = i1 % 128;
            int i2 = i1 % 2;
            HashMap<String, DTBFetchManager> asMap = asMap();
            int i3 = opSeed + 125;
            opIndex = i3 % 128;
            int i4 = i3 % 2;
            return asMap;
        }

        public FetchManagerMap(HashMap<String, DTBFetchManager> hashMap, CallContext context) {
            super(hashMap);
            owner = AmazonBidAdapter.this;
            this.context = context;
        }

        private DTBFetchManager putManager(String key, DTBFetchManager manager) {
            int i1 = opIndex + 61;
            opSeed = i1 % 128;
            int i2 = i1 % 2;
            owner.dispatch(this, context,
                    decode("",
                    android.os.Process.getGidForName("") + 45162).intern(), key, manager);
            DTBFetchManager previous = (DTBFetchManager) super.put(key, manager);
            int i3 = opIndex + 3;
            opSeed = i3 % 128;
            if ((i3 % 2 == 0 ? 9 : 15) == 9) {
                throw null;
            }
            return previous;
        }

        private HashMap<String, DTBFetchManager> asMap() {
            int i1 = opIndex + 55;
            int i2 = opSeed = i1 % 128;
            int i3 = i1 % 2;
            int i4 = i2 + 59;
            opIndex = i4 % 128;
            int i5 = i4 % 2;
            return this;
        }

        // XOR-decodes a string with an index-scaled seed and the class key.
        private static String decode(String encoded, int seed) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            synchronized (ObfuscationState.lock) {
                ObfuscationState.seed = seed;
                char[] decoded = new char[chars.length];
                ObfuscationState.index = 0;
                while (ObfuscationState.index < chars.length) {
                    decoded[ObfuscationState.index] = (char) (int) (chars[ObfuscationState.index]
                            ^ ObfuscationState.index * ObfuscationState.seed ^ xorKey);
                    ObfuscationState.index++;
                }
                result = new String(decoded);
            }
            return result;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
