/*
 * Runs a loop made of an initializer, a condition, an update and a body, all in the caller's
 * scope. The initializer is resolved once, and then the body runs while the condition resolves to
 * true. A forced body result ends the loop, and an enabled one is returned at once; otherwise the
 * update is resolved and the condition is checked again. When the loop ends without an enabled
 * result, execute returns a new empty Variant. execute dereferences condition and body without a
 * null check, while initializer and update may be null through resolveOrEmpty. toString, equals
 * and hashCode treat the four parts field by field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class ConditionalHandler extends Evaluator {
    private static int branchState;
    private static char firstRightKey = '\u9ea0';
    private static char firstLeftKey = '\uef1d';
    private static char secondRightKey = '\u0c18';
    private static int branchSeed = 1;
    private static char secondLeftKey = '\u4b1f';
    /**
     * Optional. It is resolved once before the first condition check, and its result is discarded.
     */
    private Expression initializer;
    /**
     * Resolved before every pass, including the first, so a condition that starts false means the
     * body never runs.
     */
    private Expression condition;
    /**
     * Optional. It is resolved only after a body run whose result was neither forced nor enabled.
     */
    private Expression update;
    /**
     * Runs once per pass, and its result's flags decide whether the loop continues.
     */
    private Evaluator body;

    public ConditionalHandler(Expression initializer, Expression condition, Expression update, Evaluator body) {
        this.initializer = initializer;
        this.condition = condition;
        this.update = update;
        this.body = body;
    }

    @Override
    public final Variant execute(Scope scope, FunctionContext functionContext) {
        int next = branchState + 123;
        branchSeed = next % 128;
        int parity = next % 2;
        // Only the side effects of the initializer on the scope matter here. Unlike ChainHandler,
        // no child scope is created, so the loop's values land in the caller's scope.
        resolveOrEmpty(this.initializer, scope, functionContext);
        // The condition's Variant is converted with toBoolean on every pass.
        while (this.condition.resolve(scope, functionContext).toBoolean()) {
            int loopNext = branchState + 35;
            branchSeed = loopNext % 128;
            int loopParity = loopNext % 2;
            Variant execute = this.body.execute(scope, functionContext);
            boolean forced = execute.getForced();
            int zero = 0;
            if ((!forced ? 1 : 0) == 0) {
                // A forced result stops the loop but is not passed on; execute then falls through
                // and returns a fresh empty Variant.
                break;
            }
            int check = branchSeed + 89;
            branchState = check % 128;
            if (check % 2 != 0) {
                execute.getEnabled();
                throw null;
            }
            if (execute.getEnabled()) {
                int exit = branchState + 41;
                branchSeed = exit % 128;
                if ((exit % 2 != 0 ? 1 : zero) != 1) {
                    ((ConditionalHandler) null).superHashCode();
                    throw null;
                }
                // An enabled result is returned unchanged, and the update for that pass is
                // skipped.
                return execute;
            }
            // The update runs only after a pass that neither broke nor returned, and just before
            // the condition is checked again.
            resolveOrEmpty(this.update, scope, functionContext);
        }
        // Reached either when the condition resolves to false or after a forced break.
        return new Variant(null);
    }

    // Resolves the expression, or yields an empty result when it is absent.
    private static Variant resolveOrEmpty(Expression expression, Scope scope, FunctionContext functionContext) {
        // When the expression is absent, it returns a new Variant(null); this lets execute treat a
        // missing initializer or update as doing nothing.
        int next = branchSeed + 7;
        branchState = next % 128;
        int parity = next % 2;
        if ((expression != null ? 1 : 0) != 0) {
            return expression.resolve(scope, functionContext);
        }
        Variant variant = new Variant(null);
        int after = branchState + 105;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 92 : 79) != 92) {
            return variant;
        }
        int unused = 74 / 0;
        return variant;
    }

    @Override
    public final String toString() {
        // The text is laid out as a decoded opener, the initializer if present, a separator, the
        // condition, the same separator, the update if present, a decoded closer and the body. A
        // null condition or body is appended through append(Object), which writes "null".
        StringBuilder sb = new StringBuilder();
        sb.append(decode("\u0e08\uebaf\u40b1\uf5ca\u55fe\u754d",
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5).intern());
        int zero = 0;
        if ((this.initializer != null ? 0 : 1) == 0) {
            int next = branchSeed + 115;
            branchState = next % 128;
            int marker = next % 2 != 0 ? 57 : 43;
            sb.append(this.initializer);
            if (marker == 57) {
                int unused = 4 / 0;
            }
        }
        sb.append(decode("\u13ae\u2f35", (byte) KeyEvent.getModifierMetaStateMask() + 3).intern());
        sb.append(this.condition);
        sb.append(decode("\u13ae\u2f35", Color.rgb(0, 0, 0) + 16777218).intern());
        if (this.update != null) {
            int next = branchSeed + 67;
            branchState = next % 128;
            if ((next % 2 != 0 ? 1 : zero) == 1) {
                sb.append(this.update);
                ((ConditionalHandler) null).superHashCode();
                throw null;
            }
            sb.append(this.update);
        }
        String text = sb.append(decode("\u8c8a\uc222", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2).intern())
                .append(this.body).toString();
        int after = branchState + 69;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return text;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity case returns true. Otherwise, equality needs the same runtime class and all
        // four fields equal pairwise, where two nulls count as equal and null against non-null as
        // unequal.
        if ((this == obj ? 61 : 99) != 61) {
            if ((obj != null ? 42 : 41) == 42) {
                int next = branchSeed + 63;
                branchState = next % 128;
                int parity = next % 2;
                if ((getClass() != obj.getClass() ? 1 : 0) != 1) {
                    ConditionalHandler conditionalHandler = (ConditionalHandler) obj;
                    // When this initializer is null, the objects differ only if the other
                    // initializer is non-null; otherwise the two are compared with equals.
                    if ((this.initializer != null ? 0 : 1) != 0 ? (conditionalHandler.initializer != null ? 1 : 0) == 1 : !this.initializer.equals(conditionalHandler.initializer)) {
                        return false;
                    }
                    if (this.condition != null) {
                        int check = branchState + 43;
                        branchSeed = check % 128;
                        if ((check % 2 == 0 ? 0 : 1) == 0) {
                            this.condition.equals(conditionalHandler.condition);
                            throw null;
                        }
                        if (!this.condition.equals(conditionalHandler.condition)) {
                            return false;
                        }
                    } else if (conditionalHandler.condition != null) {
                        return false;
                    }
                    if (this.update != null ? !this.update.equals(conditionalHandler.update) : conditionalHandler.update != null) {
                        return false;
                    }
                    if (this.body != null) {
                        int check = branchSeed + 107;
                        branchState = check % 128;
                        int bodyParity = check % 2;
                        Evaluator otherBody = conditionalHandler.body;
                        if (bodyParity != 0) {
                            this.body.equals(otherBody);
                            ((ConditionalHandler) null).superHashCode();
                            throw null;
                        }
                        return this.body.equals(otherBody);
                    }
                    // Reached only when the other three fields matched and this body is null, so
                    // the result depends on whether the other body is also null.
                    if (conditionalHandler.body == null) {
                        int check = branchSeed + 39;
                        branchState = check % 128;
                        int bodyParity = check % 2;
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int zero = 0;
        // It folds initializer, condition, update and body with a multiplier of 31, and null parts
        // count as 0. If all four parts are null, the hash is 0. The int arithmetic wraps on
        // overflow.
        int hash = (this.initializer != null ? this.initializer.hashCode() : 0) * 31;
        int conditionHash;
        if ((this.condition != null ? 1 : 0) != 0) {
            int next = branchSeed + 107;
            branchState = next % 128;
            int parity = next % 2;
            conditionHash = this.condition.hashCode();
        } else {
            int next = branchSeed + 17;
            branchState = next % 128;
            int parity = next % 2;
            conditionHash = 0;
        }
        int withCondition = (hash + conditionHash) * 31;
        int updateHash;
        if ((this.update != null ? 0 : 1) != 1) {
            int next = branchState + 11;
            branchSeed = next % 128;
            int parity = next % 2;
            updateHash = this.update.hashCode();
        } else {
            updateHash = 0;
        }
        int withUpdate = (withCondition + updateHash) * 31;
        // The body hash is added last without a further multiply, which matches the usual 31-fold
        // pattern.
        int result = withUpdate + (this.body != null ? this.body.hashCode() : zero);
        int after = branchState + 113;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 56 : 43) != 43) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string literal, two characters per block.
    private static String decode(String data, int length) {
        // Input characters are processed in pairs, so data must have an even length because
        // index+1 is read. Working values live in the static BlockCipherState fields, hence the
        // lock.
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        synchronized (BlockCipherState.lock) {
            char[] out = new char[chars.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            while (BlockCipherState.index < chars.length) {
                block[0] = chars[BlockCipherState.index];
                block[1] = chars[BlockCipherState.index + 1];
                int sum = 58224;
                // Each pair goes through 16 rounds that mix in the four static key characters. The
                // running sum starts at 58224 and drops by 40503 each round.
                for (int round = 0; round < 16; round++) {
                    char high = block[1];
                    char low = block[0];
                    // The char casts keep each half at 16 bits, so the subtractions wrap at 65536.
                    char updated = (char) (high - (low + sum ^ (low << 4) + firstLeftKey ^ (low >>> 5) + firstRightKey));
                    block[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + secondLeftKey;
                    block[0] = (char) (low - ((updated >>> 5) + secondRightKey ^ mixed));
                    sum -= 40503;
                }
                out[BlockCipherState.index] = block[0];
                out[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            // Only the first length characters are kept, and trailing characters of the last block
            // are dropped. Length must not exceed the data length.
            result = new String(out, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
