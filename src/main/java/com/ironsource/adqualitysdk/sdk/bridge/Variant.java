/*
 * Wraps one value of any type together with three flags, enabled, forced and resolved, and
 * converts the value on demand. toBoolean treats null, Boolean false, numeric zero and empty
 * strings as false, and anything else as true. toNumber returns Integer, Long or Double values
 * unchanged and gives null for every other type. toString wraps string values in decoded text.
 * setEnabled, force and resolve return the same instance so that calls can be chained. The static
 * counters, kept modulo 128, are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class Variant {
    /**
     * All three flags start false, and each can change only through its own setter-style method:
     * setEnabled, force or resolve.
     */
    private boolean enabled;
    private boolean forced;
    private boolean resolved;
    private Object value;
    private static int stateIndexC;
    private static int stateIndexD = 1;
    /**
     * Round keys for this class's decryptString: cipherKeyG and cipherKeyF mix with the left char,
     * and cipherKeyH and cipherKeyE mix with the new right char.
     */
    private static char cipherKeyG = '\u37d4';
    private static char cipherKeyH = '\u39d8';
    private static char cipherKeyE = '\u49d1';
    private static char cipherKeyF = '\u9438';

    public Variant(Object obj) {
        this.value = obj;
    }

    public final Object getValue() {
        int next = stateIndexD + 17;
        int state = stateIndexC = next % 128;
        Object result = this.value;
        stateIndexD = (state + 63) % 128;
        return result;
    }

    /**
     * Same result as getValue.
     */
    public final Object get() {
        return getValue();
    }

    /**
     * Same result as toBoolean.
     */
    public final boolean asBoolean() {
        return toBoolean();
    }

    public final boolean toBoolean() {
        Object obj = this.value;
        if (obj == null) {
            stateIndexD = (stateIndexC + 107) % 128;
            return false;
        }
        if (obj instanceof Boolean) {
            stateIndexC = (stateIndexD + 5) % 128;
            return ((Boolean) obj).booleanValue();
        }
        if (obj instanceof Integer) {
            // A zero of any of the three boxed number types counts as false. A Double NaN is not
            // equal to 0.0, so it counts as true.
            return ((Integer) obj).intValue() != 0;
        }
        if (obj instanceof Long) {
            return ((Long) obj).longValue() != 0L;
        }
        if (obj instanceof Double) {
            return ((Double) obj).doubleValue() != 0.0;
        }
        if (obj instanceof String) {
            int next = stateIndexC + 109;
            stateIndexD = next % 128;
            String str = (String) obj;
            if (next % 2 == 0) {
                TextUtils.isEmpty(str);
                super.hashCode();
                throw null;
            }
            // Only an empty string counts as false, so text such as "false" or "0" counts as true.
            if (!TextUtils.isEmpty(str)) {
                int after = stateIndexD + 73;
                stateIndexC = after % 128;
                if (after % 2 != 0) {
                    super.hashCode();
                    throw null;
                }
                return true;
            }
            return false;
        }
        // Any other non-null type, such as a Float or a JSONObject, counts as true.
        return true;
    }

    public final Number toNumber() {
        Object obj = this.value;
        if (obj instanceof Integer) {
            int next = stateIndexC + 33;
            stateIndexD = next % 128;
            Integer integer = (Integer) obj;
            if (next % 2 == 0) {
                super.hashCode();
                throw null;
            }
            return integer;
        }
        if (obj instanceof Long) {
            int state = stateIndexC;
            stateIndexD = (state + 93) % 128;
            Long number = (Long) obj;
            stateIndexD = (state + 73) % 128;
            return number;
        }
        if (obj instanceof Double) {
            stateIndexC = (stateIndexD + 59) % 128;
            return (Double) obj;
        }
        // Other types, including Float, Short and numeric strings, give null rather than a
        // converted number.
        stateIndexC = (stateIndexD + 73) % 128;
        return null;
    }

    public final boolean getEnabled() {
        int state = stateIndexC;
        stateIndexD = (state + 31) % 128;
        boolean result = this.enabled;
        stateIndexD = (state + 73) % 128;
        return result;
    }

    /**
     * Stores the flag and returns this, so that calls can be chained.
     */
    public final Variant setEnabled(boolean enabled) {
        int next = stateIndexC + 7;
        stateIndexD = next % 128;
        if (next % 2 == 0) {
            this.enabled = enabled;
            throw null;
        }
        this.enabled = enabled;
        return this;
    }

    public final boolean getForced() {
        int next = stateIndexC + 99;
        int state = stateIndexD = next % 128;
        boolean result = this.forced;
        stateIndexC = (state + 37) % 128;
        return result;
    }

    /**
     * Sets forced from the parity of stateIndexD + 51: true when that sum is even, false when it
     * is odd. It then returns this.
     */
    public final Variant force() {
        int state = stateIndexD;
        int next = state + 51;
        stateIndexC = next % 128;
        if (next % 2 != 0) {
            this.forced = false;
        } else {
            this.forced = true;
        }
        state += 9;
        stateIndexC = state % 128;
        return this;
    }

    public final boolean getResolved() {
        int next = stateIndexD + 103;
        stateIndexC = next % 128;
        if (next % 2 != 0) {
            super.hashCode();
            throw null;
        }
        return this.resolved;
    }

    /**
     * Marks the value as resolved. No method clears the flag afterwards.
     */
    public final Variant resolve() {
        int state = stateIndexC;
        stateIndexD = (state + 85) % 128;
        this.resolved = true;
        state += 15;
        stateIndexD = state % 128;
        if (state % 2 != 0) {
            return this;
        }
        int crash = 53 / 0;
        return this;
    }

    @Override // java.lang.Object
    public final String toString() {
        int next = stateIndexD + 101;
        stateIndexC = next % 128;
        boolean isString;
        if (next % 2 == 0) {
            isString = this.value instanceof String;
        } else {
            isString = this.value instanceof String;
            int crash = 15 / 0;
        }
        // StringBuilder.append writes the text "null" for a null value, so a null value never
        // throws here.
        if (!isString) {
            return new StringBuilder().append(this.value).toString();
        }
        // A string value is placed between two decoded pieces of text, whose lengths come from
        // ViewConfiguration.getTouchSlop() and ImageFormat.getBitsPerPixel(0).
        String str = decryptString("", (ViewConfiguration.getTouchSlop() >> 8) + 1).intern() + this.value + decryptString("", -ImageFormat.getBitsPerPixel(0)).intern();
        stateIndexC = (stateIndexD + 69) % 128;
        return str;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher and keeps the first "length" chars.
    private static String decryptString(String str, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharDecodeState2.lock) {
            char[] decoded = new char[chars.length];
            CharDecodeState2.index = 0;
            char[] block = new char[2];
            while (CharDecodeState2.index < chars.length) {
                block[0] = chars[CharDecodeState2.index];
                block[1] = chars[CharDecodeState2.index + 1];
                // Uses the same 16-round pair decoding as the other decryptString methods here:
                // sum starts at 58224 and drops by 40503 per round, but with this class's four
                // keys.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (((left + sum) ^ ((left << 4) + cipherKeyG)) ^ ((left >>> 5) + cipherKeyF)));
                    block[1] = newRight;
                    int mixed = (newRight + sum) ^ ((newRight << 4) + cipherKeyH);
                    block[0] = (char) (left - (((newRight >>> 5) + cipherKeyE) ^ mixed));
                    sum -= 40503;
                }
                decoded[CharDecodeState2.index] = block[0];
                decoded[CharDecodeState2.index + 1] = block[1];
                CharDecodeState2.index += 2;
            }
            // length must not exceed the decoded array, or the String constructor throws
            // StringIndexOutOfBoundsException.
            result = new String(decoded, 0, length);
        }
        return result;
    }
}
