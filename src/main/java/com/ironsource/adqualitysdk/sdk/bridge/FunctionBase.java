/*
 * Supplies the argument helpers that the bridge function classes inherit. getArg checks a
 * positional argument's runtime type and casts it, hasArg asks the same question without throwing,
 * and getListArg combines both with a bounds check to yield a list or an empty default.
 * decodeWithTable and sneakyThrow back the exception message that getArg builds.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FunctionBase {

    // Returns the argument at pos, throwing if it is non-null and not of the requested type.
    public static <T> T getArg(List<Object> list, int pos, Class<T> cls) {
        // i acts as a flag that becomes 1 only when a non-null value fails the isAssignableFrom
        // test, so null passes and is returned as a null T. Example: asking for Number.class with
        // an Integer passes, while asking for String.class with an Integer throws.
        int i = 0;
        // list.get throws IndexOutOfBoundsException when pos is past the end, so callers such as
        // getListArg check the size first.
        Object obj = list.get(pos);
        if (obj != null && !cls.isAssignableFrom(obj.getClass())) {
            i = 1;
        }
        if (i != 0) {
            throw new ClassCastException(decodeWithTable("", new int[]{}, false).intern() + obj.getClass().getName() + decodeWithTable("", new int[]{}, true).intern() + cls.getName());
        }
        // The unchecked cast relies on the isAssignableFrom test above for its type match.
        return (T) obj;
    }

    // True when the argument at pos is null or of the requested type.
    protected static <T> boolean hasArg(List<Object> list, int pos, Class<T> cls) {
        Object obj = list.get(pos);
        return obj == null || cls.isAssignableFrom(obj.getClass());
    }

    protected static List<Object> getListArg(List<Object> list, int pos) {
        List<Object> args = new ArrayList();
        // Falls back to a fresh empty ArrayList when pos is past the end or the slot holds a
        // non-list. A null slot passes both hasArg and getArg, so null is returned in that case.
        if (list.size() > pos && hasArg(list, pos, List.class)) {
            args = getArg(list, pos, List.class);
        }
        return args;
    }

    // Decodes an obfuscated string constant from the decode table.
    private static String decodeWithTable(String packString, int[] clockMap, boolean whoLived) {
        byte[] initVector;
        try {
            initVector = packString != null ? packString.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // The loop index lives in the shared static DecodeState.index rather than a local, so the
        // lock keeps concurrent calls from overwriting each other's position.
        synchronized (DecodeState.lock) {
            // clockMap holds four ints: start offset into decodeTable, length, a per-char
            // subtraction amount and a left-rotation count.
            int startPos = clockMap[0];
            int endPos = startPos + clockMap[1];
            int clockSkip = clockMap[2];
            int cycles = clockMap[3];
            char[] codeString = decodeTable;
            char[] grid = new char[endPos - startPos];
            char[] tmpStringChars;
            System.arraycopy(codeString, startPos, grid, 0, endPos - startPos);
            if (initVector != null) {
                tmpStringChars = new char[endPos - startPos];
                char trick = 0;
                for (DecodeState.index = 0; DecodeState.index < endPos - startPos; DecodeState.index++) {
                    // Each output char is twice the table char, plus the key bit, minus the
                    // previous output char, so every step depends on the one before. For example,
                    // table char 5 with bit 1 after a previous output of 3 gives 10+1-3=8.
                    if (initVector[DecodeState.index] == 1) {
                        tmpStringChars[DecodeState.index] = (char) ((grid[DecodeState.index] << 1) + 1 - trick);
                    } else {
                        tmpStringChars[DecodeState.index] = (char) ((grid[DecodeState.index] << 1) - trick);
                    }
                    trick = tmpStringChars[DecodeState.index];
                }
                grid = tmpStringChars;
            }
            if (cycles > 0) {
                tmpStringChars = new char[endPos - startPos];
                System.arraycopy(grid, 0, tmpStringChars, 0, endPos - startPos);
                // Rotates left by cycles: with length 5 and cycles 2, abcde becomes cdeab.
                System.arraycopy(tmpStringChars, 0, grid, (endPos - startPos) - cycles, cycles);
                System.arraycopy(tmpStringChars, cycles, grid, 0, (endPos - startPos) - cycles);
            }
            // whoLived reverses the chars after the rotation.
            if (whoLived) {
                tmpStringChars = new char[endPos - startPos];
                for (DecodeState.index = 0; DecodeState.index < endPos - startPos; DecodeState.index++) {
                    tmpStringChars[DecodeState.index] = grid[((endPos - startPos) - DecodeState.index) - 1];
                }
                grid = tmpStringChars;
            }
            if (clockSkip > 0) {
                for (DecodeState.index = 0; DecodeState.index < endPos - startPos; DecodeState.index++) {
                    // Subtracts clockMap[2], the same value held in clockSkip, from every char.
                    grid[DecodeState.index] = (char) (grid[DecodeState.index] - clockMap[2]);
                }
            }
            return new String(grid);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the checked exception propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }

    private static char[] decodeTable = "".toCharArray();
}
