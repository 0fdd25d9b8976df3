package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class DivisionOperation extends ArithmeticExpression {
    // Counters driving the opaque branch conditions.
    private static int branchToggle;
    private static char gridSize = '\u0001';
    private static int branchCounter = 1;
    private static char[] cipherTable = {'/'};

    public DivisionOperation(Expression left, Expression right, SecureToken metadata) {
        super(left, right, metadata);
    }

    @Override
    public final Number divide(Number left, Number right) {
        int state = branchToggle;
        int step = state + 37;
        branchCounter = step % 128;
        if (!(left instanceof Double)) {
            state += 21;
            branchCounter = state % 128;
            if (state % 2 == 0) {
                ((DivisionOperation) null).superHashCode();
                throw null;
            }
            if (!(right instanceof Double)) {
                if (left instanceof Long || right instanceof Long) {
                    Long longResult = left.longValue() / right.longValue();
                    int next = branchCounter + 3;
                    branchToggle = next % 128;
                    return longResult;
                }
                Number integerResult = left.intValue() / right.intValue();
                return integerResult;
            }
        }
        return left.doubleValue() / right.doubleValue();
    }

    @Override
    public final String getSymbol() {
        int step = branchToggle + 25;
        branchCounter = step % 128;
        String symbol = decodePair((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1, "",
                (byte) (71 - (ViewConfiguration.getLongPressTimeout() >> 16))).intern();
        int next = branchToggle + 23;
        branchCounter = next % 128;
        return symbol;
    }

    // Decodes character pairs against a square grid, Playfair style.
    private static String decodePair(int length, String input, byte shift) {
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        synchronized (CipherCore.lock) {
            char[] table = cipherTable;
            char size = gridSize;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                CipherCore.index = 0;
                while (CipherCore.index < length) {
                    CipherCore.firstChar = chars[CipherCore.index];
                    CipherCore.secondChar = chars[CipherCore.index + 1];
                    if (CipherCore.firstChar == CipherCore.secondChar) {
                        out[CipherCore.index] = (char) (CipherCore.firstChar - shift);
                        out[CipherCore.index + 1] = (char) (CipherCore.secondChar - shift);
                    } else {
                        CipherCore.firstRow = CipherCore.firstChar / size;
                        CipherCore.firstColumn = CipherCore.firstChar % size;
                        CipherCore.secondRow = CipherCore.secondChar / size;
                        CipherCore.secondColumn = CipherCore.secondChar % size;
                        if (CipherCore.firstColumn == CipherCore.secondColumn) {
                            CipherCore.firstRow = (CipherCore.firstRow + size - 1) % size;
                            CipherCore.secondRow = (CipherCore.secondRow + size - 1) % size;
                            int firstIndex = CipherCore.firstRow * size + CipherCore.firstColumn;
                            int secondIndex = CipherCore.secondRow * size + CipherCore.secondColumn;
                            out[CipherCore.index] = table[firstIndex];
                            out[CipherCore.index + 1] = table[secondIndex];
                        } else if (CipherCore.firstRow == CipherCore.secondRow) {
                            CipherCore.firstColumn = (CipherCore.firstColumn + size - 1) % size;
                            CipherCore.secondColumn = (CipherCore.secondColumn + size - 1) % size;
                            int firstIndex = CipherCore.firstRow * size + CipherCore.firstColumn;
                            int secondIndex = CipherCore.secondRow * size + CipherCore.secondColumn;
                            out[CipherCore.index] = table[firstIndex];
                            out[CipherCore.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherCore.firstRow * size + CipherCore.secondColumn;
                            int secondIndex = CipherCore.secondRow * size + CipherCore.firstColumn;
                            out[CipherCore.index] = table[firstIndex];
                            out[CipherCore.index + 1] = table[secondIndex];
                        }
                    }
                    CipherCore.index += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
