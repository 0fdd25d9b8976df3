/*
 * Plugs a bridge into BridgeBase that exposes no handlers and resolves no classes. It reports
 * itself enabled and builds its version string at call time with decryptString. Every override
 * advances the static counters flowCounter and flowState modulo 128, so all instances share them
 * and their values depend on call order. decryptString works on shared cipher fields under
 * CipherKeys.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

public final class ConfigKeyString extends BridgeBase {
    /**
     * charKey, seedLong and seedInt are xor masks folded into every decoded char in the last step
     * of decryptString.
     */
    private static char charKey = '\ubddf';
    private static int flowCounter = 1;
    private static int seedInt;
    private static int flowState;
    private static long seedLong;

    public ConfigKeyString(String str) {
        super(str);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final String getVersion() {
        int next = flowCounter + 49;
        flowState = next % 128;
        String name = decryptString("\0\0\0\0", "", 499105877 - (ViewConfiguration.getEdgeSlop() >> 16), (char) ExpandableListView.getPackedPositionType(0L), "").intern();
        int after = flowState + 123;
        flowCounter = after % 128;
        if ((after % 2 == 0 ? 20 : 98) != 98) {
            ((ConfigKeyString) null).superHashCode();
            throw null;
        }
        return name;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class resolveClass(String str) {
        int next = flowState + 31;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 1 : 24) != 24) {
            throw null;
        }
        // No class name is resolved, so every name yields null when this line is reached.
        return null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> hashMap = new HashMap<>();
        int next = flowState + 87;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            throw null;
        }
        // The map comes back empty, so this bridge registers no handler.
        return hashMap;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final boolean isEnabled() {
        int next = flowState + 37;
        int counter = flowCounter = next % 128;
        flowState = (counter + 113) % 128;

        return true;
    }

    // Decodes the data chars with a key stream derived from the key and state strings.
    private static String decryptString(String state, String data, int offset, char mask, String key) {
        // A null key, data or state passes through as null and then fails with a
        // NullPointerException on clone or length.
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        // CipherKeys.index and CipherKeys.keyChar are shared static scratch fields, so the whole
        // decode holds CipherKeys.lock to stop concurrent decodes from overwriting them.
        synchronized (CipherKeys.lock) {
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            // Key and state are used as four-slot rings, so each needs at least four chars. Key
            // slot 0 is masked and state slot 2 is shifted before the loop starts.
            keyCopy[0] = (char) (keyCopy[0] ^ mask);
            stateCopy[2] = (char) (stateCopy[2] + ((char) offset));
            char[] result = new char[dataChars.length];
            for (CipherKeys.index = 0; CipherKeys.index < dataChars.length; CipherKeys.index++) {
                int mixSlot = (CipherKeys.index + 2) % 4;
                int slot = (CipherKeys.index + 3) % 4;
                // Each step is a multiply-with-carry. For key char 1 and state char 0, the new key
                // char is 32718 % 65535 = 32718 and the carry written to the state slot is 0.
                CipherKeys.keyChar = (char) (((keyCopy[CipherKeys.index % 4] * 32718) + stateCopy[mixSlot]) % 65535);
                stateCopy[slot] = (char) (((keyCopy[slot] * 32718) + stateCopy[mixSlot]) / 65535);
                keyCopy[slot] = CipherKeys.keyChar;
                // The xor with the long widens the data char, and the cast back to char keeps only
                // the low 16 bits.
                result[CipherKeys.index] = (char) (keyCopy[slot] ^ (((dataChars[CipherKeys.index] ^ seedLong) ^ seedInt) ^ charKey));
            }
            String decoded = new String(result);
            return decoded;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
