/*
 * Evaluates to an empty Variant on which resolve() has been called, and ignores both the scope and
 * the function context. toString returns a fixed string produced by a keystream decode over
 * constant arguments. Both methods also advance the shared static counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class NoOpHandler extends Evaluator {
    private static long keyMask = 5498951148262708749L;
    private static int branchSeed = 1;
    private static int keyOffset;
    private static int branchState;
    private static char keyChar;

    @Override
    public final Variant execute(Scope scope, FunctionContext functionContext) {
        Variant variant = new Variant(null);
        // A fresh Variant is created and marked through resolve() on each call, so no result
        // object is shared between calls.
        variant.resolve();
        int next = branchSeed + 105;
        branchState = next % 128;
        if ((next % 2 != 0 ? 27 : 23) != 23) {
            int unused = 6 / 0;
        }
        return variant;
    }

    @Override
    public final String toString() {
        int next = branchSeed + 57;
        branchState = next % 128;
        return ((next % 2 != 0 ? 77 : 74) != 74
                ? decode("\ud60d\u456c\u32ef\u4c50", "\u84be\u4e07\u7203\uc1e8\uc70f\ub6cb\uebff\ua5b4\u8d03",
                674613070 - ViewConfiguration.getScrollBarFadeDuration() * 17,
                (char) (-1 / (byte) KeyEvent.getModifierMetaStateMask()), "\u4e5f\u35c7\u1228\ufd34")
                : decode("\ud60d\u456c\u32ef\u4c50", "\u84be\u4e07\u7203\uc1e8\uc70f\ub6cb\uebff\ua5b4\u8d03",
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 674613070,
                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), "\u4e5f\u35c7\u1228\ufd34")).intern();
    }

    // Decodes an obfuscated string literal.
    private static String decode(String seed, String data, int offset, char mask, String key) {
        // Requires key and seed to have at least four characters, because indices 0 to 3 are used.
        // The output has the same length as data.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        synchronized (KeystreamState.lock) {
            // Copies are taken so that updates to the state and carry arrays during the loop do
            // not touch the source arrays.
            char[] state = keyChars.clone();
            char[] carry = seedChars.clone();
            // The mask changes only the first state character, and the offset is added only to the
            // third seed character; both shift the whole keystream.
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) offset;
            int length = dataChars.length;
            char[] out = new char[length];
            KeystreamState.index = 0;
            while (KeystreamState.index < length) {
                int ahead = (KeystreamState.index + 2) % 4;
                int slot = (KeystreamState.index + 3) % 4;
                // Each step multiplies a state character by 32718, adds a carry and reduces modulo
                // 65535, giving the next 16-bit keystream value.
                KeystreamState.register = (char) ((state[KeystreamState.index % 4] * 32718 + carry[ahead]) % 65535);
                carry[slot] = (char) ((state[slot] * 32718 + carry[ahead]) / 65535);
                state[slot] = KeystreamState.register;
                int position = KeystreamState.index;
                char current = dataChars[KeystreamState.index];
                // The expression becomes long because of keyMask. The int and char casts keep only
                // its low 16 bits before storing the output character.
                out[position] = (char) (int) (state[slot] ^ current ^ keyMask ^ keyOffset ^ keyChar);
                KeystreamState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
