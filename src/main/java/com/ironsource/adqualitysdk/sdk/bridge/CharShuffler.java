/*
 * Reorders a char array under a 64-bit mask; prepare only forwards to shuffle, which does all the
 * work.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class CharShuffler {
    public static final Object lock = new Object();
    public static int sequence0 = 0;
    public static int sequence1 = 0;
    public static int sequenceA;
    public static int sequenceB;
    public static int index;
    public static int offset;

    // Matching bits fill the first four slots, the rest fill the slots from index 4 on.
    public static char[] shuffle(long mask, char[] text, int first) {
        char[] shuffled = new char[text.length];
        int sPos = 0;
        int lPos = 4;
        for (int i = 0; i < text.length; i++) {
            // Once the back slots run out, remaining chars go to the front whatever their bit. For
            // example, six chars with mask 0b000101 and first 1 give t0,t2,t4,t5,t1,t3. Arrays of
            // four chars or fewer come back in order, and the mask repeats every 64 chars because
            // a long shift uses i mod 64.
            if (((mask >>> i) & 1) == first && sPos < 4 || lPos >= shuffled.length) {
                shuffled[sPos] = text[i];
                sPos++;
            } else {
                shuffled[lPos] = text[i];
                lPos++;
            }
        }
        return shuffled;
    }

    public static char[] prepare(long mask, char[] text, int first) {
        return shuffle(mask, text, first);
    }
}
