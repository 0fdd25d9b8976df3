/*
 * Plugs a bridge into BridgeBase that registers no handlers and resolves no classes, while
 * reporting itself enabled and persistent. getVersion picks one of two decryptString calls by the
 * parity of the updated counter. decryptString is the same four-slot multiply-with-carry cipher
 * that ConfigKeyString uses, keyed here by longKey, intKeyA and charKey. Every override advances
 * the static counters flowCounter and flowState modulo 128, shared across instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class TimeKeyString extends BridgeBase {
    private static int flowCounter = 1;
    private static char charKey;
    private static long longKey = -8868677766701530701L;
    private static int intKeyA;
    private static int flowState;

    public TimeKeyString(String str) {
        super(str);
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final String getVersion() {
        int next = flowState + 23;
        flowCounter = next % 128;
        // The two branches differ only in the lastIndexOf arguments and the MeasureSpec mode used
        // as the mask, so parity selects the offset and mask.
        boolean even = next % 2 == 0;
        String name;
        if (even) {
            name = decryptString("", "", TextUtils.lastIndexOf("", 'A', 1, 1) - 506392114, (char) View.MeasureSpec.makeMeasureSpec(0, 1), "").intern();
        } else {
            name = decryptString("", "", TextUtils.lastIndexOf("", '0', 0, 0) - 506392114, (char) View.MeasureSpec.makeMeasureSpec(0, 0), "").intern();
        }
        return name;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Class resolveClass(String str) {
        int next = flowState + 43;
        int counter = flowCounter = next % 128;
        int after = counter + 15;
        flowState = after % 128;
        if ((after % 2 != 0 ? 98 : 74) == 98) {
            throw null;
        }
        // No name resolves, so the result is null whenever this line is reached.
        return null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    final Map<String, BridgeBase.BridgeHandler> createHandlers() {
        Map<String, BridgeBase.BridgeHandler> hashMap = new HashMap<>();
        flowState = (flowCounter + 3) % 128;
        // Returned empty, so no handler is registered.
        return hashMap;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final boolean isEnabled() {
        flowState = (flowCounter + 47) % 128;
        flowCounter = (flowState + 25) % 128;

        // Reports enabled regardless of the counter values.
        return true;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeBase
    public final boolean shouldPersist() {
        int counter = flowCounter;
        flowState = (counter + 1) % 128;
        int later = counter + 99;
        flowState = later % 128;
        if ((later % 2 != 0 ? 1 : 0) != 0) {
            int fault = 87 / 0;
        }
        // Reports persistence as true whenever it returns normally.
        return true;
    }

    // Decodes the data chars with a key stream derived from the key and state strings.
    private static String decryptString(String state, String data, int offset, char mask, String key) {
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        // CipherKeys.index and CipherKeys.keyChar are shared statics, so the decode runs under
        // CipherKeys.lock.
        synchronized (CipherKeys.lock) {
            // Key and state are worked on as copies, and each needs at least four chars because
            // slots are taken modulo 4.
            char[] keyCopy = (char[]) keyChars.clone();
            char[] stateCopy = (char[]) stateChars.clone();
            keyCopy[0] = (char) (keyCopy[0] ^ mask);
            // The offset is cut to a char before it is added, so only its low 16 bits affect state
            // slot 2.
            stateCopy[2] = (char) (stateCopy[2] + ((char) offset));
            char[] result = new char[dataChars.length];
            for (CipherKeys.index = 0; CipherKeys.index < dataChars.length; CipherKeys.index++) {
                int mixSlot = (CipherKeys.index + 2) % 4;
                int slot = (CipherKeys.index + 3) % 4;
                CipherKeys.keyChar = (char) (((keyCopy[CipherKeys.index % 4] * 32718) + stateCopy[mixSlot]) % 65535);
                stateCopy[slot] = (char) (((keyCopy[slot] * 32718) + stateCopy[mixSlot]) / 65535);
                keyCopy[slot] = CipherKeys.keyChar;
                // The data char is widened to long for the xor with longKey, then xored with
                // intKeyA and charKey. The final cast keeps the low 16 bits.
                result[CipherKeys.index] = (char) (keyCopy[slot] ^ (((dataChars[CipherKeys.index] ^ longKey) ^ intKeyA) ^ charKey));
            }
            String decoded = new String(result);
            return decoded;
        }
    }
}
