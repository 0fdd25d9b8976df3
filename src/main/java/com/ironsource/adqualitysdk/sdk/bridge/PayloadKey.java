package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

public final class PayloadKey {
    private static int counterSeed;
    private static char pairGridSize;
    private static char[] pairTable;
    private static char[] reverseTable;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;
    private static int reverseShift;
    public static String KEY_1;
    public static String KEY_2;
    public static String KEY_3;
    public static String KEY_4;
    public static String KEY_5;
    public static String KEY_6;
    public static String KEY_7;
    public static String KEY_8;
    public static String KEY_9;
    public static String KEY_10;
    public static String KEY_11;
    public static String KEY_12;
    public static String KEY_13;
    public static String KEY_14;
    public static String KEY_15;
    public static String KEY_16;
    public static String KEY_17;
    public static String KEY_18;
    public static String KEY_19;
    public static String KEY_20;
    public static String KEY_21;
    public static String KEY_22;
    public static String KEY_23;
    public static String KEY_24;
    public static String KEY_25;
    public static String KEY_26;
    public static String KEY_27;
    public static String KEY_28;
    public static String KEY_29;
    public static String KEY_30;
    public static String KEY_31;
    public static String KEY_32;
    public static String KEY_33;
    public static String KEY_34;
    public static String KEY_35;
    public static String KEY_36;
    public static String KEY_37;
    public static String KEY_38;
    public static String KEY_39;
    public static String KEY_40;
    public static String KEY_41;
    public static String KEY_42;
    public static String KEY_43;
    public static String KEY_44;
    public static String KEY_45;
    public static String KEY_46;
    public static String KEY_47;
    public static String KEY_48;
    public static String KEY_49;
    public static String KEY_50;
    public static String KEY_51;
    public static String KEY_52;
    public static String KEY_53;
    public static String KEY_54;
    public static String KEY_55;
    // hidden like the keys above; nothing in this tree sets it
    public static String adjustedTime;
    public static final List<String> KEYS;
    private static int counter;

    static {
        counter = 1;
        initTables();
        KEY_1 = decodeReversed(Gravity.getAbsoluteGravity(0, 0) + 127, null, null,
                "").intern();
        KEY_2 = decodePairs(4 - View.combineMeasuredStates(0, 0), "",
                (byte) (119 - (android.os.Process.myPid() >> 22))).intern();
        int key3Length = 52 - AndroidCharacter.getMirror('0');
        float minVolume = AudioTrack.getMinVolume();
        KEY_3 = decodePairs(key3Length, "", (byte) (64 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        KEY_4 = decodePairs(6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "",
                (byte) (115 - Drawable.resolveOpacity(0, 0))).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        KEY_5 = decodePairs((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5, "",
                (byte) (TextUtils.indexOf("", '0') + 19)).intern();
        KEY_6 = decodePairs(Color.green(0) + 2, "", (byte) (ExpandableListView.getPackedPositionType(0L) + 119)).intern();
        float length = PointF.length(0.0F, 0.0F);
        KEY_7 = decodeReversed(127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), null, null,
                "").intern();
        KEY_8 = decodeReversed(127 - TextUtils.getOffsetBefore("", 0), null, null,
                "").intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        KEY_9 = decodePairs((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 8,
                "",
                (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15)).intern();
        KEY_10 = decodePairs(Color.blue(0) + 7, "", (byte) (48 - KeyEvent.normalizeMetaState(0)))
                .intern();
        KEY_11 = decodePairs(Color.green(0) + 6, "",
                (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 52)).intern();
        KEY_12 = decodePairs(TextUtils.indexOf("", '0', 0, 0) + 11, "",
                (byte) (24 - TextUtils.getCapsMode("", 0, 0))).intern();
        KEY_13 = decodeReversed(TextUtils.lastIndexOf("", '0', 0) + 128, null, null, "").intern();
        KEY_14 = decodeReversed((ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null, null, "")
                .intern();
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        KEY_15 = decodeReversed((scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 126, null, null,
                "").intern();
        KEY_16 = decodeReversed(126 - android.os.Process.getGidForName(""), null, null, "")
                .intern();
        int key17Length = 8 - TextUtils.indexOf("", "", 0);
        float length1 = PointF.length(0.0F, 0.0F);
        KEY_17 = decodePairs(key17Length, "",
                (byte) (23 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1))).intern();
        KEY_18 = decodeReversed(127 - (android.os.Process.myPid() >> 22), null, null,
                "").intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        KEY_19 = decodeReversed(127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), null, null,
                "").intern();
        KEY_20 = decodeReversed(127 - (ViewConfiguration.getFadingEdgeLength() >> 16), null, null,
                "").intern();
        KEY_21 = decodeReversed(TextUtils.indexOf("", "") + 127, null, null, "").intern();
        KEY_22 = decodeReversed(127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null,
                "").intern();
        KEY_23 = decodeReversed(View.MeasureSpec.getSize(0) + 127, null, null, "").intern();
        KEY_24 = decodePairs(7 - (android.os.Process.myTid() >> 22), "",
                (byte) (120 - View.MeasureSpec.getMode(0))).intern();
        KEY_25 = decodePairs((ViewConfiguration.getJumpTapTimeout() >> 16) + 7, "",
                (byte) (Color.blue(0) + 112)).intern();
        float complexToFloat1 = TypedValue.complexToFloat(0);
        float complexToFloat2 = TypedValue.complexToFloat(0);
        KEY_26 = decodePairs(7 - (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1),
                "",
                (byte) ((complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1) + 74)).intern();
        KEY_27 = decodePairs(6 - TextUtils.indexOf("", "", 0, 0), "",
                (byte) (Color.rgb(0, 0, 0) + 16777310)).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        KEY_28 = decodeReversed(128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), null, null,
                "").intern();
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        KEY_29 = decodePairs(6 - (scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1), "",
                (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 42)).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        KEY_30 = decodePairs((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4, "",
                (byte) (124 - Color.red(0))).intern();
        KEY_31 = decodeReversed(127 - View.MeasureSpec.makeMeasureSpec(0, 0), null, null, "").intern();
        KEY_32 = decodeReversed(127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), null, null, "")
                .intern();
        int key33Length = 5 - (ViewConfiguration.getTouchSlop() >> 8);
        float complexToFloat3 = TypedValue.complexToFloat(0);
        KEY_33 = decodePairs(key33Length, "",
                (byte) ((complexToFloat3 > 0.0F ? 1 : complexToFloat3 == 0.0F ? 0 : -1) + 87)).intern();
        int key34Length = TextUtils.indexOf("", '0') + 5;
        float length2 = PointF.length(0.0F, 0.0F);
        KEY_34 = decodePairs(key34Length, "", (byte) (88 - (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1))).intern();
        KEY_35 = decodePairs(8 - View.resolveSizeAndState(0, 0, 0), "",
                (byte) (52 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern();
        int key36Length = (android.os.Process.myTid() >> 22) + 8;
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        KEY_36 = decodePairs(key36Length, "",
                (byte) (100 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1))).intern();
        KEY_37 = decodePairs(9 - View.MeasureSpec.makeMeasureSpec(0, 0), "",
                (byte) (Color.blue(0) + 110)).intern();
        KEY_38 = decodeReversed(127 - Gravity.getAbsoluteGravity(0, 0), null, null,
                "").intern();
        KEY_39 = decodeReversed(127 - KeyEvent.normalizeMetaState(0), null, null,
                "").intern();
        KEY_40 = decodePairs(11 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                "",
                (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7)).intern();
        int key41Length = 11 - TextUtils.getCapsMode("", 0, 0);
        int keyCodeFromString = KeyEvent.keyCodeFromString("");
        int fallbackMarker = 99;
        KEY_41 = decodePairs(key41Length, "", (byte) (keyCodeFromString + 99))
                .intern();
        int key42Length = 10 - (byte) KeyEvent.getModifierMetaStateMask();
        float scrollFriction3 = ViewConfiguration.getScrollFriction();
        KEY_42 = decodePairs(key42Length, "",
                (byte) ((scrollFriction3 > 0.0F ? 1 : scrollFriction3 == 0.0F ? 0 : -1) + 116)).intern();
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        KEY_43 = decodeReversed(128 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1), null, null,
                "").intern();
        KEY_44 = decodeReversed(126 - TextUtils.indexOf("", '0'), null, null,
                "").intern();
        KEY_45 = decodeReversed(Color.alpha(0) + 127, null, null,
                "").intern();
        KEY_46 = decodePairs(ExpandableListView.getPackedPositionGroup(0L) + 8, "",
                (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 30)).intern();
        KEY_47 = decodePairs(10 - TextUtils.getCapsMode("", 0, 0), "",
                (byte) (View.combineMeasuredStates(0, 0) + 65)).intern();
        KEY_48 = decodeReversed(MotionEvent.axisFromString("") + 128, null, null, "").intern();
        KEY_49 = decodeReversed((ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, null, null, "").intern();
        KEY_50 = decodePairs(TextUtils.lastIndexOf("", '0', 0) + 4, "", (byte) (View.getDefaultSize(0, 0) + 30)).intern();
        KEY_51 = decodeReversed((ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null, null,
                "").intern();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        KEY_52 = decodeReversed(127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), null, null,
                "").intern();
        float maxVolume = AudioTrack.getMaxVolume();
        KEY_53 = decodeReversed(128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), null, null, "").intern();
        KEY_54 = decodeReversed(TextUtils.indexOf("", "", 0) + 127, null, null, "").intern();
        KEY_55 = decodePairs(ExpandableListView.getPackedPositionChild(0L) + 5, "",
                (byte) (66 - (KeyEvent.getMaxKeyCode() >> 16))).intern();
        KEYS = Arrays.asList(new String[]{decodeReversed(127 - View.getDefaultSize(0, 0), null, null,
                "").intern()});
        int nextCounter = counterSeed + 25;
        counter = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? 91 : fallbackMarker) == 91) {
            ((PayloadKey) null).superHashCode();
            throw null;
        }
    }

    // Decodes by walking the source from its end and mapping each code through the reverse table.
    private static String decodeReversed(int offset, int[] codes, String charSource, String byteSource) {
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String result;
            synchronized (ReverseCipherState.LOCK) {
                char[] table = reverseTable;
                int shift = reverseShift;
                if (decodeFromBytes) {
                    char[] decoded = new char[ReverseCipherState.length = bytes.length];
                    ReverseCipherState.index = 0;
                    while (ReverseCipherState.index < ReverseCipherState.length) {
                        decoded[ReverseCipherState.index] = (char) (table[bytes[ReverseCipherState.length - 1 - ReverseCipherState.index] + offset] - shift);
                        ReverseCipherState.index++;
                    }
                    return new String(decoded);
                }
                if (decodeFromChars) {
                    char[] decoded = new char[ReverseCipherState.length = chars.length];
                    ReverseCipherState.index = 0;
                    while (ReverseCipherState.index < ReverseCipherState.length) {
                        decoded[ReverseCipherState.index] = (char) (table[chars[ReverseCipherState.length - 1 - ReverseCipherState.index] - offset] - shift);
                        ReverseCipherState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[ReverseCipherState.length = codes.length];
                ReverseCipherState.index = 0;
                while (ReverseCipherState.index < ReverseCipherState.length) {
                    decoded[ReverseCipherState.index] = (char) (table[codes[ReverseCipherState.length - 1 - ReverseCipherState.index] - offset] - shift);
                    ReverseCipherState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes character pairs through a square grid, shifting rows or columns like a Playfair cipher.
    private static String decodePairs(int length, String text, byte delta) {
        char[] source = text != null ? text.toCharArray() : null;
        String result;
        synchronized (PairCipherState.LOCK) {
            char[] table = pairTable;
            char size = pairGridSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - delta);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (PairCipherState.index < length) {
                    PairCipherState.first = source[PairCipherState.index];
                    PairCipherState.second = source[PairCipherState.index + 1];
                    if (PairCipherState.first == PairCipherState.second) {
                        decoded[PairCipherState.index] = (char) (PairCipherState.first - delta);
                        decoded[PairCipherState.index + 1] = (char) (PairCipherState.second - delta);
                    } else {
                        PairCipherState.firstRow = PairCipherState.first / size;
                        PairCipherState.firstColumn = PairCipherState.first % size;
                        PairCipherState.secondRow = PairCipherState.second / size;
                        PairCipherState.secondColumn = PairCipherState.second % size;
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = (PairCipherState.firstRow + size - 1) % size;
                            PairCipherState.secondRow = (PairCipherState.secondRow + size - 1) % size;
                            int firstPosition = PairCipherState.firstRow * size + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * size + PairCipherState.secondColumn;
                            decoded[PairCipherState.index] = table[firstPosition];
                            decoded[PairCipherState.index + 1] = table[secondPosition];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = (PairCipherState.firstColumn + size - 1) % size;
                            PairCipherState.secondColumn = (PairCipherState.secondColumn + size - 1) % size;
                            int firstPosition = PairCipherState.firstRow * size + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * size + PairCipherState.secondColumn;
                            decoded[PairCipherState.index] = table[firstPosition];
                            decoded[PairCipherState.index + 1] = table[secondPosition];
                        } else {
                            int firstPosition = PairCipherState.firstRow * size + PairCipherState.secondColumn;
                            int secondPosition = PairCipherState.secondRow * size + PairCipherState.firstColumn;
                            decoded[PairCipherState.index] = table[firstPosition];
                            decoded[PairCipherState.index + 1] = table[secondPosition];
                        }
                    }
                    PairCipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    static void initTables() {
        decodeFromChars = true;
        decodeFromBytes = true;
        reverseShift = 64;
        reverseTable = new char[]{};
        pairGridSize = '\u0006';
        pairTable = new char[]{};
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
