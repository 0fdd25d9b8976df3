/*
 * Evaluates a while-style node: before each pass the condition is resolved against the same scope
 * and context, and the body runs only while it reads true. The body's Variant steers the loop:
 * getForced ends it, getEnabled returns that result straight to the caller, and anything else
 * continues. equals and hashCode compare both fields and treat null as a value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

public final class LoopEvaluator extends Evaluator {
	private Expression condition;
	private Evaluator body;

	public LoopEvaluator(Expression condition, Evaluator body) {
		this.condition = condition;
		this.body = body;
	}

	@Override
	public Variant evaluate(Scope lexical, FunctionContext currentThis) {
		// The body shares the caller's scope rather than a new one, so variables it sets persist
		// across passes and after the loop.
		while (condition.resolve(lexical, currentThis).toBoolean()) {
			final Variant result = body.evaluate(lexical, currentThis);
			// This is checked before getEnabled, so a result that is both forced and enabled just
			// ends the loop and yields null.
			if (result.getForced()) {
				break;
			}
			if ((result.getEnabled() ? 2 : 10) != 10) {
				return result;
			}
		}

		// Reached when the condition turns false or after a forced break.
		return new Variant(null);
	}

	@Override
	public String toString() {
		return new StringBuilder().append(decodeSegment("", KeyEvent.getDeadChar(0, 0)).intern())
				.append(condition).append(decodeSegment("",
						ExpandableListView.getPackedPositionType(0L)).intern())
				.append(body).toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null) {
			if (getClass() == obj.getClass()) {
				final LoopEvaluator evaluator = (LoopEvaluator) obj;

				if (condition != null) {
					if (!condition.equals(evaluator.condition)) {
						return false;
					}
				} else if ((evaluator.condition != null ? 0 : 1) != 1) {
					return false;
				}

				if (body != null) {
					return body.equals(evaluator.body);
				}

				if (evaluator.body == null) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		final int n;
		if ((condition != null ? 5 : 1) == 5) {
			n = this.condition.hashCode();
		} else {
			n = 0;
		}
		final int hashCode;
		if (body != null) {
			hashCode = this.body.hashCode();
		} else {
			hashCode = 0;
		}
		// Uses the same fields as equals, so equal loops hash alike; a null condition and a null
		// body give 0.
		return 31 * n + hashCode;
	}

	private static long seed = 8098892448422708110L;

	// Decodes an obfuscated string literal.
	private static String decodeSegment(String segment, int replacement) {
		final char[] _segment = segment != null ? segment.toCharArray() : null;

		String result;
		synchronized (CharShuffler.lock) {

			final char[] scrambled = CharShuffler.shuffle(seed, _segment, replacement);
			final int h = 4;
			// The first four shuffled chars act as a key: each later char is XORed with one of
			// them and with its offset times seed. Only the chars after those four are returned.
			for (CharShuffler.sequenceB = h; CharShuffler.sequenceB < scrambled.length;
				 ++CharShuffler.sequenceB) {

				CharShuffler.sequenceA = CharShuffler.sequenceB - h;
				int m = CharShuffler.sequenceB % h;
				scrambled[CharShuffler.sequenceB] =
						(char) (scrambled[CharShuffler.sequenceB] ^ scrambled[m] ^ (CharShuffler.sequenceA * seed));
			}
			result = new String(scrambled, 4, scrambled.length - h);
		}
		return result;
	}
}
