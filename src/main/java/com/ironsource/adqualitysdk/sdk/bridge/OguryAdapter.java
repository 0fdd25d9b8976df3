package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;
import com.ogury.ad.OguryReward;
import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.ogury.sdk.Ogury;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OguryAdapter extends BridgeBase
{

    private static int stepCounter;
    private static int seedCounter = 1;
    private static char[] encodedChars = {};
    private static int charOffset = 85;

    static void bindInterstitialListener(OguryInterstitialAd ad, OguryInterstitialAdListener listener)
    {
        int i = stepCounter + 41;
        seedCounter = i % 128;
        int entryParity = i % 2;
        setInterstitialListener(ad, listener);
        int j = seedCounter + 13;
        stepCounter = j % 128;
        if ((j % 2 != 0 ? 0 : 1) != 1) {
            int trap = 77 / 0;
        }
    }

    static void bindRewardedListener(OguryRewardedAd ad, OguryRewardedAdListener listener)
    {
        int i = stepCounter + 43;
        seedCounter = i % 128;
        int marker = i % 2 == 0 ? 46 : 20;
        setRewardedListener(ad, listener);
        if (marker == 46) {
            int trap = 89 / 0;
        }
        int j = stepCounter + 119;
        seedCounter = j % 128;
        int exitParity = j % 2;
    }

    public OguryAdapter(String s)
    {
        super(s);
    }

    @Override
    final Class resolveClass(String s)
    {
        int index = 3;
        int miss = 0;
        switch (s.hashCode())
        {
        case -1704786309:
            if (s.equals(decryptString("", new int[] {
 }, false).intern())) {
                index = 1;
                break;
            }
            index = -1;
            break;

        case -734879533:
            {
                int rotation = TextUtils.indexOf("", "") + 5;
                int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (s.equals(transformChars(true, "", rotation, length,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 188).intern())) {
                    int next = seedCounter + 103;
                    stepCounter = next % 128;
                    index = 7;
                    break;
                }
                index = -1;
                break;
            }

        case 76142724:
            if (s.equals(transformChars(false, "", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 5, (android.os.Process.myPid() >> 22) + 191).intern())) {
                index = 2;
                break;
            }
            index = -1;
            break;

        case 82913255:
            {
                if ((s.equals(decryptString("", new int[] {
 }, false).intern()) ? 1 : miss) != 1) {
                    index = -1;
                    break;
                }
                int next = seedCounter + 27;
                stepCounter = next % 128;
                int parity = next % 2;
                index = 4;
                break;
            }

        case 186993737:
            {
                if (s.equals(decryptString("", new int[] {
 }, false).intern())) {
                    int next = seedCounter + 5;
                    stepCounter = next % 128;
                    int parity = next % 2;
                    index = 6;
                    break;
                }
                index = -1;
                break;
            }

        case 1169123445:
            if (s.equals(decryptString("", new int[] {
 }, false).intern())) {
                index = 5;
                break;
            }
            index = -1;
            break;

        case 1789379091:
            if (s.equals(decryptString("", new int[] {
 }, false).intern())) {
                break;
            }
            index = -1;
            break;

        case 1866202823:
            {
                if (s.equals(decryptString("", new int[] {
 }, false).intern())) {
                    int next = seedCounter + 81;
                    stepCounter = next % 128;
                    if (next % 2 != 0) {
                        index = 1;
                        break;
                    }
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }

        default:
            index = -1;
            break;
        }
        switch (index)
        {
        case 0:
        case 1:
            return InterstitialActivity.class;

        case 2:
            return Ogury.class;

        case 3:
            {
                Class<OguryInterstitialAd> adClass = OguryInterstitialAd.class;
                int next = seedCounter + 47;
                stepCounter = next % 128;
                int parity = next % 2;
                return adClass;
            }

        case 4:
            return OguryInterstitialAdListener.class;

        case 5:
            return OguryRewardedAd.class;

        case 6:
            return OguryRewardedAdListener.class;

        case 7:
            return OguryReward.class;

        default:
            return null;
        }
    }

    @Override
    final Map<String, BridgeBase.BridgeHandler> createHandlers()
    {
        Map<String, BridgeBase.BridgeHandler> hashmap = new HashMap<>();
        int rotation = View.getDefaultSize(0, 0) + 16;
        int length = 25 - View.MeasureSpec.getSize(0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        hashmap.put(transformChars(true, "", rotation, length,
                190 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(), new BridgeBase.BridgeHandler() {

            @Override
            public final Object invoke(List<Object> list, CallContext callargs)
            {
                com.ogury.ad.OguryInterstitialAd oguryinterstitialad = (com.ogury.ad.OguryInterstitialAd)list.get(0);
                com.ogury.ad.OguryInterstitialAdListener oguryinterstitialadlistener = (com.ogury.ad.OguryInterstitialAdListener)list.get(1);
                OguryAdapter.bindInterstitialListener(oguryinterstitialad, oguryinterstitialadlistener);
                return null;
            }

        }
);
        hashmap.put(transformChars(true, "", 15 - View.resolveSize(0, 0), 20 - TextUtils.lastIndexOf("", '0', 0, 0),
                187 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), new BridgeBase.BridgeHandler() {

            @Override
            public final Object invoke(List<Object> list, CallContext callargs)
            {
                com.ogury.ad.OguryRewardedAd oguryrewardedad = (com.ogury.ad.OguryRewardedAd)list.get(0);
                com.ogury.ad.OguryRewardedAdListener oguryrewardedadlistener = (com.ogury.ad.OguryRewardedAdListener)list.get(1);
                OguryAdapter.bindRewardedListener(oguryrewardedad, oguryrewardedadlistener);
                return null;
            }

        }
);
        int l = seedCounter + 23;
        stepCounter = l % 128;
        int exitParity = l % 2;
        return hashmap;
    }

    @Override
    public final String getVersion()
    {
        int i = seedCounter + 57;
        stepCounter = i % 128;
        int entryParity = i % 2;
        String sdkVersion;
        try
        {
            sdkVersion = Ogury.getSdkVersion();
        }
        catch (Throwable throwable) {
            return null;
        }
        int j = seedCounter + 113;
        stepCounter = j % 128;
        int exitParity = j % 2;
        return sdkVersion;
    }

    private static void setInterstitialListener(OguryInterstitialAd oguryinterstitialad, OguryInterstitialAdListener oguryinterstitialadlistener)
    {
        int i = seedCounter + 7;
        stepCounter = i % 128;
        int entryParity = i % 2;
        oguryinterstitialad.setListener(oguryinterstitialadlistener);
        int j = seedCounter + 119;
        stepCounter = j % 128;
        int exitParity = j % 2;
    }

    private static void setRewardedListener(OguryRewardedAd oguryrewardedad, OguryRewardedAdListener oguryrewardedadlistener)
    {
        int i = stepCounter + 27;
        seedCounter = i % 128;
        int entryParity = i % 2;
        oguryrewardedad.setListener(oguryrewardedadlistener);
        int k = seedCounter + 91;
        stepCounter = k % 128;
        int exitParity = k % 2;
    }

    // Decodes a string from the shared char table using per-char bit flags, rotation, reversal and shift.
    private static String decryptString(String flags, int[] params, boolean reverse)
    {
        try {
            byte[] bytes = (byte[]) (flags != null ? flags.getBytes("") : flags);
            String result;
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bytes != null) {
                    char[] buffer = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        if (bytes[DecodeState.index] == 1) {
                            buffer[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            buffer[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = buffer[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = buffer;
                }
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(chars, 0, buffer, 0, length);
                    int split = length - rotation;
                    System.arraycopy(buffer, 0, chars, split, rotation);
                    System.arraycopy(buffer, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] buffer = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        buffer[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = buffer;
                }
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Decodes a string by offsetting each char, then rotating and optionally reversing it.
    private static String transformChars(boolean reverse, String source, int rotation, int length, int offset)
    {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        String result;
        synchronized (ShiftState.lock) {
            char[] decoded = new char[length];
            ShiftState.index = 0;
            while (ShiftState.index < length) {
                ShiftState.current = chars[ShiftState.index];
                decoded[ShiftState.index] = (char) (ShiftState.current + offset);
                decoded[ShiftState.index] -= charOffset;
                ShiftState.index++;
            }
            if (rotation > 0) {
                ShiftState.rotation = rotation;
                char[] buffer = new char[length];
                System.arraycopy(decoded, 0, buffer, 0, length);
                System.arraycopy(buffer, 0, decoded, length - ShiftState.rotation, ShiftState.rotation);
                System.arraycopy(buffer, ShiftState.rotation, decoded, 0, length - ShiftState.rotation);
            }
            if (reverse) {
                char[] buffer = new char[length];
                ShiftState.index = 0;
                while (ShiftState.index < length) {
                    buffer[ShiftState.index] = decoded[length - ShiftState.index - 1];
                    ShiftState.index++;
                }
                decoded = buffer;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
