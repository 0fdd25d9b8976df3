/*
 * Pairs a source string with a line number and renders them as one text joined by a decoded
 * separator. Instances come only from create, which returns null unless DebugMode reports enabled,
 * so callers must handle a null token. decodeKey runs 16 rounds over each pair of chars, using the
 * four static key chars and a running sum.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class SecureToken {

    private static char keyC = '\u8f20';
    private static char keyD = '\ue226';
    private static int hashSeed;
    private static char keyE = '\u9781';
    private static char keyF = '\u2014';
    private static int counterState = 1;
    private String source;
    private int line;


    
    public static SecureToken create(String source, int line) {
        counterState = (hashSeed + 103) % 128;
        if (DebugMode.getInstance().isEnabled()) {
            return new SecureToken(source, line);
        }
        hashSeed = (counterState + 83) % 128;
        return null;
    }


    private SecureToken(String source, int line) {
        this.source = source;
        this.line = line;
    }


    
    public final int getCode() {
        counterState = (hashSeed + 53) % 128;
        if (counterState % 2 == 0) {
            throw null;
        }
        return this.line;
    }


    
    @Override
    public final String toString() {
        // The separator is decoded and interned on every toString call, and line is appended in
        // decimal after it.
        StringBuilder sb = new StringBuilder().append(this.source).append(decodeKey("", -TextUtils.indexOf("", '0', 0)).intern());
        sb.append(this.line);
        String str = sb.toString();
        hashSeed = (counterState + 49) % 128;
        return str;
    }

    // Decodes an obfuscated string with a TEA-style block cipher over char pairs.
    private static String decodeKey(String s, int n) {
        char[] result = null;
        if (s != null) {
            result = s.toCharArray();
        }
        synchronized (CharDecodeState2.lock) {
            char[] tmp = new char[result.length];
            CharDecodeState2.index = 0;
            char[] block = new char[2];
            while (CharDecodeState2.index < result.length) {
                block[0] = result[CharDecodeState2.index];
                block[1] = result[CharDecodeState2.index + 1];
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char high = block[1];
                    char low = block[0];
                    char next = (char) (high - ((low + sum) ^ ((low << 4) + keyE) ^ ((low >>> 5) + keyC)));
                    block[1] = next;
                    int mixed = (next + sum) ^ ((next << 4) + keyF);
                    block[0] = (char) (low - (((next >>> 5) + keyD) ^ mixed));
                    sum -= 40503;
                }
                tmp[CharDecodeState2.index] = block[0];
                tmp[CharDecodeState2.index + 1] = block[1];
                CharDecodeState2.index += 2;
            }
            // n must be between 0 and tmp.length, or the String constructor throws.
            return new String(tmp, 0, n);
        }
    }

}
