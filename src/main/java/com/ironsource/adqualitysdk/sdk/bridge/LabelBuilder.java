/*
 * Joins a caller's text to one of three instance strings (prefix, infix or suffix), with a
 * separator between them. The three strings are decoded once per object at construction, while the
 * separator is decoded on every join. decode runs CharCipher over a buffer prepared from cipherKey
 * and a seed. The static block calls initKey before any instance exists, so every decode sees the
 * key already set. addPrefix and addInfix go through concat. getPrefix and getSuffix return stored
 * strings, and getLabel decodes a fresh string on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class LabelBuilder {
    /**
     * Set only by initKey. Each decoded character depends on it, so it must be set before the
     * first decode.
     */
    private static long cipherKey;
    // Control-flow guard counters.
    private static int guardState;
    private static int guardSeed;
    /**
     * Each instance field is decoded once per LabelBuilder, with a seed taken from a
     * ViewConfiguration value shifted right by 16 bits.
     */
    private String prefix = decode("", ViewConfiguration.getFadingEdgeLength() >> 16).intern();
    private String infix = decode("", ViewConfiguration.getPressedStateDuration() >> 16).intern();
    private String suffix = decode("", ViewConfiguration.getLongPressTimeout() >> 16).intern();

    static {
        guardSeed = 1;
        // Must come before any decode in this class, because decode reads cipherKey.
        initKey();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        decode("", 1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern();
        int step = guardState + 67;
        guardSeed = step % 128;
        if (step % 2 == 0) {
            int trap = 87 / 0;
        }
    }

    public LabelBuilder() {
        decode("", View.MeasureSpec.getSize(0)).intern();
    }

    /**
     * Returns prefix, the separator, then addPrefix. A null argument is joined as an empty string.
     */
    public final String addPrefix(String addPrefix) {
        int step = guardState + 93;
        guardSeed = step % 128;
        if (step % 2 == 0) {
            concat(prefix, addPrefix);
            throw null;
        }
        String result = concat(prefix, addPrefix);
        int next = guardState + 73;
        guardSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 71 / 0;
        }
        return result;
    }

    /**
     * Same layout as addPrefix, but with infix as the leading part.
     */
    public final String addInfix(String addInfix) {
        int step = guardState + 81;
        guardSeed = step % 128;
        String result;
        if (step % 2 == 0) {
            result = concat(infix, addInfix);
            int trap = 84 / 0;
        } else {
            result = concat(infix, addInfix);
        }
        return result;
    }

    /**
     * A null a or b is replaced by an empty string, so the result is never null and always holds
     * the separator. For a = "x" and b = "y" it is x, then the separator, then y.
     */
    private static String concat(String a, String b) {
        StringBuilder builder = new StringBuilder();
        if (a != null) {
            int step = guardSeed + 39;
            guardState = step % 128;
        } else {
            a = "";
        }
        // The separator is decoded again on every call rather than stored in a field.
        StringBuilder joined = builder.append(a)
                .append(decode("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern());
        if (b != null) {
            int seed = guardSeed;
            int step = seed + 75;
            guardState = step % 128;
            if (step % 2 != 0) {
                ((LabelBuilder) null).superHashCode();
                throw null;
            }
            seed += 67;
            guardState = seed % 128;
        } else {
            b = "";
        }
        String result = joined.append(b).toString();
        int next = guardState + 47;
        guardSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final String getSuffix() {
        int seed = guardSeed;
        int step = seed + 57;
        guardState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Returns the value decoded at construction; no new decode happens here.
        String result = this.suffix;
        seed += 17;
        guardState = seed % 128;
        return result;
    }

    public final String getPrefix() {
        int state = guardState;
        int step = state + 35;
        guardSeed = step % 128;
        // Returns the value decoded at construction, like getSuffix.
        String result = this.prefix;
        int next = state + 63;
        guardSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static String getLabel() {
        int step = guardSeed + 105;
        guardState = step % 128;
        String label = decode("", KeyEvent.keyCodeFromString("")).intern();
        int next = guardState + 59;
        guardSeed = next % 128;
        return label;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String text, int seed) {
        // The first four characters of the prepared buffer are never rewritten and act as the key
        // block. From index 4 on, each character is XORed with buffer[index % 4] and with (index -
        // 4) * cipherKey, truncated to a char. Only the characters after the first four are
        // returned. At index 5, for example, the character is XORed with buffer[1] and with 1 *
        // cipherKey.
        char[] chars = text != null ? text.toCharArray() : null;
        String result;
        // CharCipher.index and CharCipher.offset are shared static fields, so the loop must hold
        // CharCipher.lock.
        synchronized (CharCipher.lock) {
            char[] buffer = CharCipher.prepare(cipherKey, chars, seed);
            CharCipher.index = 4;
            while (CharCipher.index < buffer.length) {
                CharCipher.offset = CharCipher.index - 4;
                buffer[CharCipher.index] = (char) (int) (buffer[CharCipher.index]
                        ^ buffer[CharCipher.index % 4] ^ CharCipher.offset * cipherKey);
                CharCipher.index++;
            }
            result = new String(buffer, 4, buffer.length - 4);
        }
        return result;
    }

    static void initKey() {
        cipherKey = 8839551217189429366L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
