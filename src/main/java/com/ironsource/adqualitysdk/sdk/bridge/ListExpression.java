/*
 * Evaluates a fixed sequence of item expressions in order and returns their values as a new
 * ArrayList wrapped in a Variant. The items are copied into an array at construction, and equals
 * and hashCode work element by element on that array. toString puts the items' text between two
 * one-char strings decoded by decodeChars. decodeChars takes a slice of the static keyChars table
 * and applies up to four steps to it, holding the DecodeState lock because its loop index is a
 * shared static field. The static counters are rewritten mod 128 as methods run, and their parity
 * picks branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListExpression extends Expression {

    /**
     * Array copy of the constructor's list, so later edits to that list do not change this
     * expression; the Expression objects themselves are shared.
     */
    private Expression[] items;
    private static int stateSeed = 1;
    private static int stateIndex;
    /**
     * Source table for decodeChars; data[0] and data[1] select a slice of it, so start plus length
     * must not exceed 2.
     */
    private static char[] keyChars = new char[]{'B', '7'};

    public ListExpression(List<Expression> items,
                          SecureToken token) {
        super(token);
        this.items = new Expression[items.size()];
        // toArray fills the presized array in list order; a null list throws NullPointerException
        // at size().
        items.toArray(this.items);
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext context) {
        List<Object> list = new ArrayList<Object>();
        Expression[] expressions = items;
        int length = expressions.length;
        int nextIndex = stateIndex + 69;
        stateSeed = nextIndex % 128;
        // Items resolve left to right, so effects of earlier items are visible to later ones, and
        // an exception from any item stops the whole evaluation.
        for (int i = 0; i < length; i++) {
            // Every value, null included, is added, so the list length equals the item count.
            list.add(expressions[i].resolve(scope, context).getValue());
        }

        Variant aVar = new Variant(list);
        int nextSeed = stateSeed + 79;
        stateIndex = nextSeed % 128;

        return aVar;
    }

    // Decodes an obfuscated string literal from a slice of the key table.
    private static String decodeChars(String message, int[] data, boolean reverse) {
        try {
            // message supplies only one flag byte per output char, so it must be at least length
            // bytes long or the loop below throws.
            byte[] ks = (byte[]) (message != null ? message.getBytes("ISO-8859-1") : message);
            String decrypted;
            synchronized (DecodeState.lock) {
                // The data layout is {start, length, shift, rotation}.
                int start = data[0];
                int length = data[1];
                int shift = data[2];
                int rotation = data[3];
                char[] source = new char[length];
                System.arraycopy(keyChars, start, source, 0, length);
                if (ks != null) {
                    char[] dst = new char[length];
                    DecodeState.index = 0;
                    char prev = '\0';
                    while (DecodeState.index < length) {
                        // Each char becomes twice the source char, plus 1 where the flag byte is
                        // 1, minus the previous output char; for example, source 5, flag 1 and
                        // previous 3 give 10+1-3 = 8, which becomes the next previous.
                        if (ks[DecodeState.index] == 1) {
                            dst[DecodeState.index] = (char) ((source[DecodeState.index] << 1) + 1 - prev);
                        } else {
                            dst[DecodeState.index] = (char) ((source[DecodeState.index] << 1) - prev);
                        }
                        prev = dst[DecodeState.index];
                        DecodeState.index++;
                    }
                    source = dst;
                }

                // This is a left rotation: with length 4 and rotation 1, "abcd" becomes "bcda";
                // rotation must not exceed length.
                if (rotation > 0) {
                    char[] dst = new char[length];
                    System.arraycopy(source, 0, dst, 0, length);
                    int split = length - rotation;
                    System.arraycopy(dst, 0, source, split, rotation);
                    System.arraycopy(dst, rotation, source, 0, split);
                }

                // Reversal runs after rotation, and the two steps do not commute, so their order
                // matters.
                if (reverse) {
                    char[] dst = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        dst[DecodeState.index] = source[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    source = dst;
                }

                // Each char is lowered by data[2], and char arithmetic wraps below zero.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        source[DecodeState.index] = (char) (source[DecodeState.index] - data[2]);
                        DecodeState.index++;
                    }
                }

                decrypted = new String(source);
            }
            return decrypted;
        } catch (Throwable thrown) {
            // rethrow lets the checked UnsupportedEncodingException from getBytes pass out
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op at runtime, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }

    @Override
    public String toString() {
        // Both decodeChars calls take a one-char slice, so each bracketing piece is a single char
        // around the text from concat(items).
        String result = new StringBuilder()
                .append(decodeChars("\0", new int[]{0, 1, 41, 0}, false).intern())
                .append(concat(items))
                .append(decodeChars("\0", new int[]{1, 1, 17, 1}, true).intern())
                .toString();
        int next = stateIndex + 15;
        stateSeed = next % 128;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                int next = stateSeed + 111;
                stateIndex = next % 128;
                if (getClass() == o.getClass()) {
                    ListExpression that = (ListExpression) o;
                    // Arrays.equals checks the lengths, then compares each pair with
                    // Expression.equals, null-safe and order-sensitive, so the same items in
                    // another order differ.
                    boolean equal = Arrays.equals(items, that.items);
                    int after = stateSeed + 111;
                    stateIndex = after % 128;
                    if (after % 2 != 0) {
                        ((ListExpression) null).superHashCode();
                        throw null;
                    }
                    return equal;
                }
            }
            return false;
        }

        // For the same instance, the result is the parity of stateIndex+71; at stateIndex's
        // initial 0 that is 71, odd, so the result is true, and nextSeed 82 is even, so it is
        // returned.
        int next = stateIndex + 71;
        int nextSeed = next % 128;
        stateSeed = nextSeed;
        boolean result = next % 2 != 0;
        nextSeed += 11;
        stateIndex = nextSeed % 128;
        if (nextSeed % 2 == 0) {
            return result;
        }
        // Obfuscator trap: division by zero throws on this branch.
        int trap = 50 / 0;
        return result;
    }


    @Override
    public int hashCode() {
        int next = stateSeed + 47;
        stateIndex = next % 128;
        // Arrays.hashCode combines each item's hash in order, matching the element-wise equals.
        int result = Arrays.hashCode(items);
        int after = stateSeed + 29;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            // Obfuscator trap: division by zero throws on this branch.
            int trap = 23 / 0;
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
