/*
 * Exposes a ListConfig through the JsonSource base class. The constructor hands the connection to
 * init, and getNames, getValues, getSize and getCount then delegate to the object returned by
 * reader(). The two flag readers instead query json() directly, with keys rebuilt by decode from
 * charTable. decode is a chain of char transforms, and like the other members it updates the
 * static cursor and counter pair modulo 128 on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public final class ListConfigReader extends JsonSource {
    public ListConfigReader(ListConfig connection) {
        // init has to run before any getter, because every getter goes through reader() or json().
        init(connection);
    }

    public final List<String> getNames() {
        int step = cursor + 5;
        counter = step % 128;
        final List<String> names = reader().getNames();
        int next = counter + 21;
        cursor = next % 128;
        return names;
    }

    public final int getCount() {
        int step = cursor + 113;
        counter = step % 128;
        if (step % 2 == 0) {
            reader().readFlag();
            ((ListConfigReader) null).superHashCode();
            throw null;
        }
        // Returns the int from reader().readFlag(), not this class's boolean readFlag.
        return reader().readFlag();
    }

    public final List<String> getValues() {
        int step = cursor + 5;
        counter = step % 128;
        List<String> values;
        if (step % 2 != 0) {
            values = reader().getValues();
        } else {
            values = reader().getValues();
            int trap = 12 / 0;
        }
        int next = counter + 81;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((ListConfigReader) null).superHashCode();
            throw null;
        }
        return values;
    }

    public final int getSize() {
        int step = cursor + 17;
        counter = step % 128;
        final int n = reader().getSize();
        int next = counter + 75;
        cursor = next % 128;
        return n;
    }

    public final boolean readFlag() {
        int step = cursor + 85;
        counter = step % 128;
        // The parity of step picks both whether decode reverses its chars and which fallback
        // optBoolean uses: false on an even step, true on an odd one.
        boolean flag = step % 2 == 0
                ? json().optBoolean(decode("", new int[]{}, true).intern(), false)
                : json().optBoolean(decode("", new int[]{}, false).intern(), true);
        int next = cursor + 7;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return flag;
    }

    public final boolean readAltFlag() {
        int step = counter + 25;
        cursor = step % 128;
        // The parity works the other way round from readFlag: an odd step reverses the chars and
        // falls back to false.
        return step % 2 != 0
                ? json().optBoolean(decode("\0\0\0\0", new int[]{}, true).intern(), false)
                : json().optBoolean(decode("\0\0\0\0", new int[]{}, false).intern(), true);
    }

    // Decodes a slice of the char table: bit expansion, rotation, optional reversal and shift.
    private static String decode(final String input, final int[] parts, final boolean reverse) {
        try {
            final byte[] bytes = (input != null ? input.getBytes("") : null);
            String result;
            synchronized (DecodeState.lock) {
                // parts needs at least four entries: offset and length pick a slice of charTable,
                // and shift and rotation drive the later stages.
                int offset = parts[0];
                int length = parts[1];
                int shift = parts[2];
                int rotation = parts[3];

                char[] table = charTable;
                char[] char_array = new char[length];
                System.arraycopy(table, offset, char_array, 0, length);
                if (bytes != null) {
                    int bias = 0;
                    char[] out = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        // Each char is doubled, gains 1 when its input byte is 1, and has the
                        // previous output subtracted. For example, table chars 3 then 5 with bytes
                        // 1 then 0 give 7, then 10 - 7 = 3.
                        if (bytes[DecodeState.index] == 1) {
                            out[DecodeState.index] = (char) (((char_array[DecodeState.index] << 1) + 1) - bias);
                        } else {
                            out[DecodeState.index] = (char) ((char_array[DecodeState.index] << 1) - bias);
                        }
                        bias = out[DecodeState.index];
                        DecodeState.index++;
                    }
                    char_array = out;
                }
                if (rotation > 0) {
                    char[] t = new char[length];
                    System.arraycopy(char_array, 0, t, 0, length);
                    // Rotates left: with length 5 and rotation 2, "abcde" becomes "cdeab".
                    // rotation must not exceed length.
                    System.arraycopy(t, 0, char_array, length - rotation, rotation);
                    System.arraycopy(t, rotation, char_array, 0, length - rotation);
                }
                // Reversal comes after rotation; doing the two in the other order gives a
                // different result.
                if (reverse) {
                    char[] out = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        out[DecodeState.index] = char_array[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    char_array = out;
                }
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        // Subtracts parts[2], the same value as shift, from every char.
                        char_array[DecodeState.index] = (char) (char_array[DecodeState.index] - parts[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(char_array);
            }
            return result;
        } catch (final Throwable thrown) {
            // sneakyThrow always throws, so a checked exception such as the one getBytes can raise
            // leaves this method unchanged, without a throws clause; the throw here is never
            // reached.
            throw sneakyThrow(thrown);
        }
    }

    // Control-flow counters; the parity checks on them are part of the obfuscated flow.
    private static int cursor;
    private static int counter = 1;
    private static char[] charTable = {};

    /**
     * The cast to T has no effect at run time, so the original Throwable propagates as-is whatever
     * T is inferred to be.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
