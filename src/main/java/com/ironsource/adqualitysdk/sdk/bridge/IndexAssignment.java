/*
 * Evaluates an indexed store, container[index] = value: the left expression yields the container,
 * the right yields the index, and a third target expression yields the value. The index and value
 * are resolved first, then the container, and the store is dispatched on the container's runtime
 * type: JSONObject, JSONArray, Map, List or object array. Once the index and value have resolved,
 * evaluate returns the value variant whether or not the store succeeds, logging unsupported
 * containers and caught exceptions. Equality and hashing include the target along with the
 * base-class state.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexAssignment extends BinaryExpression {
    // Counters driving the opaque branch conditions.
    private static int branchCounter = 1;
    private static int branchToggle;
    private static char[] cipherTable = {};
    private static long cipherKey = -2067478260943633266L;

    private Expression target;

    public IndexAssignment(Expression left, Expression right, Expression target, SecureToken metadata) {
        super(left, right, metadata);
        this.target = target;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext context) {
        // The index and value are resolved outside the try, so a failure there reaches the caller
        // instead of being logged, and their side effects happen before the container is resolved.
        Variant indexV = getRight().resolve(scope, context),
                targetV = getTarget().resolve(scope, context);
        try {
            Variant leftV = getLeft().resolve(scope, context);
            Object container = leftV.getValue();
            if (container instanceof JSONObject) {
                ((JSONObject) container).put((String) indexV.getValue(), targetV.getValue());
                return targetV;
            }
            else if (container instanceof JSONArray) {
                ((JSONArray) container).put(indexV.toNumber().intValue(), targetV.getValue());
                return targetV;
            }
            else if (container instanceof Map) {
                ((Map) container).put(indexV.getValue(), targetV.getValue());
                return targetV;
            }
            else if (container instanceof List) {
                int step = branchCounter + 21;
                branchToggle = step % 128;
                if (step % 2 == 0) {
                    ((List) container).set(indexV.toNumber().intValue(), targetV.getValue());
                    return targetV;
                }
                ((List) container).set(indexV.toNumber().intValue(), targetV.getValue());
                // Always raises; the resulting exception is logged below.
                ((IndexAssignment) null).superHashCode();
                throw null;
            }
            else if (container.getClass().isArray()) {
                ((Object[]) container)[indexV.toNumber().intValue()] = targetV.getValue();
                int step = branchToggle + 111;
                branchCounter = step % 128;
                return targetV;
            }
            else
            {
                // An unsupported container type is logged without a throwable, together with this
                // expression, its description and the container, and the value is still returned;
                // a null container fails earlier at getClass and goes to the catch.
                Logger.log(context.getTag(),
                        new StringBuilder()
                        .append(decodeString((char) TextUtils.indexOf("", "", 0, 0), Color.rgb(0, 0, 0) + 16777216,
                                42 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).append(this)
                        .append(describe())
                        .append(decodeString((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 42,
                                40 - ExpandableListView.getPackedPositionChild(0L)).intern()).append(container).toString(),
                        null);
                int step = branchCounter + 37;
                branchToggle = step % 128;
                return targetV;
            }
        }
        catch (Exception e) {
            // Any exception raised during the store is logged with this expression and its
            // description, and the assignment still evaluates to the value instead of propagating.
            Logger.log(context.getTag(), new StringBuilder().append(
                            decodeString((char) TextUtils.getCapsMode("", 0, 0), Color.blue(0),
                                    KeyEvent.keyCodeFromString("") + 42)
                                    .intern())
                            .append(this).append(describe()).toString(),
                    e);
            return targetV;
        }
    }

    private Expression getTarget() {
        int step = branchCounter + 31;
        branchToggle = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return target;
    }

    @Override
    public final String toString() {
        // Appends decoded text and the target's string form to the base class's string form.
        String text = super.toString() + decodeString((char) TextUtils.getTrimmedLength(""),
                View.combineMeasuredStates(0, 0) + 83, 3 - (ViewConfiguration.getScrollBarSize() >> 8))
                .intern()
                + getTarget().toString();
        int step = branchCounter + 31;
        branchToggle = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return text;
    }

    @Override
    public final boolean equals(Object o) {
        int state = branchToggle;
        int step = state + 91;
        branchCounter = step % 128;
        if (this == o) {
            state += 65;
            branchCounter = state % 128;
            return true;
        }
        // Requires exactly the same class, then base-class equality, then target equality, where
        // two null targets match.
        if (o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }
            final IndexAssignment that = (IndexAssignment) o;
            return target != null ? target.equals(that.target) : that.target == null;
        }
        step = branchCounter + 13;
        branchToggle = step % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes as 31 * base + target hash, using 0 for a null target so that it stays consistent
        // with equals; a base hash of 2 and a target hash of 5 give 67.
        int r = 31 * super.hashCode();
        int y = 0;
        if (target == null) {
            int step = branchToggle + 15;
            branchCounter = step % 128;
        } else {
            int step = branchCounter + 105;
            branchToggle = step % 128;
            y = target.hashCode();
        }
        int hash = r + y;
        int step = branchCounter + 43;
        branchToggle = step % 128;
        return hash;
    }

    // XOR-decodes a slice of the cipher table.
    private static String decodeString(char kk, int j, int len) {
        String result;
        synchronized (StringLockObject7.lock) {
            final char[] chars = new char[len];
            StringLockObject7.index1 = 0;
            while (StringLockObject7.index1 < len) {
                // Each char is the table entry at offset j plus position, XORed with position
                // times cipherKey and with kk, and the cast keeps the low 16 bits; j + len must
                // not exceed the table length. The loop index lives in StringLockObject7, which
                // NamedVariable's decoder also uses, so the lock stops concurrent decodes from
                // overwriting each other's position.
                chars[StringLockObject7.index1] = (char) (int) (cipherTable[StringLockObject7.index1 + j]
                        ^ StringLockObject7.index1 * cipherKey ^ kk);
                StringLockObject7.index1++;
            }
            result = new String(chars);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
