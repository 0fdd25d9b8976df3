/*
 * Holds a string decoded once at construction and, when evaluated, passes it with a second decoded
 * string through StringHelper.resolvePath, then looks the result up in the function context's
 * variables. decodeString turns a literal into text by mapping each input code through the static
 * keyChars table in reverse order. It holds the DecodeState3 lock because its loop index and
 * length live in shared static fields. The static stateSeed and stateIndex counters are rewritten
 * mod 128 by each public method, and their parity picks between branches; the writes are not
 * synchronized, so concurrent calls interleave them. equals and hashCode depend on value alone.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

public final class EncryptedStringExpression extends Expression {
    /**
     * Lookup table for decodeString: each shifted input code picks an entry, and offset is
     * subtracted from it, so a code that lands outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    private static char[] keyChars;

    private String value;
    private static int offset;
    private static int stateSeed;
    private static int stateIndex;
    private static boolean useKeyPath;
    private static boolean useTextPath;

    static {
        // stateSeed starts at 1, which fixes the first parities: evaluate computes 12 and toString
        // computes 76, both even.
        stateSeed = 1;
        offset = 83;
        // useKeyPath starts false, so this flips it to true; it is consulted only when useTextPath
        // is false.
        useKeyPath = !useKeyPath;
        useTextPath = true;
        keyChars = new char[]{'\u0081', '\u00b6', '\u00bf', '\u00b4', '\u00c6'};
    }

    public EncryptedStringExpression(String encoded,
                                     SecureToken token) {
        super(token);
        // Only the decoded form is kept, and evaluate, toString, equals and hashCode all use it.
        this.value = Base64Decoder.decode(encoded);
    }

    // Decodes an obfuscated string literal by indexing the key table in reverse order.
    private static String decodeString(int shift, int[] codes, String chars, String bytes) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, so the array has the string's
            // length; Java bytes are signed, so chars above U+007F come out negative before shift
            // is added.
            byte[] bb = (byte[]) (bytes != null ? bytes.getBytes("ISO-8859-1") : bytes);
            char[] cc = (char[]) (chars != null ? chars.toCharArray() : chars);
            String decoded;
            // DecodeState3.length and index are static fields shared with every other holder of
            // this lock, so the whole loop must run while holding it.
            synchronized (DecodeState3.lock) {
                char[] kc = keyChars;
                int off = offset;
                // useTextPath is set true in the static block and nothing in this class clears it,
                // so the bytes argument is the one read and must be non-null.
                if (useTextPath) {
                    char[] result = new char[DecodeState3.length = bb.length];
                    for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index++) {
                        // Output position i reads input position length-1-i, so for a 3-code input
                        // result[0] comes from code 2 and result[2] from code 0; each code plus
                        // shift indexes keyChars, and 83 is subtracted.
                        result[DecodeState3.index] = (char) (kc[bb[DecodeState3.length - 1 - DecodeState3.index] + shift] - off);
                    }
                    return new String(result);
                } else if (useKeyPath) {
                    char[] result1 = new char[DecodeState3.length = cc.length];
                    for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index++) {
                        result1[DecodeState3.index] = (char) (kc[cc[DecodeState3.length - 1 - DecodeState3.index] - shift] - off);
                    }
                    return new String(result1);
                } else {
                    char[] result2 = new char[DecodeState3.length = codes.length];
                    for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; DecodeState3.index++) {
                        result2[DecodeState3.index] = (char) (kc[codes[DecodeState3.length - 1 - DecodeState3.index] - shift] - off);
                    }
                    decoded = new String(result2);
                }
            }
            return decoded;
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes,
            // leaves through rethrow unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext context) {
        // Interning the decoded second argument makes every evaluation reuse one String instance
        // for it.
        String resolvedKey = StringHelper.resolvePath(value,
                decodeString(127 - Color.red(0), null, null, "\u0085\u0085\u0084\u0083\u0082\u0081").intern());
        // The lookup result is wrapped as it comes back, so a missing variable yields a Variant
        // around whatever the lookup returns for an absent key.
        Variant result = new Variant(context.getVariables().get(resolvedKey));
        // With stateSeed at its initial 1, nextSeed is 12, stateIndex becomes 12, and the even
        // check returns the result.
        int nextSeed = stateSeed + 11;
        int nextIndex = nextSeed % 128;
        stateIndex = nextIndex;
        if (!(nextSeed % 2 != 0)) {
            return result;
        }

        // Obfuscator trap: division by zero throws on this branch.
        int trap = 16 / 0;
        return result;
    }

    @Override
    public String toString() {
        String retVal = value;
        // With stateSeed at 1, nextTemp is 76, which is even, so the stored value is returned.
        int nextTemp = stateSeed + 75;
        stateIndex = nextTemp % 128;
        if (!(nextTemp % 2 != 0 ? true : false)){
            return retVal;
        } else{
            throw null;
        }
    }

    @Override
    public boolean equals(Object o) {
        int nextSeed = stateSeed + 21;
        stateIndex = nextSeed % 128;

        if (this == o) {
            return true;
        }

        // getClass equality rather than instanceof means only EncryptedStringExpression instances
        // can compare equal.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        EncryptedStringExpression that = (EncryptedStringExpression) o;
        // With a non-null value, the answer comes from String.equals on the two decoded values;
        // the counter update only picks the branch.
        if (value != null) {
            int next = stateIndex + 77;
            stateSeed = next % 128;
            if (next % 2 == 0) {
                value.equals(that.value);
                throw null;
            }
            return value.equals(that.value);
        }
        // Two null values count as equal, matching hashCode returning 0 for both.
        if (that.value != null) {
            return false;
        }
        int next = stateSeed + 67;
        stateIndex = next % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int nextSeed = stateSeed + 3;
        stateIndex = nextSeed % 128;
        // The hash comes only from value, so objects that are equal under equals get equal hashes.
        if (value != null) {
            int result = value.hashCode();
            int next = stateIndex + 15;
            stateSeed = next % 128;
            if (next % 2 == 0) {
                // Obfuscator trap: division by zero throws on this branch.
                int trap = 81 / 0;
            }
            return result;
        }
        return 0;
    }
}
