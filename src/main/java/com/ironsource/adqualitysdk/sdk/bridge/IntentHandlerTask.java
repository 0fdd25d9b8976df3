/*
 * Handles one received Intent for a StateMonitor. If the action matches an encoded string, it
 * reads a boolean extra and, from that and owner.isActive(context), posts a main-thread task that
 * sets the owner's active flag and calls onActive or onInactive. decodeString builds the action
 * name, extra name and log texts at run time. Any exception in either phase is logged through
 * ErrorLogger and ends the task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

final class IntentHandlerTask extends AbstractTask {
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    private static int pingCounter = 1;
    private static int pongCounter;
    /**
     * Subtracted from every table entry that decodeString picks.
     */
    private static int charOffset = 210;
    private static char[] charTable = {};
    private Intent intent;
    private Context context;
    final StateMonitor owner;

    IntentHandlerTask(StateMonitor owner, Intent intent, Context context) {
        this.owner = owner;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute() throws UnsupportedEncodingException {
        // The counters drive the obfuscated control flow and pick the key offsets used below.
        int step = pingCounter + 81;
        pongCounter = step % 128;
        try {
            // The parity of the stepped counter picks the offset used to decode the expected
            // action; either branch returns early on a mismatch. A null action throws inside the
            // try, so it is logged and not propagated.
            if (step % 2 != 0) {
                if (!intent.getAction()
                        .equals(decodeString(117 >>> TextUtils.getCapsMode("", 0, 0), null, null, "")
                        .intern())) {
                    return;
                }
            } else if (!intent.getAction()
                    .equals(decodeString(127 - TextUtils.getCapsMode("", 0, 0), null, null, "")
                    .intern())) {
                return;
            }
        } catch (Exception e) {
            ErrorLogger.log(StateMonitor.getTag(),
                    decodeString(TextUtils.indexOf("", "") + 127, null, null, "").intern(), e, false);
            return;
        }
        int next = pongCounter + 87;
        pingCounter = next % 128;
        try {
            boolean flag;
            // Parity again picks the log text, the extra's name and its default. A missing extra
            // means true, and so the inactive path, only in the even branch.
            if (next % 2 == 0) {
                DebugLogger.log(StateMonitor.getTag(),
                        decodeString(19 << Color.green(1), null, null, "").intern());
                flag = intent.getBooleanExtra(
                        decodeString(91 / View.getDefaultSize(1, 0), null, null, "").intern(), true);
            } else {
                DebugLogger.log(StateMonitor.getTag(),
                        decodeString(127 - Color.green(0), null, null, "").intern());
                flag = intent.getBooleanExtra(
                        decodeString(View.getDefaultSize(0, 0) + 127, null, null, "").intern(), false);
            }
            // A true extra forces the inactive path without asking owner.isActive. Here onInactive
            // runs before setActive(false), the reverse of the fallback path below.
            if (flag) {
                DebugLogger.log(StateMonitor.getTag(),
                        decodeString(127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), null, null, "")
                        .intern());
                TaskRunner.runOnMainThread(new AbstractTask() {
                    @Override
                    public final void execute() {
                        owner.onInactive();
                        owner.setActive(false);
                    }
                });
                return;
            }
            // When the owner reports active, the flag is set to true before onActive is called.
            if (owner.isActive(context)) {
                TaskRunner.runOnMainThread(new AbstractTask() {
                    @Override
                    public final void execute() {
                        owner.setActive(true);
                        owner.onActive();
                    }
                });
                return;
            }
            TaskRunner.runOnMainThread(new AbstractTask() {
                @Override
                public final void execute() {
                    owner.setActive(false);
                    owner.onInactive();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(StateMonitor.getTag(),
                    decodeString(TextUtils.indexOf("", "") + 127, null, null, "").intern(), e, false);
            return;
        }
        int last = pingCounter + 105;
        pongCounter = last % 128;
    }

    // Reads the encoded codes back to front and maps each one through the char table.
    private static String decodeString(int offset, int[] codes, String chars, String bytes) throws UnsupportedEncodingException {
        byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
        char[] charCodes = chars != null ? chars.toCharArray() : null;
        String result;
        // DecodeLock.index and DecodeLock.length are shared static loop state, so the lock stops
        // concurrent calls from clobbering them; the early returns still release it.
        synchronized (DecodeLock.lock) {
            char[] table = charTable;
            int shift = charOffset;
            // The input forms are tried in order: bytes when decodeFromBytes is set, then chars
            // when decodeFromChars is set, else the int array. Only the form that is chosen needs
            // to be non-null.
            if (decodeFromBytes) {
                char[] decoded = new char[DecodeLock.length = byteCodes.length];
                DecodeLock.index = 0;
                while (DecodeLock.index < DecodeLock.length) {
                    // Codes are read last to first, so the output comes out reversed. The bytes
                    // path adds offset to the table index, while the other two subtract it. For
                    // example, chars {3,5} with offset 1 give table[4]-charOffset, then
                    // table[2]-charOffset.
                    decoded[DecodeLock.index] = (char) (table[byteCodes[DecodeLock.length - 1 - DecodeLock.index] + offset] - shift);
                    DecodeLock.index++;
                }
                return new String(decoded);
            }
            if (decodeFromChars) {
                char[] decoded = new char[DecodeLock.length = charCodes.length];
                DecodeLock.index = 0;
                while (DecodeLock.index < DecodeLock.length) {
                    decoded[DecodeLock.index] = (char) (table[charCodes[DecodeLock.length - 1 - DecodeLock.index] - offset] - shift);
                    DecodeLock.index++;
                }
                return new String(decoded);
            }
            char[] decoded = new char[DecodeLock.length = codes.length];
            DecodeLock.index = 0;
            while (DecodeLock.index < DecodeLock.length) {
                decoded[DecodeLock.index] = (char) (table[codes[DecodeLock.length - 1 - DecodeLock.index] - offset] - shift);
                DecodeLock.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
