package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class BranchEvaluator extends Evaluator {
	private Expression condition;
	private Evaluator thenBranch;
	private Evaluator elseBranch;

	public BranchEvaluator(Expression condition, Evaluator positive, Evaluator elseBranch) {
		this.condition = condition;
		thenBranch = positive;
		this.elseBranch = elseBranch;
	}

	@Override
	public Variant evaluate(Scope scope, FunctionContext helper) {
		if ((condition.resolve(scope, helper).toBoolean() ? 68 : 69) == 69) {
			if (elseBranch == null) {
				return new Variant(Boolean.FALSE);
			} else
				return elseBranch.evaluate(scope, helper);
		} else {
			return thenBranch.evaluate(scope, helper);
		}
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		result.append(decodeWith("\u0000\u0000\u0000\u0000", "",
				-16777216 - Color.rgb(0, 0, 0),
				(char) (20359 - (android.os.Process.myPid() >> 22)), "")
				.intern());

		result.append(condition);
		result.append(decodeWith("\u0000\u0000\u0000\u0000",
				"",
				(597166359 - TextUtils.indexOf("", "")),
				(char) (40681 - MotionEvent.axisFromString("")), "").intern());

		if (thenBranch instanceof ChainHandler) {
			result.append(decodeWith("\u0000\u0000\u0000\u0000", "",
					Color.alpha(0) - 2053061667,
					(char) (30682 + Color.alpha(0)), "").intern());
		} else {
			result.append(decodeWith("\u0000\u0000\u0000\u0000",
					"",
					(291493978 + (ViewConfiguration.getKeyRepeatDelay() >> 16)),
					(char) (18937 - (ViewConfiguration.getLongPressTimeout() >> 16)),
					"").intern());
		}

		result.append(thenBranch);

		if ((elseBranch != null ? 18 : 41) == 18) {
			if (elseBranch instanceof ChainHandler) {
				result.append(decodeWith("\u0000\u0000\u0000\u0000",
						"",
						-2053061667 + (ViewConfiguration.getPressedStateDuration() >> 16),
						(char) (30682 - Color.argb(0, 0, 0, 0)), "").intern());
			} else {
				result.append(decodeWith("\u0000\u0000\u0000\u0000",
						"",
						291493978 - (ViewConfiguration.getEdgeSlop() >> 16),
						(char) (18937 + (ViewConfiguration.getScrollBarSize() >> 8)),
						"").intern());
			}

			final float toFloat = TypedValue.complexToFloat(0);
			final long aLong = ExpandableListView.getPackedPositionForChild(0, 0);
			result.append(decodeWith("\u0000\u0000\u0000\u0000", "",
					(toFloat > 0.0f) ? 1 : ((toFloat == 0.0f) ? 0 : -1),
					(char) (33022 + ((aLong < 0) ? -1 : ((aLong == 0) ? 0 : 1))),
					"").intern());

			if (elseBranch instanceof ChainHandler) {
				final long elapsed = SystemClock.elapsedRealtime();
				result.append(decodeWith("\u0000\u0000\u0000\u0000",
						"",
						((elapsed < 0L) ? -1 : ((elapsed == 0L) ? 0 : 1)) - 2053061668,
						(char) (30681 - TextUtils.lastIndexOf("", '0')),
						"").intern());
			} else {
				result.append(decodeWith("\u0000\u0000\u0000\u0000", "",
						(291493979 + ImageFormat.getBitsPerPixel(0)),
						(char) (18938 + MotionEvent.axisFromString("")), "")
						.intern());
			}

			result.append(elseBranch);
		}
		return result.toString();
	}

	@Override
	public boolean equals(Object an_object) {
		if (this == an_object) {
			return true;
		}
		if ((an_object != null ? 28 : 91) == 28) {
			if (getClass() == an_object.getClass()) {
				final BranchEvaluator evaluator = (BranchEvaluator) an_object;
				if (condition != null) {
					if (!condition.equals(evaluator.condition)) {
						return false;
					}
				} else if (evaluator.condition != null) {
					return false;
				}
				if (thenBranch != null) {
					if ((thenBranch.equals(evaluator.thenBranch) ? 72 : 14) == 14) {
						return false;
					}
				} else if (evaluator.thenBranch != null) {
					return false;
				}
				if ((elseBranch != null ? 97 : 84) == 97) {
					return elseBranch.equals(evaluator.elseBranch);
				}
				return (evaluator.elseBranch == null ? 78 : 42) != 42;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		int result;
		if ((condition != null ? 2 : 53) == 2) {
			result = condition.hashCode();
		} else {
			result = 0;
		}
		int result2;
		if (thenBranch != null) {
			result2 = thenBranch.hashCode();
		} else {
			result2 = 0;
		}
		return (31 * (31 * result + result2)
				+ ((elseBranch != null ? 50 : 102) == 50
				? elseBranch.hashCode()
				: 0));
	}

	private static int keyInt = 594224963;

	private static char keyChar;

	private static long seedLong;

	// Decodes an obfuscated string literal.
	private static String decodeWith(String chars, String key, int a, char c, String x) {
		char[] _chars = chars != null ? chars.toCharArray() : null;
		char[] _key = key != null ? key.toCharArray() : null;
		char[] _seedLong = x != null ? x.toCharArray() : null;

		String result;
		synchronized (CipherKeys.lock) {

			_seedLong[0] ^= (char) c;
			_chars[2] += (char) a;

			final int n = _key.length;
			char[] out = new char[n];

			int tmp;
			for (CipherKeys.index = 0; CipherKeys.index < n; ++CipherKeys.index) {
				int state_0 = (CipherKeys.index + 2) % 4;
				int state_1 = (CipherKeys.index + 3) % 4;
				CipherKeys.temp = (char) ((_seedLong[CipherKeys.index % 4] * 32718 + _chars[state_0]) % 65535);
				tmp = ((_seedLong[state_1] * 32718 + _chars[state_0]) / 65535);
				_chars[state_1] = (char) tmp;
				_seedLong[state_1] = CipherKeys.temp;
				out[CipherKeys.index] = (char) (_key[CipherKeys.index] ^ _seedLong[state_1] ^ seedLong ^ keyInt ^ keyChar);
			}

			result = new String(out);
		}

		return result;
	}
}
