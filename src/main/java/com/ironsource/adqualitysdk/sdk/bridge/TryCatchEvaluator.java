/*
 * Evaluates a try/catch node: the body chain runs in a child Scope of the caller's, and any
 * Throwable it raises goes to the handler chain instead of propagating. When errorName is set, the
 * caught throwable is bound under that name in a fresh map, which becomes the handler's innermost
 * scope.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class TryCatchEvaluator extends Evaluator {
	private ChainHandler body;
	private ChainHandler handler;
	private NamedVariable errorName;

	public TryCatchEvaluator(ChainHandler body, ChainHandler handler, NamedVariable errorName) {
		this.body = body;
		this.handler = handler;
		this.errorName = errorName;
	}

	@Override
	public Variant evaluate(Scope scope, FunctionContext ctx) {
		try {
			if (body != null) {
				// The new child Scope keeps names declared in the body out of the caller's scope.
				return body.evaluate(new Scope(scope), ctx);
			}
		} catch (Throwable throwable) {
			// With no handler the error is swallowed and evaluation falls through to the
			// null-valued result.
			if (handler != null) {
				final Map<String, Object> obj = new HashMap<>();
				if (errorName != null) {
					obj.put(errorName.getKey(), throwable);
				}

				// Errors thrown by the handler itself are not caught here, so they propagate to
				// the caller.
				return handler.evaluate(new Scope(obj, scope), ctx);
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
			if (body != null) {
				final boolean equals = body.equals(tryCatchEvaluator.body);

				if ((equals ? 35 : 96) == 96) {
					return false;
				}
			} else if (tryCatchEvaluator.body != null) {
				return false;
			}

			if ((handler != null ? 60 : 99) == 60) {
				if (!handler.equals(tryCatchEvaluator.handler)) {
					return false;
				}
			} else if ((tryCatchEvaluator.handler != null ? '5' : '\\') == '5') {
				return false;
			}

			if ((errorName != null ? 'R' : '*') != 'R') {
				return (tryCatchEvaluator.errorName == null ? 76 : 2) != 2;
			}
			return errorName.equals(tryCatchEvaluator.errorName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int n;
		if ((body != null)) {
			n = body.hashCode();
		} else {
			n = 0;
		}

		int n2;
		if (handler != null) {
			n2 = handler.hashCode();
		} else {
			n2 = 0;
		}

		int n3;
		if (errorName != null) {
			n3 = errorName.hashCode();
		} else {
			n3 = 0;
		}

		int n5 = 31;
		// Folds the body, handler and errorName hashes with 31; nulls count as 0, matching how
		// equals handles null.
		return n5 * (31 * n + n2) + n3;
	}
}
