/*
 * Evaluates a variable reference by name: the name arrives encoded, is decoded once in the
 * constructor with Base64Decoder, and is looked up in the scope during evaluation. If the scope
 * lookup throws, evaluation falls back to a definition of the same name from the function context;
 * failing that, it logs the problem and yields a variant holding null. Equality and hashing depend
 * only on the decoded name, and toString returns that name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;

public final class NamedVariable extends Expression {
    // Counters driving the opaque branch conditions.
    private static int branchToggle;
    private static int branchCounter = 1;
    private static char[] cipherTable = {};
    private static long cipherKey = -4276317142063434982L;

    private String key;

    public NamedVariable(String value, SecureToken metadata) {
        super(metadata);
        // Decoding happens once here, so every later lookup, comparison and hash uses the decoded
        // name.
        key = Base64Decoder.decode(value);
    }

    public final String getKey() {
        int step = branchToggle + 57;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            ((NamedVariable) null).superHashCode();
            throw null;
        }
        return key;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext context) {
        Variant result;
        try {
            // Only an exception from scope.get triggers the fallback; a lookup that returns null
            // without throwing yields a null variant and skips the definition search.
            result = new Variant(scope.get(getKey()));
        }
        catch (Exception e) {
            // Function definitions are consulted only after the scope lookup, so a scope entry
            // with the same name takes precedence over a definition.
            Definition definition = context.findDefinition(getKey());
            if (definition != null) {
                return new Variant(definition);
            }
            // With neither a scope entry nor a definition available, the failure is logged with
            // this expression and its description, and evaluation continues with a null variant
            // instead of throwing.
            Logger.log(context.getTag(), new StringBuilder().append(
            decodeKeyed((char) (-1 - MotionEvent.axisFromString("")), TextUtils.getCapsMode("", 0, 0),
                    Color.green(0) + 28).intern()).append(this).append(describe())
            .toString(), e
                );
            return new Variant(null);
        }
        int step = branchCounter + 117;
        branchToggle = step % 128;
        return result;
    }

    @Override
    public final String toString() {
        int step = branchToggle + 17;
        branchCounter = step % 128;
        String text = getKey();
        int next = branchCounter + 99;
        branchToggle = next % 128;
        if (next % 2 != 0) {
            int fault = 85 / 0;
        }
        return text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            int step = branchToggle + 13;
            branchCounter = step % 128;
            return true;
        }
        if (o != null) {
            int step = branchCounter + 95;
            branchToggle = step % 128;
            if (this.getClass() == o.getClass()) {
                NamedVariable that = (NamedVariable) o;
                // Two variables are equal when their decoded names match, whatever their metadata.
                return key.equals(that.key);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String value = this.key;
        if (value == null) {
            // A null key hashes to 0.
            return 0;
        }
        int step = branchToggle + 119;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            value.hashCode();
            throw null;
        }
        int hash = value.hashCode();
        int next = branchCounter + 113;
        branchToggle = next % 128;
        if (next % 2 != 0) {
            ((NamedVariable) null).superHashCode();
            throw null;
        }
        return hash;
    }

    // XOR-decodes a slice of the cipher table.
    private static String decodeKeyed(char kk, int j, int len) {
        String result;
        synchronized (StringLockObject7.lock) {
            final char[] chars = new char[len];
            StringLockObject7.index1 = 0;
            while (StringLockObject7.index1 < len) {
                // Uses the same decoding scheme and the same shared StringLockObject7 index as
                // IndexAssignment's decoder, so holding the lock keeps decoders in either class
                // from corrupting each other's loop position.
                chars[StringLockObject7.index1] = (char) (int) (cipherTable[StringLockObject7.index1 + j]
                        ^ StringLockObject7.index1 * cipherKey ^ kk);
                StringLockObject7.index1++;
            }
            result = new String(chars);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
