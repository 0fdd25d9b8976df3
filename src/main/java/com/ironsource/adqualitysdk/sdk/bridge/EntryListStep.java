/*
 * Runs a list of expressions for their side effects and renders that list as text. execute also
 * treats an EvalNull as named when getNamed returns a NamedVariable. It keeps nothing that
 * evaluate returns. toString wraps the joined entries in decoded prefix, separator and suffix
 * strings, or returns a decoded fallback for a null list. Both methods step the static counters
 * stepCount and stepState modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Evaluates each entry in order, pushing the key of named entries on the scope first.
 */
public final class EntryListStep extends Evaluator {
    private static int stepCount = 1;
    private static long decodeKey = 2670682532054358982L;
    private static int stepState;
    /**
     * The constructor stores the caller's list reference, so later changes to that list show up in
     * execute and toString.
     */
    private List<Expression> entries;

    public EntryListStep(List<Expression> entries) {
        this.entries = entries;
    }

    @Override
    public final Variant execute(Scope scope, FunctionContext functionContext) {
        Iterator<Expression> iterator = entries.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            int absent = 0;
            NamedVariable named = null;
            // Once the iterator is exhausted the step returns a Variant wrapping null; this is its
            // only return.
            if ((hasNext ? 1 : 0) != 1) {
                return new Variant(null);
            }
            int step = stepState + 33;
            stepCount = step % 128;
            if (step % 2 == 0) {
                boolean isNamed = iterator.next() instanceof NamedVariable;
                throw null;
            }
            Expression entry = iterator.next();
            if (entry instanceof NamedVariable) {
                named = (NamedVariable) entry;
                int next = stepState + 45;
                stepCount = next % 128;
                int parity = next % 2;
            } else if (entry instanceof EvalNull) {
                int next = stepState + 33;
                stepCount = next % 128;
                if (next % 2 == 0) {
                    ((EvalNull) entry).getNamed();
                    ((EntryListStep) null).superHashCode();
                    throw null;
                }
                named = ((EvalNull) entry).getNamed();
            }
            if (named == null) {
                absent = 1;
            }
            if (absent != 1) {
                // The push comes before evaluate, so the entry sees its own key on the scope;
                // nothing in this method pops it, so each named entry leaves one more list there.
                scope.push(Arrays.asList(new String[]{named.getKey()}));
            }
            entry.evaluate(scope, functionContext);
        }
    }

    @Override
    public final String toString() {
        List<Expression> entries = this.entries;
        int zero = 0;
        if (entries != null) {
            // TextUtils.join calls toString on each entry and puts the decoded separator between
            // them, so an empty list renders as just prefix and suffix.
            String text = new StringBuilder()
                    .append(decode("",
                    (byte) KeyEvent.getModifierMetaStateMask() + 1).intern())
                    .append(TextUtils.join(decode("", TextUtils.indexOf("", ""))
                    .intern(), this.entries))
                    .append(decode("", -1 - TextUtils.lastIndexOf("", '0')).intern())
                    .toString();
            int step = stepState + 97;
            stepCount = step % 128;
            if ((step % 2 == 0 ? 27 : 76) != 76) {
                int fault = 56 / 0;
            }
            return text;
        }
        String text = decode("",
                ViewConfiguration.getKeyRepeatDelay() >> 16).intern();
        int step = stepState + 75;
        stepCount = step % 128;
        if ((step % 2 != 0 ? 1 : zero) != 1) {
            ((EntryListStep) null).superHashCode();
            throw null;
        }
        return text;
    }

    /**
     * Decodes a string by xoring each char with the leading key chars and the long key.
     */
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // prepare builds the working array from decodeKey, the encoded chars and the seed; its
        // first four chars act as key chars.
        synchronized (KeyedDecoderState.lock) {
            char[] decoded = KeyedDecoderState.prepare(decodeKey, chars, seed);
            KeyedDecoderState.index = 4;
            while (KeyedDecoderState.index < decoded.length) {
                // At index 6, for example, the offset is 2, so the char is xored with decoded[2]
                // and with 2 times decodeKey; the char cast keeps only the low 16 bits.
                KeyedDecoderState.offset = KeyedDecoderState.index - 4;
                decoded[KeyedDecoderState.index] = (char) (int) (decoded[KeyedDecoderState.index]
                        ^ decoded[KeyedDecoderState.index % 4] ^ KeyedDecoderState.offset * decodeKey);
                KeyedDecoderState.index++;
            }
            // The four key chars are cut from the result, so prepare must return at least four
            // chars.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
