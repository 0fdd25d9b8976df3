/*
 * Holds the two operand expressions of a two-operand node in the expression tree and gives that
 * node value semantics. Equality and hashing follow both operands. The text form puts a decoded
 * separator and a decoded closing string around the operands' own text. Subclasses supply evaluate
 * and read the operands through getLeft and getRight. The static counters move on most calls, and
 * their parity picks which return path a method takes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

/**
 * The class declares no evaluate, so every concrete two-operand node must extend it and supply
 * one.
 */
public abstract class BinaryExpression extends Expression {

    private static char charKey = '\u7923';

    private static long longKey;

    private static int intKey;

    private static int stepIndex;

    /**
     * Every update takes a positive sum modulo 128, so sequenceCounter and stepIndex stay within
     * 0..127 after their start values of 1 and 0.
     */
    private static int sequenceCounter = 1;
    private Expression left;
    private Expression right;

    /**
     * Operands are stored as given, null included; equals and hashCode each treat a null operand
     * as a value of its own.
     */
    BinaryExpression(Expression left, Expression right, SecureToken context) {
        super(context);
        this.left = left;
        this.right = right;
    }

    /**
     * With stepIndex at its start value 0, i is 105, which is odd, so the left operand is returned
     * and sequenceCounter becomes 105.
     */
    final Expression getLeft() {
        int i = stepIndex + 105;
        sequenceCounter = i % 128;
        if (!(i % 2 == 0)) {
            return this.left;
        }
        throw null;
    }

    /**
     * Always returns the right operand and only moves the counters: from stepIndex 0,
     * sequenceCounter becomes 125 and stepIndex becomes (125 + 79) % 128 = 76.
     */
    final Expression getRight() {
        int i = stepIndex + 125;
        sequenceCounter = i % 128;
        int i2 = i % 2;
        Expression expression = this.right;
        int i3 = sequenceCounter + 79;
        stepIndex = i3 % 128;
        int i4 = i3 % 2;
        return expression;
    }

    @Override
    public String toString() {
        // Joins the left text, a decoded separator, the right text and a decoded closing string.
        // Each decode call here yields one character, because its output is as long as its second
        // argument. intern shares the constant text.
        String intern = new StringBuilder().append(getLeft().toString()).append(decode("\0\0\0\0", "\u9e20", (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 742907332, (char) (Color.alpha(0) + 59043), "\u3cc5\ub822\ua3d3\u86e6").intern()).append(getRight().toString()).append(decode("\0\0\0\0", "\u958e", 1486002583 - TextUtils.indexOf("", '0', 0, 0), (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 25441), "\u98db\u9299\u6158\u9463").intern()).toString();
        int i = sequenceCounter + 109;
        stepIndex = i % 128;
        if (!(i % 2 != 0)) {
            return intern;
        }
        int i2 = 40 / 0;
        return intern;
    }

    @Override
    public boolean equals(Object obj) {
        int i = sequenceCounter + 121;
        stepIndex = i % 128;
        int i1 = i % 2;
        if ((this == obj ? 48 : 1) == 48) {
            return true;
        }
        // Classes must match exactly, so two different subclasses over equal operands are never
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BinaryExpression binaryExpression = (BinaryExpression) obj;
        // Each operand is compared null-safely: null matches only null, and otherwise the
        // operand's own equals decides.
        Expression expression = this.left;
        if (expression == null) {
            if (binaryExpression.left != null) {
                return false;
            }
        } else if (!expression.equals(binaryExpression.left)) {
            int i2 = stepIndex + 101;
            sequenceCounter = i2 % 128;
            int i3 = i2 % 2;
            return false;
        }
        Expression expression2 = this.right;
        if (expression2 == null) {
            return binaryExpression.right == null;
        }
        return expression2.equals(binaryExpression.right);
    }

    @Override
    public int hashCode() {
        int i = stepIndex + 111;
        int i1 = i % 128;
        sequenceCounter = i1;
        int i2 = i % 2;
        Expression expression = this.left;
        int i4 = 0;
        int hashCode;
        if (expression == null) {
            hashCode = 0;
        } else {
            i1 += 85;
            stepIndex = i1 % 128;
            int i3 = i1 % 2;
            hashCode = expression.hashCode();
        }
        // Uses the usual 31-multiplier combination, with a null operand counting as 0. For
        // example, a left hash of 2 and a right hash of 5 give 2 * 31 + 5 = 67.
        int i5 = hashCode * 31;
        Expression expression2 = this.right;
        if ((expression2 != null ? 2 : 'B') == 2) {
            int i6 = sequenceCounter + 47;
            stepIndex = i6 % 128;
            if ((i6 % 2 != 0 ? '4' : 'k') != 'k') {
                expression2.hashCode();
                ((BinaryExpression) null).superHashCode();
                throw null;
            }
            i4 = expression2.hashCode();
        }
        return i5 + i4;
    }

    // Decodes an obfuscated string with a rolling key stream.
    private static String decode(String str, String str2, int i, char c, String str3) {
        // The output has one character per character of str2. str3 supplies a four-character key
        // and str a four-character companion. c is XORed into the first key character, and i is
        // added to the third companion character before the loop starts.
        char[] charArray = (char[]) (str3 != null ? str3.toCharArray() : str3);
        char[] charArray2 = (char[]) (str2 != null ? str2.toCharArray() : str2);
        char[] charArray3 = (char[]) (str != null ? str.toCharArray() : str);
        String result;
        // The loop works through static fields of CipherKeys, so the lock stops concurrent calls
        // from mixing their index and mixed values. The clones leave the caller's arrays
        // untouched.
        synchronized (CipherKeys.lock) {
            char[] cArr = (char[]) charArray.clone();
            char[] cArr2 = (char[]) charArray3.clone();
            cArr[0] = (char) (c ^ cArr[0]);
            cArr2[2] = (char) (cArr2[2] + ((char) i));
            int length = charArray2.length;
            char[] cArr3 = new char[length];
            CipherKeys.index = 0;
            while (CipherKeys.index < length) {
                int i2 = (CipherKeys.index + 2) % 4;
                int i3 = (CipherKeys.index + 3) % 4;
                // Each step derives a new key character from key slot index % 4 and companion slot
                // (index + 2) % 4. It rewrites slot (index + 3) % 4 of both arrays, then XORs the
                // new key character with the input character and the three static keys.
                CipherKeys.mixed = (char) ((cArr[CipherKeys.index % 4] * 32718 + cArr2[i2]) % 65535);
                cArr2[i3] = (char) ((cArr[i3] * 32718 + cArr2[i2]) / 65535);
                cArr[i3] = CipherKeys.mixed;
                cArr3[CipherKeys.index] = (char) (int) (cArr[i3] ^ charArray2[CipherKeys.index] ^ longKey ^ intKey ^ charKey);
                CipherKeys.index++;
            }
            result = new String(cArr3);
        }
        return result;
    }

    /**
     * Returns the hash from the superclass chain, skipping this class's operand-based override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
