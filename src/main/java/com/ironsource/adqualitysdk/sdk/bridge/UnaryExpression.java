/*
 * Wraps one inner expression as a one-operand node. Evaluating it resolves the inner expression
 * fully and returns that value unchanged. Its text form places the inner text between two decoded
 * strings. Equality and hashing follow the inner expression alone. Those strings come from a
 * pairwise substitution over a four-character matrix, which runs under the CipherCore lock because
 * its working values live in shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class UnaryExpression extends Expression {

    private static int stepIndex;

    /**
     * The matrix is read row by row as a 2 x 2 grid, so cell (row, col) is at index row *
     * matrixSize + col.
     */
    private static char[] matrix = {'(', ')', '*', '+'};

    /**
     * This is the grid's side length; decode splits each character code into a row (code / 2) and
     * a column (code % 2) with it.
     */
    private static char matrixSize = 2;

    private static int sequenceCounter = 1;
    private Expression inner;

    /**
     * inner is stored without a check; evaluate calls resolve on it directly, so evaluation needs
     * a non-null inner, while equals and hashCode accept null.
     */
    public UnaryExpression(Expression inner, SecureToken context) {
        super(context);
        this.inner = inner;
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        int i = stepIndex + 125;
        sequenceCounter = i % 128;
        int i2 = i % 2;
        // Calls resolve rather than evaluate, so a deferred expression inside is followed through
        // to its final value before being returned.
        Variant resolve = this.inner.resolve(scope, functionContext);
        int i3 = stepIndex + 11;
        sequenceCounter = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return resolve;
        }
        int i4 = 84 / 0;
        return resolve;
    }

    @Override
    public final String toString() {
        // For each decoded string, the first argument sets the output length and the last is the
        // offset subtracted from characters; intern shares the result.
        String intern = new StringBuilder().append(decode(-MotionEvent.axisFromString(""), "\u0096", (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 110)).intern()).append(this.inner).append(decode(49 - AndroidCharacter.getMirror('0'), "k", (byte) (ExpandableListView.getPackedPositionType(0L) + 66)).intern()).toString();
        int i = sequenceCounter + 119;
        stepIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return intern;
    }

    @Override
    public final boolean equals(Object obj) {
        int counter = sequenceCounter;
        int i2 = counter + 125;
        int i1 = i2 % 128;
        stepIndex = i1;
        int i3 = i2 % 2;
        if (this == obj) {
            counter += 79;
            stepIndex = counter % 128;
            if (counter % 2 != 0) {
                ((UnaryExpression) null).superHashCode();
                throw null;
            }
            return true;
        }
        if (obj != null) {
            i1 += 7;
            sequenceCounter = i1 % 128;
            if (i1 % 2 == 0) {
                obj.getClass();
                throw null;
            }
            // Requires an exact class match. If both inners are null the expressions are equal;
            // otherwise inner.equals decides.
            if (getClass() == obj.getClass()) {
                UnaryExpression unaryExpression = (UnaryExpression) obj;
                Expression expression = this.inner;
                if (expression != null) {
                    int i4 = stepIndex + 95;
                    sequenceCounter = i4 % 128;
                    int i5 = i4 % 2;
                    boolean equals = expression.equals(unaryExpression.inner);
                    if (i5 == 0) {
                        int i6 = 94 / 0;
                    }
                    return equals;
                }
                if (unaryExpression.inner != null) {
                    return false;
                }
                int i7 = sequenceCounter + 39;
                stepIndex = i7 % 128;
                if (i7 % 2 != 0) {
                    throw null;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Returns the inner's hash, or 0 for a null inner, which matches how equals treats null.
        Expression expression = this.inner;
        if (expression == null) {
            int i2 = sequenceCounter + 125;
            stepIndex = i2 % 128;
            if (i2 % 2 != 0) {
                ((UnaryExpression) null).superHashCode();
                throw null;
            }
            return 0;
        }
        int i = sequenceCounter + 65;
        stepIndex = i % 128;
        if (i % 2 != 0) {
            expression.hashCode();
            ((UnaryExpression) null).superHashCode();
            throw null;
        }
        return expression.hashCode();
    }

    // Decodes an obfuscated string by pairs of characters over a small matrix.
    private static String decode(int i, String str, byte b) {
        // i is the output length, str the encoded text and b an offset. For an odd i, the last
        // character is decoded alone as its code minus b, and the remaining even count is handled
        // in pairs.
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CipherCore.lock) {
            char[] cArr = matrix;
            char c = matrixSize;
            char[] cArr2 = new char[i];
            if (i % 2 != 0) {
                i--;
                cArr2[i] = (char) (charArray[i] - b);
            }
            // An input of length 1 is finished by the odd step above, so no pair loop runs.
            if (i > 1) {
                CipherCore.index = 0;
                while (CipherCore.index < i) {
                    CipherCore.first = charArray[CipherCore.index];
                    CipherCore.second = charArray[CipherCore.index + 1];
                    // An equal pair is only shifted down by b and does not touch the matrix.
                    if (CipherCore.first == CipherCore.second) {
                        cArr2[CipherCore.index] = (char) (CipherCore.first - b);
                        cArr2[CipherCore.index + 1] = (char) (CipherCore.second - b);
                    } else {
                        // Otherwise each character code becomes a cell, row = code / 2 and column
                        // = code % 2. For example, codes 5 and 7 give cells (2,1) and (3,1).
                        CipherCore.row1 = CipherCore.first / c;
                        CipherCore.col1 = CipherCore.first % c;
                        CipherCore.row2 = CipherCore.second / c;
                        CipherCore.col2 = CipherCore.second % c;
                        // For a shared column, both rows move back one with wraparound: (2,1) and
                        // (3,1) become (1,1) and (0,1), which are matrix[3] '+' and matrix[1] ')'.
                        if (CipherCore.col1 == CipherCore.col2) {
                            CipherCore.row1 = ((CipherCore.row1 + c) - 1) % c;
                            CipherCore.row2 = ((CipherCore.row2 + c) - 1) % c;
                            int i2 = (CipherCore.row1 * c) + CipherCore.col1;
                            int i3 = (CipherCore.row2 * c) + CipherCore.col2;
                            cArr2[CipherCore.index] = cArr[i2];
                            cArr2[CipherCore.index + 1] = cArr[i3];
                        } else if (CipherCore.row1 == CipherCore.row2) {
                            CipherCore.col1 = ((CipherCore.col1 + c) - 1) % c;
                            CipherCore.col2 = ((CipherCore.col2 + c) - 1) % c;
                            int i4 = (CipherCore.row1 * c) + CipherCore.col1;
                            int i5 = (CipherCore.row2 * c) + CipherCore.col2;
                            cArr2[CipherCore.index] = cArr[i4];
                            cArr2[CipherCore.index + 1] = cArr[i5];
                        } else {
                            int i6 = (CipherCore.row1 * c) + CipherCore.col2;
                            int i7 = (CipherCore.row2 * c) + CipherCore.col1;
                            cArr2[CipherCore.index] = cArr[i6];
                            cArr2[CipherCore.index + 1] = cArr[i7];
                        }
                    }
                    // Steps by two; i is even here, so reading index + 1 stays within the input.
                    CipherCore.index = CipherCore.index + 2;
                }
            }
            return new String(cArr2);
        }
    }

    /**
     * Returns the hash from the superclass chain, bypassing this class's inner-based override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
