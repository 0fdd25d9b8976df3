/*
 * Provides one shared expression that always evaluates to a new empty Variant. The static
 * initializer first sets keyMask through initKey and then builds the instance, and getInstance
 * hands that instance out under the class lock. evaluate ignores its arguments, and toString
 * returns fixed text from an XOR decode over a constant.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class SingletonHandler extends Expression {
    private static long keyMask;
    private static int branchSeed = 1;
    private static SingletonHandler instance;
    private static int branchState;

    static {
        // initKey runs before the instance is built, so keyMask already holds its value by the
        // time decode can be reached.
        initKey();
        instance = new SingletonHandler();
        int next = branchSeed + 111;
        branchState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
    }

    public SingletonHandler() {
        super(SecureToken.create("", -1));
    }

    /**
     * Being static synchronized, it locks on the SingletonHandler class object.
     */
    public static synchronized SingletonHandler getInstance() {
        int next = branchSeed + 71;
        branchState = next % 128;
        if ((next % 2 != 0 ? 42 : 8) != 42) {
            return instance;
        }
        try {
            ((SingletonHandler) null).superHashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Variant evaluate(Scope scope, FunctionContext functionContext) {
        // A new Variant is created on each call, so callers never share a result object; the scope
        // and context are unused.
        Variant variant = new Variant(null);
        int next = branchSeed + 49;
        branchState = next % 128;
        if ((next % 2 != 0 ? 30 : 67) != 67) {
            int unused = 4 / 0;
        }
        return variant;
    }

    @Override
    public final String toString() {
        int next = branchSeed + 47;
        branchState = next % 128;
        int parity = next % 2;
        String text = decode("\u296e\u0a52\u6f22\u4019", TextUtils.indexOf("", "", 0, 0) + 8999).intern();
        int after = branchState + 59;
        branchSeed = after % 128;
        int afterParity = after % 2;
        return text;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String data, int key) {
        // Each output character is the input character XORed with index times key and with
        // keyMask, cut to 16 bits. At index 0 the index term is 0, so the first character is XORed
        // with keyMask alone.
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        synchronized (XorState.lock) {
            // The key is stored in shared XorState fields, which is why the loop runs under
            // XorState.lock.
            XorState.key = key;
            char[] out = new char[chars.length];
            XorState.index = 0;
            while (XorState.index < chars.length) {
                out[XorState.index] = (char) (int) (chars[XorState.index] ^ XorState.index * XorState.key ^ keyMask);
                XorState.index++;
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * Called from the static initializer. Calling it again resets keyMask to the same value.
     */
    static void initKey() {
        keyMask = -2965884014809306880L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
