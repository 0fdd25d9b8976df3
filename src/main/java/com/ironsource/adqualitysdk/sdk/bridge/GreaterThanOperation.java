/*
 * Supplies the greater-than operator to its int-condition base: isPositive reports whether a
 * comparison result lies above zero, and getSymbol decodes the operator text. Decoding runs a
 * four-slot multiply-with-carry generator seeded from a keyword, a state string, an offset and a
 * mask, and XORs each generated value with the matching input char and three static key fields.
 * The generator's loop index is a static field of CipherKeys, so decoding holds that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;

public final class GreaterThanOperation extends IntCondition {
    private static int cipherSeed;
    private static long cipherKey;
    // Counters driving the opaque branch conditions.
    private static int branchCounter = 1;
    private static int branchToggle;
    private static char cipherMask = '\u7596';

    public GreaterThanOperation(Expression left, Expression right, SecureToken metadata) {
        super(left, right, metadata);
    }

    @Override
    final boolean isPositive(int value) {
        // Strictly above zero: both zero and negative values return false.
        if (value > 0) {
            int step = branchToggle + 85;
            int toggled = branchCounter = step % 128;
            int next = toggled + 119;
            branchToggle = next % 128;
            if (next % 2 != 0) {
                ((GreaterThanOperation) null).superHashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        int step = branchToggle + 71;
        branchCounter = step % 128;
        return (step % 2 == 0
                ? decodeRolling("\0\0\0\0", "", -1679813987 >> TextUtils.lastIndexOf("", '|', 0),
                (char) (AndroidCharacter.getMirror('\u0019') * 24602), "")
                : decodeRolling("\0\0\0\0", "", TextUtils.lastIndexOf("", '0', 0) - 1679813987,
                (char) (AndroidCharacter.getMirror('0') + 3087), "")).intern();
    }

    // Decodes the input with a rolling multiply-with-carry key stream.
    private static String decodeRolling(String keyword, String input, int offset, char mask, String state) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] keywordChars = keyword != null ? keyword.toCharArray() : null;
        String result;
        synchronized (CipherKeys.lock) {
            // The state and keyword arrays are cloned so the generator can rewrite its slots
            // without altering the caller's arrays; once the input is non-empty, both need four
            // chars because slot indices run from 0 to 3.
            char[] multipliers = stateChars.clone();
            char[] carries = keywordChars.clone();
            multipliers[0] = (char) (mask ^ multipliers[0]);
            carries[2] += (char) offset;
            int length = inputChars.length;
            char[] out = new char[length];
            CipherKeys.index = 0;
            while (CipherKeys.index < length) {
                int carryIndex = (CipherKeys.index + 2) % 4;
                int slot = (CipherKeys.index + 3) % 4;
                // The new value is multiplier index%4 times 32718 plus carry (index+2)%4, taken
                // mod 65535; the carry for slot (index+3)%4 comes from that slot's old multiplier
                // with the same carry, and the slot's multiplier is then replaced by the new
                // value. At index 0, for example, it reads multiplier 0 and carry 2 and writes
                // slot 3.
                CipherKeys.value = (char) ((multipliers[CipherKeys.index % 4] * 32718 + carries[carryIndex]) % 65535);
                carries[slot] = (char) ((multipliers[slot] * 32718 + carries[carryIndex]) / 65535);
                multipliers[slot] = CipherKeys.value;
                int position = CipherKeys.index;
                char encoded = inputChars[CipherKeys.index];
                // The char cast keeps only the low 16 bits of the XOR with the long key, and the
                // output length always equals the input length.
                out[position] = (char) (int) (multipliers[slot] ^ encoded ^ cipherKey ^ cipherSeed ^ cipherMask);
                CipherKeys.index++;
            }
            result = new String(out);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
