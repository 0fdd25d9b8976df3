/*
 * Supplies the ad-quality layer with the Inneractive SDK's name, its key, the InneractiveAdManager
 * class and a bridge built from the key. Name and key come from decode, which rebuilds a string
 * from a slice of the static encoded chars. The slice's offset, length, shift and rotation come
 * from a parameter array, and the work runs under a shared lock. Each method also moves the static
 * counters branchState and branchSeed forward modulo 128, and the parity of the sum picks which
 * path runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class InneractiveProvider extends ProviderBase {
    /**
     * Shared by all instances and updated without a lock. Every write reduces the value modulo
     * 128, so after the first write it stays in 0..127.
     */
    private static int branchState;
    private static int branchSeed = 1;
    /**
     * The source chars that decode slices. Every decoded string is read from this one array.
     */
    private static char[] encoded = {};

    @Override
    public final String getSdkName() {
        int next = branchState + 39;
        branchSeed = next % 128;
        int parity = next % 2;
        // intern returns the canonical String instance, so equal names share one object.
        String name = decode("",
                new int[]{}, false).intern();
        int after = branchState + 117;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 1 : 0) == 1) {
            ((InneractiveProvider) null).superHashCode();
            throw null;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int current = branchState;
        int next = current + 93;
        branchSeed = next % 128;
        int parity = next % 2;
        int after = current + 117;
        branchSeed = after % 128;
        if ((after % 2 == 0 ? 69 : 9) == 69) {
            ((InneractiveProvider) null).superHashCode();
            throw null;
        }
        return InneractiveAdManager.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // The adapter gets its key from getSdkKey, so the branch that getSdkKey picks also decides
        // the adapter's key.
        InneractiveAdapter adapter = new InneractiveAdapter(getSdkKey());
        int next = branchSeed + 83;
        branchState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            return adapter;
        }
        int trap = 62 / 0;
        return adapter;
    }

    @Override
    public final String getSdkKey() {
        int next = branchState + 71;
        branchSeed = next % 128;
        // The parity of next picks the reverse flag: an even sum decodes with reversal and an odd
        // sum decodes without it.
        return ((next % 2 == 0 ? 0 : 1) != 1
                ? decode("", new int[]{}, true)
                : decode("", new int[]{}, false)).intern();
    }

    // params: offset, length, shift and rotation applied to the encoded chars.
    private static String decode(String mask, int[] params, boolean reverse) {
        try {
            // Each mask byte marks whether the char at that position gets an extra +1 in the
            // expansion step.
            byte[] bits = mask != null ? mask.getBytes("") : null;
            String result;
            // The lock guards ShiftCipherState.index, a static loop index that other decoders also
            // use. Without it, two concurrent decodes would corrupt each other's loops.
            synchronized (ShiftCipherState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = encoded;
                char[] chars = new char[length];
                // Copies the chars from positions offset to offset+length-1 of encoded.
                System.arraycopy(source, offset, chars, 0, length);
                if (bits != null) {
                    char[] expanded = new char[length];
                    ShiftCipherState.index = 0;
                    char previous = '\0';
                    while (ShiftCipherState.index < length) {
                        if (bits[ShiftCipherState.index] == 1) {
                            // Each output is twice the input, plus the mask bit, minus the
                            // previous output. For example, chars {5,7} with bits {1,0} give
                            // 10+1-0 = 11, then 14-11 = 3.
                            expanded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) + 1 - previous);
                        } else {
                            expanded[ShiftCipherState.index] = (char) ((chars[ShiftCipherState.index] << 1) - previous);
                        }
                        previous = expanded[ShiftCipherState.index];
                        ShiftCipherState.index++;
                    }
                    chars = expanded;
                }
                // Rotates left by rotation places. For example, "abcde" rotated by 2: "ab" moves
                // to positions 3 and 4 and "cde" to positions 0 to 2, which gives "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipherState.index = 0;
                    while (ShiftCipherState.index < length) {
                        reversed[ShiftCipherState.index] = chars[length - ShiftCipherState.index - 1];
                        ShiftCipherState.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ShiftCipherState.index = 0;
                    while (ShiftCipherState.index < length) {
                        // Subtracts the shift from every char. For example, with a shift of 1, 'b'
                        // becomes 'a'.
                        chars[ShiftCipherState.index] = (char) (chars[ShiftCipherState.index] - params[2]);
                        ShiftCipherState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Every failure, including checked ones, leaves this method unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged even
        // though no checked exception is declared.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
