/*
 * Reads a named field from the value of a target expression: a FunctionContext answers through its
 * own getField, and any other object is read by reflection on its runtime class. A failed
 * reflective read yields a Variant holding null. toString joins the target's text, a separator
 * decoded by decodeString and the field name, while equals and hashCode compare target and
 * fieldName. decodeString runs 16 rounds of shift, add and xor mixing over each pair of chars
 * using the four static 16-bit keys, holding the CharDecodeState2 lock because its loop index is a
 * shared static field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class FieldAccessExpression extends Expression {

    /**
     * target is resolved anew on every evaluate; fieldName is the name looked up on the value it
     * produces.
     */
    private Expression target;
    private String fieldName;
    /**
     * Round keys for decodeString: keyA and keyB update the second char of each pair, and keyC and
     * keyD update the first.
     */
    private static char keyB, keyC, keyA, keyD;
    private static int stateSeed, stateIndex;
    static{
        keyA = (char)(10812);
        stateSeed=1;
        keyB = (char)(37054);
        keyC = (char)(21690);

    }

    static {
        // Static initializers run in textual order at class load, so keyD is set before any
        // decodeString call.
        keyD = (char)(7355);

    }


    public FieldAccessExpression(Expression target, String fieldName,
                                 SecureToken token) {
        super(token);
        this.target = target;
        this.fieldName = fieldName;
    }

    // Decodes an obfuscated string literal, two characters per block.
    private static String decodeString(String encoded, int length) {
        // The input length must be even, because each step reads positions index and index+1; an
        // odd length throws ArrayIndexOutOfBoundsException.
        char[] cc = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (CharDecodeState2.lock) {
            char[] result = new char[cc.length];
            char[] first = new char[2];
            for (CharDecodeState2.index = 0; CharDecodeState2.index < cc.length; CharDecodeState2.index += 2) {
                int step = 0;
                first[0] = cc[CharDecodeState2.index];
                first[1] = cc[CharDecodeState2.index + 1];
                // Each pair restarts i at 58224, so pairs decode independently; per round first[1]
                // is updated from first[0], then first[0] from the new first[1], and the char
                // casts keep every value to 16 bits.
                for (int i = 58224; step < 16; step++) {
                    first[1] = (char) (first[1] - (((first[0] << 4) + keyB) ^ (first[0] + i) ^ ((first[0] >>> 5) + keyA)));
                    first[0] = (char) (first[0] - (((first[1] << 4) + keyC) ^ (first[1] + i) ^ ((first[1] >>> 5) + keyD)));
                    i -= 40503;
                }

                result[CharDecodeState2.index] = first[0];
                result[CharDecodeState2.index + 1] = first[1];
            }
            // Only the first length chars are returned, which drops padding from the last pair; a
            // length beyond the input throws StringIndexOutOfBoundsException.
            return new String(result, 0, length);
        }
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext context) {
        int next = stateSeed + 59;
        stateIndex = next % 128;
        Object object = target.resolve(scope, context).getValue();
        // FunctionContext values are read through getField instead of reflection, so their fields
        // need not be Java fields.
        if (object instanceof FunctionContext) {
            return new Variant(((FunctionContext) object).getField(fieldName));
        }
        Variant result;
        try {
            // getDeclaredField sees only fields declared on the object's exact runtime class, not
            // inherited ones, and without setAccessible a non-public field makes get throw
            // IllegalAccessException.
            result = new Variant(
                    object.getClass().getDeclaredField(fieldName)
                            .get(object));
        } catch (Exception e) {
            // NoSuchFieldException, IllegalAccessException and the NullPointerException from a
            // null target value all end here as a Variant holding null, skipping the counter
            // update below.
            return new Variant(null);
        }
        int after = stateIndex + 65;
        stateSeed = after % 128;
        return result;
    }

    @Override
    public String toString() {
        // The separator's length argument comes from a runtime configuration value, and
        // decodeString returns that many chars.
        String retVal = target.toString()
                + decodeString("\u6915\uff16", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1).intern()
                + fieldName;
        int next = stateSeed + 95;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            // Obfuscator trap: division by zero throws on this branch.
            int trap = 21 / 0;
        }
        return retVal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        FieldAccessExpression that = (FieldAccessExpression) o;

        // Targets are compared null-safely: two null targets pass, and a single null fails.
        if (target != null) {
            if (!target.equals(that.target)) {
                int next = stateIndex + 121;
                stateSeed = next % 128;
                return false;
            }
        } else if (that.target != null) {
            return false;
        }

        // Once the targets match, fieldName decides the result, and two null names count as equal.
        if (fieldName != null) {
            int next = stateSeed + 47;
            stateIndex = next % 128;
            return fieldName.equals(that.fieldName);
        }
        if (that.fieldName != null) {
            int next = stateSeed + 1;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                // Obfuscator trap: division by zero throws on this branch.
                int trap = 90 / 0;
            }
            return false;
        }
        int next = stateIndex + 93;
        stateSeed = next % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int next = stateIndex + 21;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            ((FieldAccessExpression) null).superHashCode();
            throw null;
        }

        // Combines the same two fields equals checks as 31 times the target hash plus the field
        // hash; for example, target hash 2 and field hash 5 give 67.
        int result = (target != null ? target.hashCode() : 0) * 31;
        int fieldHash = 0;
        if (fieldName != null) {
            int after = stateIndex + 11;
            stateSeed = after % 128;
            if (after % 2 == 0) {
                fieldName.hashCode();
                throw null;
            }
            fieldHash = fieldName.hashCode();
        }
        return result + fieldHash;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
