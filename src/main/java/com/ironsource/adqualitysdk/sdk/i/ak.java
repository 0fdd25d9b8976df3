package com.ironsource.adqualitysdk.sdk.i;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Map;

public final class ak {
    private static int ﮐ = 1;
    private static char ﻐ = '\uc081';
    private static int ﻛ;
    private static char ｋ = '\ucbd2';
    private static char ﾇ = '\u298a';
    private static char ﾒ = '\uae97';

    public static boolean ﾒ(Map<String, String> map, String key) {
        int step = ﮐ + 25;
        ﻛ = step % 128;
        int parity = step % 2;
        if ((map.containsKey(key) ? 59 : 86) != 59) {
            int size = map.size();
            int minimumSize;
            if (ﾇ(map)) {
                minimumSize = 1;
            } else {
                minimumSize = 0;
            }
            minimumSize += 5;
            if ((size >= minimumSize ? 0 : 1) != 0) {
                return false;
            }
            int next = ﮐ + 57;
            int counter = ﻛ = next % 128;
            int nextParity = next % 2;
            int last = counter + 67;
            ﮐ = last % 128;
            int lastParity = last % 2;
            return true;
        }
        return false;
    }

    private static boolean ﾇ(Map<String, String> map) {
        int step = ﮐ + 111;
        ﻛ = step % 128;
        int parity = step % 2;
        boolean containsKey = map.containsKey(ﻐ("",
                View.MeasureSpec.getSize(0) + 13).intern());
        int next = ﻛ + 121;
        ﮐ = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            ((ak) null).super$hashCode();
            throw null;
        }
        return containsKey;
    }

    public static boolean ﻛ(String value) {
        int step = ﮐ + 103;
        ﻛ = step % 128;
        int parity = step % 2;
        boolean equals = ﻐ("",
                13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern().equals(value);
        int next = ﮐ + 101;
        ﻛ = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            ((ak) null).super$hashCode();
            throw null;
        }
        return equals;
    }

    public static boolean ﾒ(String first, String second) {
        int step = ﮐ + 97;
        ﻛ = step % 128;
        int parity = step % 2;
        if ((kf.ｋ(first, 64) ? 1 : 0) != 0) {
            int next = ﻛ + 67;
            ﮐ = next % 128;
            int nextParity = next % 2;
            if ((kf.ｋ(second, 64) ? 47 : 81) != 81) {
                int last = ﮐ + 5;
                ﻛ = last % 128;
                int lastParity = last % 2;
                return true;
            }
        }
        int next = ﮐ + 63;
        ﻛ = next % 128;
        int nextParity = next % 2;
        return false;
    }

    // Decodes an obfuscated string constant with a TEA-style block cipher.
    private static String ﻐ(String data, int length) {
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        String result;
        synchronized (n.ﾇ) {
            char[] output = new char[input.length];
            n.ﻛ = 0;
            char[] block = new char[2];
            while (n.ﻛ < input.length) {
                block[0] = input[n.ﻛ];
                block[1] = input[n.ﻛ + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + ｋ ^ (left >>> 5) + ﾒ));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + ﾇ;
                    block[0] = (char) (left - ((newRight >>> 5) + ﻐ ^ mixed));
                    sum -= 40503;
                }
                output[n.ﻛ] = block[0];
                output[n.ﻛ + 1] = block[1];
                n.ﻛ += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
