/*
 * Reports the IronSource SDK to ProviderBase through four overrides: a display name, the
 * IronSource class, a key and a bridge. The name and key strings are decoded from the static
 * charTable by decodeBytes, each call taking a slice and reshaping it. createBridge calls
 * getSdkKey and hands the decoded key to a new MediationAdapter. Every public method also advances
 * the shared static counters stepCounter and stepState, adding a fixed constant to one and storing
 * the result modulo 128 in the other.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.mediationsdk.IronSource;

public final class MediationSdkProvider extends ProviderBase {
    /**
     * With the starting value 1, a first getSdkName call stores (1 + 11) % 128 = 12 into
     * stepState; for non-negative sums the counters stay in 0..127.
     */
    private static int stepCounter = 1;
    private static int stepState;
    private static char[] charTable = {};

    @Override
    public final String getSdkName() {
        int next = stepCounter + 11;
        stepState = next % 128;
        int parity = next % 2;
        // A null str leaves decodeBytes without flag bytes, so the name comes from slicing,
        // rotating, reversing and shifting the table alone.
        String name = decodeBytes(null, new int[]{}, true).intern();
        int after = stepState + 43;
        stepCounter = after % 128;
        if ((after % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = stepCounter + 57;
        int nextState = next % 128;
        stepState = nextState;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        nextState += 45;
        stepCounter = nextState % 128;
        if ((nextState % 2 == 0 ? 91 : 87) != 87) {
            ((MediationSdkProvider) null).superHashCode();
            throw null;
        }
        return IronSource.class;
    }

    @Override
    public final BridgeBase createBridge() {
        // getSdkKey runs before the counters here are touched, so the key call's own counter
        // updates come first and this method then overwrites stepCounter from stepState.
        MediationAdapter mediationAdapter = new MediationAdapter(getSdkKey());
        int next = stepState + 125;
        stepCounter = next % 128;
        int parity = next % 2;
        return mediationAdapter;
    }

    @Override
    public final String getSdkKey() {
        int next = stepCounter + 27;
        stepState = next % 128;
        int parity = next % 2;
        // Unlike getSdkName, a non-null str is passed, so decodeBytes also applies its
        // per-character flag pass.
        String internedString = decodeBytes("", new int[]{}, true).intern();
        int after = stepState + 37;
        stepCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            ((MediationSdkProvider) null).superHashCode();
            throw null;
        }
        return internedString;
    }

    // Decodes a slice of the character table using bit flags, rotation, reversal and a shift.
    private static String decodeBytes(String str, int[] arrayKey, boolean reverse) {
        try {
            // Encoding as ISO-8859-1 maps each char to exactly one byte, so byte i is the flag for
            // output char i.
            byte[] bytes = (byte[]) (str != null ? str.getBytes("ISO-8859-1") : str);
            String result;
            // DecodeState.index is a shared static loop counter, so every decode runs under
            // DecodeState.lock; concurrent calls would otherwise step on each other's index.
            synchronized (DecodeState.lock) {
                // arrayKey is read as [start, length, shift, rotation], and the working chars are
                // charTable[start .. start + length).
                int start = arrayKey[0];
                int length = arrayKey[1];
                int shift = arrayKey[2];
                int rotation = arrayKey[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        // Each output char is twice the table char, plus one when its flag byte is
                        // 1, minus the previous output char. For example, table chars 97 then 100
                        // with flags 1 then 0 give 195, then 200 - 195 = 5.
                        if (bytes[DecodeState.index] == 1) {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab":
                // the tail from index 2 moves to the front and the first two chars move to the
                // end.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
                // Reversal runs after rotation, so swapping these two steps would change the
                // result whenever rotation is non-zero.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // Each char is lowered by arrayKey[2], the same value read into shift, and only
                // when that value is positive.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - arrayKey[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes as is. The RuntimeException
        // return type exists only so that callers can write throw rethrow(...) and the compiler
        // sees that the path ends.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
