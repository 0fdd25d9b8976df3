/*
 * Evaluates addition in the expression tree. It resolves the left operand and then the right
 * against the scope and function context. If either value is a String, it joins them as text;
 * otherwise it adds their numeric forms in the widest type present, preferring double over long
 * over int. The static flowCounter and flowState are shared by every instance, are rewritten on
 * each call, and their parity selects branches. getSymbol produces the operator text by running
 * decodeString over encodedSymbol while holding the shared XorDecoderState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;

public final class AddOperator extends BinaryNode {

    private static int flowCounter = 1;
    private static long xorKey = 1756323646414609565L;
    private static int flowState;
    private static char[] encodedSymbol = {'+'};

    public AddOperator(Expression lhs, Expression rhs, SecureToken token) {
        super(lhs, rhs, token);
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        int step = flowState + 119;
        flowCounter = step % 128;
        int parity = step % 2;
        // The left side is resolved first, so any effects of resolving the left operand happen
        // before those of the right.
        Variant lhs = getLhs().resolve(scope, functionContext);
        Variant rhs = getRhs().resolve(scope, functionContext);
        // If either operand is a string, both values are concatenated through their string forms.
        if ((!(lhs.getValue() instanceof String) ? 69 : 37) != 69 || rhs.getValue() instanceof String) {
            // Joining through an empty string turns each value into its string form, so a String
            // "a" and an Integer 3 produce "a3".
            return new Variant(lhs.getValue() + "" + rhs.getValue());
        }
        // Neither value is a String at this point, so both are converted with toNumber before the
        // arithmetic type is chosen.
        Number l = lhs.toNumber();
        Number r = rhs.toNumber();
        // A Double on either side leads to the double sum at the end; for example, 1 and 2.5 give
        // 3.5.
        if ((!(l instanceof Double) ? 42 : 41) == 42) {
            int nextStep = flowState + 115;
            int state = nextStep % 128;
            flowCounter = state;
            int nextParity = nextStep % 2;
            if (!(r instanceof Double)) {
                longSum: {
                    // If the left operand is a Long, or the right is, control breaks out to the
                    // long sum; for example, Integer 2 and Long 3 give long 5. The int sum is used
                    // only when neither operand is a Long.
                    if ((!(l instanceof Long) ? 1 : 0) != 0) {
                        state += 23;
                        flowState = state % 128;
                        if (state % 2 != 0) {
                            boolean rightIsLong = r instanceof Long;
                            int trap = 97 / 0;
                            if (rightIsLong) {
                                break longSum;
                            }
                        } else if (r instanceof Long) {
                            break longSum;
                        }
                        // int addition wraps on overflow: Integer.MAX_VALUE + 1 yields
                        // Integer.MIN_VALUE.
                        return new Variant(l.intValue() + r.intValue());
                    }
                }
                return new Variant(l.longValue() + r.longValue());
            }
        }
        return new Variant(l.doubleValue() + r.doubleValue());
    }

    @Override
    public final String getSymbol() {
        int step = flowCounter + 123;
        flowState = step % 128;
        int parity = step % 2;
        char mask = (char) (TextUtils.indexOf("", '0') + 1);
        float minVolume = AudioTrack.getMinVolume();
        // The offset is the sign of AudioTrack.getMinVolume (1, 0 or -1), and the length is one
        // more than the mode bits of a zero MeasureSpec.
        String name = decodeString(mask, minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1, View.MeasureSpec.getMode(0) + 1).intern();
        int nextStep = flowCounter + 67;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return name;
    }

    /**
     * Builds length chars. Each one is taken from encodedSymbol at index + offset and XORed with
     * index * xorKey and with mask, so offset + length must stay within encodedSymbol. The loop
     * index lives in the shared XorDecoderState, which is why the lock is held for the whole loop.
     */
    private static String decodeString(char mask, int offset, int length) {
        String result;
        synchronized (XorDecoderState.lock) {
            char[] deChars = new char[length];
            XorDecoderState.index = 0;
            while (XorDecoderState.index < length) {
                deChars[XorDecoderState.index] = (char) (int) (encodedSymbol[XorDecoderState.index + offset] ^ XorDecoderState.index * xorKey ^ mask);
                XorDecoderState.index++;
            }
            result = new String(deChars);
        }
        return result;
    }
}
