/*
 * Supplies the equality operator's primitives to its comparison-expression base: a zero test on an
 * int, content equality for strings, reference identity for objects, and a decoded operator
 * symbol. Each method also advances two static counters modulo 128, and these counters are shared
 * by every instance without a lock. The symbol comes from decodeSymbol, which reverses its input
 * and maps each code through a one-entry table while holding BackgroundMatrixDAO.lock, because
 * that class's static index and length fields serve as the loop state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class EqualityOperation extends ComparisonExpression {
    // Counters driving the opaque branch conditions.
    private static int branchCounter = 1;
    private static boolean useBytes = true;
    private static int charShift = 242;
    private static boolean useChars = true;
    private static int branchToggle;
    private static char[] cipherTable = {'\u012f'};

    public EqualityOperation(Expression left, Expression right, SecureToken metadata) {
        super(left, right, metadata);
    }

    @Override
    final boolean isZero(int value) {
        int step = branchToggle + 39;
        int next = step % 128;
        branchCounter = next;
        // True only for exactly zero; any other value, positive or negative, returns false without
        // touching branchToggle.
        if (value == 0) {
            next += 7;
            branchToggle = next % 128;
            return true;
        }
        return false;
    }

    @Override
    final boolean equalStrings(String left, String right) {
        int step = branchToggle + 95;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            left.equals(right);
            throw null;
        }
        // String.equals compares characters, so two distinct String objects with the same text are
        // equal; a null right simply gives false, while a null left raises NullPointerException.
        boolean equal = left.equals(right);
        int next = branchCounter + 65;
        branchToggle = next % 128;
        return equal;
    }

    @Override
    final boolean equalObjects(Object left, Object right) {
        // Compares references, not equals(): two distinct objects with equal contents count as
        // unequal, and two nulls count as equal.
        if (left != right) {
            return false;
        }
        int step = branchCounter + 61;
        int toggled = branchToggle = step % 128;
        int next = toggled + 117;
        branchCounter = next % 128;
        return true;
    }

    @Override
    public final String getSymbol() {
        int step = branchToggle + 55;
        branchCounter = step % 128;
        // The result is interned, so equal symbols from repeated calls share one String instance.
        return (step % 2 != 0
                ? decodeSymbol(127 - (ViewConfiguration.getLongPressTimeout() >> 16), null, null, "\u0081\u0081")
                : decodeSymbol(35 % (ViewConfiguration.getLongPressTimeout() % 104), null, null, "\u0081\u0081")).intern();
    }

    // Maps the reversed input through the cipher table, read as bytes, chars or ints.
    private static String decodeSymbol(int j, int[] codes, String text, String input) {
        try {
            // ISO-8859-1 encodes each char up to 255 as exactly one byte, so bytes has the same
            // length as input; Java bytes are signed, so a byte above 127 becomes a negative table
            // offset.
            byte[] bytes = input != null ? input.getBytes("ISO-8859-1") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            String result;
            synchronized (BackgroundMatrixDAO.lock) {
                char[] table = cipherTable;
                int shift = charShift;
                // The first enabled flag picks the source: bytes from input, then chars from text,
                // otherwise ints from codes; the chosen source must be non-null.
                if (useBytes) {
                    char[] out = new char[BackgroundMatrixDAO.length = bytes.length];
                    BackgroundMatrixDAO.index = 0;
                    while (BackgroundMatrixDAO.index < BackgroundMatrixDAO.length) {
                        // Reads the source from its last element backward, so the output is the
                        // input reversed before lookup; with two elements, out[0] comes from
                        // bytes[1] and out[1] from bytes[0]. The byte path adds j to the index
                        // while the other two paths subtract it, and an index outside the table
                        // raises ArrayIndexOutOfBoundsException.
                        out[BackgroundMatrixDAO.index] = (char) (table[bytes[BackgroundMatrixDAO.length - 1
                                - BackgroundMatrixDAO.index] + j] - shift);
                        BackgroundMatrixDAO.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[BackgroundMatrixDAO.length = chars.length];
                    BackgroundMatrixDAO.index = 0;
                    while (BackgroundMatrixDAO.index < BackgroundMatrixDAO.length) {
                        out[BackgroundMatrixDAO.index] = (char) (table[chars[BackgroundMatrixDAO.length - 1
                                - BackgroundMatrixDAO.index] - j] - shift);
                        BackgroundMatrixDAO.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[BackgroundMatrixDAO.length = codes.length];
                BackgroundMatrixDAO.index = 0;
                while (BackgroundMatrixDAO.index < BackgroundMatrixDAO.length) {
                    out[BackgroundMatrixDAO.index] = (char) (table[codes[BackgroundMatrixDAO.length - 1
                            - BackgroundMatrixDAO.index] - j] - shift);
                    BackgroundMatrixDAO.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped and
        // callers need no throws clause; the RuntimeException return type lets call sites write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
