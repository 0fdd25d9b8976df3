/*
 * Calls framework methods by reflection through MethodArrays, and every class and method name
 * comes from decode at run time rather than from a literal. getTargetClass resolves a class.
 * getInstance calls a static one-argument method on that class with a Context. registerReceiver
 * and unregisterReceiver take an object, ims, look up an instance method on it by a decoded name,
 * and pass it the BroadcastReceiver, plus the IntentFilter when registering. Failures in the
 * reflective invoke are swallowed: getInstance returns null, and the two receiver methods return
 * with no sign of failure.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class BroadcastReflector {
    // Control-flow guard counters.
    private static int guardSeed = 1;
    /**
     * Checked before decodeFromChars in decode, so while this is true the byte path runs and the
     * other two paths are never reached.
     */
    private static boolean decodeFromChars = true;
    private static int guardState;
    private static boolean decodeFromBytes = true;
    /**
     * Subtracted from every table entry that decode looks up, after the shift has been applied to
     * the index.
     */
    private static int charOffset = 176;
    private static char[] charTable = {};

    /**
     * Only IllegalAccessException and InvocationTargetException from the invoke are turned into a
     * null result; any other exception, including one from findMethod or decode, propagates to the
     * caller.
     */
    public static Object getInstance(Context context) {
        int step = guardSeed + 37;
        guardState = step % 128;
        Object instance;
        try {
            // Invoking on a null target requires the resolved method to be static.
            instance = MethodArrays.findMethod(
                    getTargetClass(),
                    decode(TextUtils.indexOf("", "", 0, 0) + 127, null, null, "").intern(),
                    Arrays.asList(new Object[]{context})
            ).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException eee) {
            return null;
        }
        int next = guardState + 43;
        guardSeed = next % 128;
        return instance;
    }

    /**
     * Callers cannot tell whether the reflective call succeeded, because both reflective
     * exceptions end the method quietly.
     */
    public static void registerReceiver(Object ims, BroadcastReceiver receiver,
                                        IntentFilter intentFilter) {
        int step = guardState + 105;
        guardSeed = step % 128;
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            MethodArrays.findMethod(
                    ims,
                    decode(127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            null, null, "").intern(),
                    Arrays.asList(new Object[]{receiver, intentFilter})
            ).invoke(ims, receiver, intentFilter);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return;
        }
        int next = guardSeed + 51;
        guardState = next % 128;
    }

    /**
     * Each branch looks up a one-argument method on ims and passes only the receiver. The branches
     * differ in the decode shift: PointF.length(2, 0) is 2.0, giving 0 + 41 = 41, and
     * PointF.length(0, 0) is 0.0, giving 127 - 0 = 127. The parity of guardState + 69 picks the
     * branch.
     */
    public static void unregisterReceiver(Object ims, BroadcastReceiver receiver) {
        int step = guardState + 69;
        guardSeed = step % 128;
        try {
            if (step % 2 == 0) {
                float length = PointF.length(2.0F, 0.0F);
                MethodArrays.
                        findMethod(ims, decode((length > 2.0F ? 1 : length == 2.0F ? 0 : -1) + 41,
                                null, null, "").intern(), Arrays.asList(new Object[]{receiver}))
                        .invoke(ims, receiver);
            } else {
                float length = PointF.length(0.0F, 0.0F);
                MethodArrays
                        .findMethod(ims, decode(127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                null, null, "").intern(), Arrays.asList(new Object[]{receiver}))
                        .invoke(ims, receiver);
            }

        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    public static Class getTargetClass() {
        int step = guardState + 25;
        guardSeed = step % 128;
        Class targetClass;
        if (step % 2 == 0) {
            targetClass = MethodArrays.findClass(
                    decode(106 / Drawable.resolveOpacity(0, 1), null, null, "").intern(),
                    true
            );
        } else {
            // Drawable.resolveOpacity returns the shared value when both opacities are equal, so
            // resolveOpacity(0, 0) is 0 and the shift is 127 - 0 = 127.
            targetClass = MethodArrays.findClass(
                    decode(127 - Drawable.resolveOpacity(0, 0), null, null, "").intern(),
                    false
            );
        }
        int next = guardSeed + 15;
        guardState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return targetClass;
    }

    // Decodes an obfuscated string constant through the character table.
    private static String decode(int shift, int[] codes, String chars, String bytes) {
        // Each path walks its input from last to first, so output position i reads input index
        // length-1-i. That value is shifted (added for bytes, subtracted for chars and codes),
        // used as an index into charTable, and the entry has charOffset subtracted from it. For
        // char input "ab" with shift s, output[0] is charTable['b' - s] - charOffset.
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            String result;
            // TableCipher.length and TableCipher.index are shared static fields, so the whole loop
            // must hold TableCipher.lock; otherwise concurrent decodes would overwrite each
            // other's position.
            synchronized (TableCipher.lock) {
                char[] table = charTable;
                int offset = charOffset;
                if (decodeFromBytes) {
                    char[] decoded = new char[TableCipher.length = byteData.length];
                    TableCipher.index = 0;
                    while (TableCipher.index < TableCipher.length) {
                        decoded[TableCipher.index] = (char) (table[byteData[TableCipher.length - 1 - TableCipher.index] + shift] - offset);
                        TableCipher.index++;
                    }
                    return new String(decoded);
                }
                if (decodeFromChars) {
                    char[] decoded = new char[TableCipher.length = charData.length];
                    TableCipher.index = 0;
                    while (TableCipher.index < TableCipher.length) {
                        decoded[TableCipher.index] = (char) (table[charData[TableCipher.length - 1 - TableCipher.index] - shift] - offset);
                        TableCipher.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[TableCipher.length = codes.length];
                TableCipher.index = 0;
                while (TableCipher.index < TableCipher.length) {
                    decoded[TableCipher.index] = (char) (table[codes[TableCipher.length - 1 - TableCipher.index] - shift] - offset);
                    TableCipher.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including a checked exception, is passed through rethrow unchanged, so
            // decode needs no throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable escapes unwrapped. The
        // RuntimeException return type exists only so callers can write throw rethrow(...) and
        // satisfy the compiler.
        throw (T) thrown;
    }
}
