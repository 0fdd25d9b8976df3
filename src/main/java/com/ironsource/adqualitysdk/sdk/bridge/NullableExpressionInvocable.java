/*
 * Adapts an ExpressionEvaluator into an Invocable that accepts only a NamedVariable or an EvalNull
 * result. invoke calls evaluate, which runs the evaluator's evaluate on the argument list and
 * returns the result when it is one of those two types. Otherwise it sends a message from
 * decryptChars, plus the result, to access$35800 and returns null. decryptChars builds its text
 * from the static table while holding DecodeState.lock and uses DecodeState.index as its cursor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class NullableExpressionInvocable implements ExpressionEvaluator.Invocable {
    private static int stateIndexB;
    private static int stateIndex = 1;
    private static char[] table = {};

    private ExpressionEvaluator evaluator;

    NullableExpressionInvocable(ExpressionEvaluator expressionEvaluator) {
        this.evaluator = expressionEvaluator;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.ExpressionEvaluator.Invocable
    public final Object invoke(List list) {
        int next = stateIndexB + 33;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            evaluate(list);
            super.hashCode();
            throw null;
        }
        Expression result = evaluate(list);
        int after = stateIndex + 41;
        stateIndexB = after % 128;
        if (after % 2 != 0) {
            super.hashCode();
            throw null;
        }
        return result;
    }

    private Expression evaluate(List<EvalArgument> list) {
        int next = stateIndex + 59;
        stateIndexB = next % 128;
        if (next % 2 != 0) {
            boolean isNamed = this.evaluator.evaluate(list) instanceof NamedVariable;
            throw null;
        }
        Expression result = this.evaluator.evaluate(list);
        // Unlike a plain Java null, an EvalNull result passes this check. A Java null matches
        // neither type and is reported.
        if (!(result instanceof NamedVariable) && !(result instanceof EvalNull)) {
            ExpressionEvaluator.access$35800(this.evaluator, decryptChars("", new int[]{}, true).intern() + result);
            int after = stateIndex + 47;
            stateIndexB = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return null;
        }
        return result;
    }

    // Decodes an obfuscated string from the char table: {start, length, subtrahend, rotation}.
    private static String decryptChars(String str, int[] params, boolean reverse) {
        try {
            // One flag byte per output char, taken from ISO-8859-1. A byte equal to 1 adds one to
            // that char, so str needs at least length bytes.
            byte[] flags = str != null ? str.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int subtrahend = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                // Copies the length chars that start at table[start], and these are then changed
                // in place step by step.
                System.arraycopy(source, start, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    // Each char becomes twice the stored char, plus 1 when its flag is 1, minus
                    // the previously decoded char. For example, stored {3, 5} with flags {1, 0}
                    // gives 7 − 0 = 7, then 10 − 7 = 3.
                    while (DecodeState.index < length) {
                        if (flags[DecodeState.index] == 1) {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places. For example, "abcde" with rotation 2 becomes
                // "cdeab": chars from rotation onward move to the front and the first rotation
                // chars go to the end.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after the rotation, so the order of these steps changes the
                // result.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts the same fixed amount, params[2], from every char.
                if (subtrahend > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass through without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
