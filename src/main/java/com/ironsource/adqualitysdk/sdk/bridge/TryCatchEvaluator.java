package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class TryCatchEvaluator extends Evaluator {
	private ChainHandler first;
	private ChainHandler fallback;
	private NamedVariable mapping;

	public TryCatchEvaluator(ChainHandler body, ChainHandler handler, NamedVariable pName) {
		first = body;
		fallback = handler;
		mapping = pName;
	}

	@Override
	public Variant evaluate(Scope scope, FunctionContext ctx) {
		try {
			if (first != null) {
				return first.evaluate(new Scope(scope), ctx);
			}
		} catch (Throwable throwable) {
			if (fallback != null) {
				final Map<String, Object> obj = new HashMap<>();
				if (mapping != null) {
					obj.put(mapping.getKey(), throwable);
				}

				return fallback.evaluate(new Scope(obj, scope), ctx);
			}
		}

		return new Variant(null);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj != null ? 43 : 23) == 43) {
			if (getClass() != obj.getClass()) {
				return false;
			}
			final TryCatchEvaluator tryCatchEvaluator = (TryCatchEvaluator) obj;
			if (first != null) {
				final boolean equals = first.equals(tryCatchEvaluator.first);

				if ((equals ? 35 : 96) == 96) {
					return false;
				}
			} else if ((tryCatchEvaluator.first != null) == true) {
				return false;
			}

			if ((fallback != null ? 60 : 99) == 60) {
				if (!fallback.equals(tryCatchEvaluator.fallback)) {
					return false;
				}
			} else if ((tryCatchEvaluator.fallback != null ? '5' : '\\') == '5') {
				return false;
			}

			if ((mapping != null ? 'R' : '*') != 'R') {
				return (tryCatchEvaluator.mapping == null ? 76 : 2) != 2;
			}
			return mapping.equals(tryCatchEvaluator.mapping);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int n;
		if ((first != null)) {
			n = first.hashCode();
		} else {
			n = 0;
		}

		int n2;
		if (fallback != null) {
			n2 = fallback.hashCode();
		} else {
			n2 = 0;
		}

		int n3;
		if (mapping != null) {
			n3 = mapping.hashCode();
		} else {
			n3 = 0;
		}

		int n5 = 31;
		return n5 * (31 * n + n2) + n3;
	}
}
