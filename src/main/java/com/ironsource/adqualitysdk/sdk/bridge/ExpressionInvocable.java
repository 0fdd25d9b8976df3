/*
 * Adapts an ExpressionEvaluator into an Invocable. invoke passes the argument list to evaluate,
 * which sends it through the evaluator's access$35900. The result is returned only when it is an
 * EncryptedStringExpression or a NamedVariable. Any other result is reported through access$35800
 * as a decoded prefix followed by the result's text, and null is returned instead. The two static
 * counters are stepped modulo 128 and shared by every instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.List;

final class ExpressionInvocable implements ExpressionEvaluator.Invocable {
    private static int stateIndexB;
    private static int stateIndex = 1;
    /**
     * Key for decryptString: each char after the four-char header is XORed with its offset times
     * this value.
     */
    private static long seed = 1842359490105356065L;

    private ExpressionEvaluator evaluator;

    ExpressionInvocable(ExpressionEvaluator expressionEvaluator) {
        this.evaluator = expressionEvaluator;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.ExpressionEvaluator.Invocable
    public final Object invoke(List list) {
        int next = stateIndex + 81;
        stateIndexB = next % 128;
        if (next % 2 != 0) {
            evaluate(list);
            super.hashCode();
            throw null;
        }
        return evaluate(list);
    }

    private Expression evaluate(List<EvalArgument> list) {
        Expression result = ExpressionEvaluator.access$35900(this.evaluator, list);
        if (!(result instanceof EncryptedStringExpression)) {
            int next = stateIndexB + 13;
            stateIndex = next % 128;
            // A null result fails both instanceof checks, so it is reported as well, joined in as
            // the text "null", and null is returned.
            if (!(result instanceof NamedVariable)) {
                ExpressionEvaluator.access$35800(this.evaluator, decryptString("", 1 - View.MeasureSpec.getMode(0)).intern() + result);
                int after = stateIndex + 113;
                stateIndexB = after % 128;
                if (after % 2 != 0) {
                    int crash = 14 / 0;
                }
                return null;
            }
        }
        stateIndex = (stateIndexB + 63) % 128;
        return result;
    }

    // Decodes an obfuscated string constant; the first four chars are a key header.
    private static String decryptString(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharShuffler.lock) {
            char[] decoded = CharShuffler.prepare(seed, chars, length);
            CharShuffler.index = 4;
            // Chars 0 to 3 stay as read and act as a repeating key. Char i is XORed with char i %
            // 4 and with (i − 4) * seed, and the char cast keeps the low 16 bits. For example,
            // char 5 uses key char 1 and offset 1.
            while (CharShuffler.index < decoded.length) {
                CharShuffler.offset = CharShuffler.index - 4;
                decoded[CharShuffler.index] = (char) (int) (decoded[CharShuffler.index] ^ decoded[CharShuffler.index % 4] ^ CharShuffler.offset * seed);
                CharShuffler.index++;
            }
            // Drops the four key chars so that only the decoded text remains.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }
}
