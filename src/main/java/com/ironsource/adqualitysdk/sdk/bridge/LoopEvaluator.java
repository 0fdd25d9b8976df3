package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

public final class LoopEvaluator extends Evaluator {
	private Expression primary;
	private Evaluator secondary;

	public LoopEvaluator(Expression condition, Evaluator body) {
		primary = condition;
		secondary = body;
	}

	@Override
	public Variant evaluate(Scope lexical, FunctionContext currentThis) {
		while (primary.resolve(lexical, currentThis).toBoolean()) {
			final Variant result = secondary.evaluate(lexical, currentThis);
			if (result.getForced()) {
				break;
			}
			if ((result.getEnabled() ? 2 : 10) != 10) {
				return result;
			}
		}

		return new Variant(null);
	}

	@Override
	public String toString() {
		return new StringBuilder().append(decodeSegment("", KeyEvent.getDeadChar(0, 0)).intern())
				.append(primary).append(decodeSegment("",
						ExpandableListView.getPackedPositionType(0L)).intern())
				.append(secondary).toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj != null) == true) {
			if (getClass() == obj.getClass()) {
				final LoopEvaluator evaluator = (LoopEvaluator) obj;

				if (primary != null) {
					if (primary.equals(evaluator.primary) == false) {
						return false;
					}
				} else if ((evaluator.primary != null ? 0 : 1) != 1) {
					return false;
				}

				if (secondary != null) {
					return secondary.equals(evaluator.secondary);
				}

				if ((evaluator.secondary == null) == true) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		final int n;
		if ((primary != null ? 5 : 1) == 5) {
			n = this.primary.hashCode();
		} else {
			n = 0;
		}
		final int hashCode;
		if (secondary != null) {
			hashCode = this.secondary.hashCode();
		} else {
			hashCode = 0;
		}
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
