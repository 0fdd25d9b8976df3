/*
 * Adjusts timing values stored in a JSONObject payload using clock readings taken once per
 * instance. The constructor submits a task to the shared Dispatcher; that task reads the current
 * TimingSample and fills flag, elapsedA, elapsedB, elapsedC and offset. tryPopulate does nothing
 * until flag is non-null, which shows the task has run. It then calls populate, which chooses
 * offset or elapsedA as the shift from the stored type and isStale, writes the adjusted time, and
 * passes the same choice to accumulateTimes and updateTimes. JSON keys are built at run time by
 * decryptString and decodeText, each under its decoder's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class TimingReporter {
    /**
     * Shared counters that most methods rewrite as (other + k) % 128, so both stay in 0..127; the
     * parity of one of them selects several branches below.
     */
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    /**
     * Table that decodeText reads backwards; while it is non-null, decodeText never consults
     * shortTable.
     */
    private static byte[] byteTable = {};
    private static short[] shortTable = null;
    /**
     * In decodeText, keyOffset is added to every table index, keySalt to the first char, and
     * keyShift to the requested length.
     */
    private static int keyOffset = -1317364827;
    private static int keySalt = -1640237511;
    private static int keyShift = 110;
    /**
     * Passed to XorDecoder.shuffle and multiplied by the position offset in decryptString's XOR
     * step.
     */
    private static long keyMask = -8495746944198893268L;
    /**
     * Compared in populate with the type stored in the payload; a payload with no type counts as
     * type 1.
     */
    private final int typeId;
    /**
     * Null until the dispatched task runs, and tryPopulate refuses to work while it is null. FALSE
     * means the sample fell back to its elapsed reading, and populate then writes an extra false
     * entry.
     */
    private Boolean flag = null;
    /**
     * Written only by the dispatched task. elapsedA and offset are the two shifts populate can
     * apply; elapsedB and elapsedC are kept so isStale can compare clock differences.
     */
    private long elapsedA, elapsedB, elapsedC, offset;

    TimingReporter(final int typeId) {
        this.typeId = typeId;
        final TimingReporter timing = this;
        // The task runs through the Dispatcher, so the fields below keep their defaults until it
        // executes; it writes them through the captured timing reference.
        Dispatcher.instance().submit(new DispatchTask() {
            private static int stepCounter = 0;
            private static int stepIndex = 1;
            private static char[] charTable = {};
            private static int keyShift = 124;
            private static boolean isByte = true;
            private static boolean isChar = true;

            @Override
            public final void run() throws UnsupportedEncodingException {
                // The parity of stepIndex picks one of two branches that differ only in comparing
                // getFlag() with 1 or with 0.
                stepIndex = (stepCounter + 77) % 128;
                if ((stepIndex % 2) == 0) {
                    final TimingSample c = Dispatcher.instance().current();
                    long elapsed = c.getFlag();
                    // When the flag value equals the compared constant, the elapsed reading
                    // replaces it as the base time, and the event is logged.
                    if (elapsed != 1) {
                        timing.flag = Boolean.TRUE;
                    } else {
                        stepIndex = (stepCounter + 107) % 128;
                        timing.flag = Boolean.FALSE;
                        elapsed = c.getElapsed();
                        final String str1 = decodeChars(126 - (byte) KeyEvent.getModifierMetaStateMask(), null, null, "").intern();
                        final String decodeChars = decodeChars((ViewConfiguration.getScrollBarSize() >> 8) + 127, null, null, "").intern();
                        Logger.logException(str1, decodeChars, null, false);
                    }
                    // Example: base 5000, uptime 3000, elapsed 4000 gives elapsedA = 2000 and
                    // offset = 1000. In the fallback case the base is 4000, so elapsedA = 1000 and
                    // offset = 0.
                    timing.elapsedB = c.getUptime();
                    timing.elapsedC = c.getElapsed();
                    timing.elapsedA = elapsed - timing.elapsedB;
                    timing.offset = elapsed - timing.elapsedC;
                } else {
                    final TimingSample c = Dispatcher.instance().current();
                    long elapsed = c.getFlag();
                    if (elapsed != 0) {
                        timing.flag = Boolean.TRUE;
                    } else {
                        stepIndex = (stepCounter + 107) % 128;
                        timing.flag = Boolean.FALSE;
                        elapsed = c.getElapsed();
                        final String str1 = decodeChars(126 - (byte) KeyEvent.getModifierMetaStateMask(), null, null, "").intern();
                        final String decodeChars = decodeChars((ViewConfiguration.getScrollBarSize() >> 8) + 127, null, null, "").intern();
                        Logger.logException(str1, decodeChars, null, false);
                    }
                    timing.elapsedB = c.getUptime();
                    timing.elapsedC = c.getElapsed();
                    timing.elapsedA = elapsed - timing.elapsedB;
                    timing.offset = elapsed - timing.elapsedC;
                }

                // Updates the task's own counter; it has no effect on the timing fields.
                stepCounter = (stepIndex + 75) % 128;
            }

            // Decodes a string by reading the given codes in reverse order through the char table.
            private static String decodeChars(int shift, int[] codes, String text, String encoded) throws UnsupportedEncodingException {
                byte[] bytes = null;
                if (encoded != null) {
                    bytes = encoded.getBytes("");
                }
                char[] chars = null;
                if (text != null) chars = text.toCharArray();
                // The loop counter and length are static fields of CharTableDecoder, so callers
                // must hold its lock or they would overwrite each other's position.
                synchronized (CharTableDecoder.lockObject) {
                    char[] table = charTable;
                    int base = keyShift;
                    // Byte input takes precedence over chars, and chars over the int codes; only
                    // the first matching source is read.
                    if (isByte) {
                        CharTableDecoder.length = bytes.length;
                        char[] out = new char[CharTableDecoder.length];
                        for (CharTableDecoder.index = 0; CharTableDecoder.index < CharTableDecoder.length; CharTableDecoder.index++) {
                            // Output position i reads input element length-1-i, so for three
                            // elements out[0] comes from element 2. The element plus shift indexes
                            // the table, and base is subtracted from the entry.
                            out[CharTableDecoder.index] = (char) (table[bytes[CharTableDecoder.length - 1 - CharTableDecoder.index] + shift] - base);
                        }
                        return new String(out);
                    }
                    if (isChar) {
                        CharTableDecoder.length = chars.length;
                        char[] out = new char[CharTableDecoder.length];
                        for (CharTableDecoder.index = 0; CharTableDecoder.index < CharTableDecoder.length; CharTableDecoder.index++) {
                            // The char and int-code paths subtract shift from the element instead
                            // of adding it.
                            out[CharTableDecoder.index] = (char) (table[chars[CharTableDecoder.length - 1 - CharTableDecoder.index] - shift] - base);
                        }
                        return new String(out);
                    }
                    CharTableDecoder.length = codes.length;
                    char[] out = new char[CharTableDecoder.length];
                    for (CharTableDecoder.index = 0; CharTableDecoder.index < CharTableDecoder.length; CharTableDecoder.index++) {
                        out[CharTableDecoder.index] = (char) (table[codes[CharTableDecoder.length - 1 - CharTableDecoder.index] - shift] - base);
                    }
                    return new String(out);
                }
            }
        });
    }

    /**
     * Returns true only when the payload had neither timing key, the dispatched task had already
     * run, and populate finished without throwing. Otherwise the payload is left as it was, or
     * partly written if populate threw.
     */
    final boolean tryPopulate(final JSONObject data) {
        stepIndex = (stepCounter + 63) % 128;
        // An existing entry means the payload was already adjusted, so nothing is applied twice.
        if (!hasEntry(data)) {
            stepIndex = (stepCounter + 33) % 128;
            if (((stepIndex % 2) == 0)) {
                Object obj = null;
                obj.hashCode();
            }
            // Populating before the dispatched task has filled the timing fields would apply zero
            // shifts.
            if (flag != null) {
                try {
                    populate(data);
                } catch (Exception e) {
                    final String tag = decryptString("", TextUtils.indexOf("", "", 0, 0)).intern();
                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                    final String message = decryptString("", (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)) - 1).intern();
                    Logger.logException(tag, message, e, false);
                    return false;
                }
                stepCounter = (stepIndex + 81) % 128;
                if (((stepCounter % 2) != 0)) {
                    Object obj = null;
                    obj.hashCode();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the corrected timing values into the outgoing data.
     *
     * When the type stored in the data differs from {@link #typeId} and the recorded clock
     * difference does not match this reporter's, values are shifted by {@link #offset};
     * otherwise they are shifted by {@link #elapsedA}.
     *
     * @param data the outgoing data
     */
    private void populate(final JSONObject data) {
        stepCounter = (stepIndex + 25) % 128;
        long value;
        boolean absolute;

        try {
            // optInt falls back to 1, so a payload with no type is compared with typeId as type 1.
            final String typeKey = decodeText(ImageFormat.getBitsPerPixel(0) + 1640237627, 1317364827 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte) (84 - (ViewConfiguration.getTouchSlop() >> 8)), (short) (ViewConfiguration.getFadingEdgeLength() >> 16), -107 - KeyEvent.keyCodeFromString("")).intern();
            boolean relative = false;
            // isStale is consulted only when the payload's type differs from this reporter's; with
            // an equal type the elapsedA path is always taken.
            if (data.optInt(typeKey, 1) != typeId) {
                stepCounter = (stepIndex + 45) % 128;
                relative = !isStale(data);
            }
            // Relative path: the stored value is shifted by offset, and offset is also written to
            // the payload.
            if (relative) {
                value = data.optLong(decodeText(1640237611 - Color.alpha(0), 1317364830 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (byte) (KeyEvent.normalizeMetaState(0) - 89), (short) (ViewConfiguration.getWindowTouchSlop() >> 8), -16777323 - Color.rgb(0, 0, 0)).intern()) + offset;
                final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                data.put(decodeText(1640237627 - TextUtils.indexOf("", ""), 1317364832 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) ((packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)) + 48), (short) TextUtils.getCapsMode("", 0, 0), (android.os.Process.myPid() >> 22) - 107).intern(), offset);
                absolute = false;
            } else {
                // Absolute path: the stored value is shifted by elapsedA, and elapsedA is written
                // under the key that hasEntry checks first.
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                // optLong yields 0 for a missing key, so a payload without the stored time gets
                // elapsedA itself as the adjusted time.
                value = data.optLong(decodeText(1640237628 - View.resolveSizeAndState(0, 0, 0), TextUtils.indexOf("", '0', 0, 0) + 1317364830, (byte) (TextUtils.lastIndexOf("", '0', 0, 0) - 105), (short) ((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) - 1), -108 - TextUtils.getOffsetAfter("", 0)).intern()) + elapsedA;
                data.put(decryptString("", View.resolveSizeAndState(0, 0, 0)).intern(), elapsedA);
                absolute = true;
            }

            data.put(PayloadKey.adjustedTime, value);
            // Unboxing is safe here because tryPopulate only calls populate once flag is non-null.
            if (!flag) {
                final float minVolume = AudioTrack.getMinVolume();
                data.put(decryptString("", minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)).intern(), false);
            }

            // Both helpers receive the same path choice, so every adjusted value in one payload
            // uses the same shift.
            accumulateTimes(data, absolute);
            updateTimes(data, absolute);
        } catch (final JSONException ignored) {
        }
    }

    /**
     * Determine whether the data already has a timing entry.
     *
     * @return {@code true} if one of the two timing keys is present
     */
    private static boolean hasEntry(final JSONObject jsonObject) {
        // The second key is checked only when the first is absent; the result is true when either
        // key is present.
        stepIndex = (stepCounter + 77) % 128;
        if (!jsonObject.has(decryptString("", View.resolveSizeAndState(0, 0, 0)).intern())) {
            stepIndex = (stepCounter + 15) % 128;
            final float scrollFriction = ViewConfiguration.getScrollFriction();
            final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (!jsonObject.has(decodeText(1640237628 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)), 1317364832 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (byte) (47 - (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1))), (short) (ExpandableListView.getPackedPositionChild(0L) + 1), MotionEvent.axisFromString("") - 106).intern())) {
                return false;
            }
        }
        stepIndex = (stepCounter + 101) % 128;
        return true;
    }

    /**
     * Shifts a stored time of the given timing data object and writes the result back.
     *
     * @param timing    timing data object
     * @param absolute  {@code true} to shift by {@link #elapsedA}, {@code false} to shift by {@link #offset}
     */
    private void accumulateTimes(final JSONObject timing, final boolean absolute) {
        // Writes a total only when the payload holds the guard key; otherwise nothing changes.
        stepCounter = (stepIndex + 35) % 128;
        final float minVolume = AudioTrack.getMinVolume();
        if (timing.has(decodeText(1640237626 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)), (ViewConfiguration.getEdgeSlop() >> 16) + 1317364834, (byte) (-108 - (ViewConfiguration.getScrollBarSize() >> 8)), (short) TextUtils.getOffsetAfter("", 0), -107 - TextUtils.indexOf("", "", 0, 0)).intern())) {
            stepIndex = (stepCounter + 75) % 128;
            if ((stepIndex % 2) == 0) {
                Object obj = null;
                obj.hashCode();
            }
            long stored;
            long base;
            // The stored value is read from a different key on each path, and a missing key reads
            // as 0.
            if (absolute) {
                stored = timing.optLong(decryptString("", ViewConfiguration.getEdgeSlop() >> 16).intern());
                base = elapsedA;
            } else {
                stored = timing.optLong(decodeText(View.MeasureSpec.makeMeasureSpec(0, 0) + 1640237626, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1317364834, (byte) (View.resolveSize(0, 0) - 108), (short) (ViewConfiguration.getTapTimeout() >> 16), -108 - MotionEvent.axisFromString("")).intern());
                base = offset;
            }
            // Example: stored 1200 with elapsedA 300 gives a total of 1500. If the key is missing
            // the total is just the shift.
            final long total = stored + base;

            try {
                final int low = AndroidCharacter.getMirror('0') + 1640237578;
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                final String totalKey = decodeText(low, 1317364835 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), (byte) (-109 - ImageFormat.getBitsPerPixel(0)), (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), -108 - android.os.Process.getGidForName("")).intern();
                // Returns right after a successful write; if the put throws JSONException,
                // execution continues below.
                timing.put(totalKey, total);
                return;
            } catch (final JSONException ignored) {
            }
        }

        stepIndex = (stepCounter + 25) % 128;
        if ((stepIndex % 2) == 0) {
            int trap = 44 / 0;
        }
    }

    /**
     * Extract the nested timing object and shift the stored value inside it.
     *
     * @param timing   timing data object
     * @param absolute {@code true} to shift by {@link #elapsedA}, {@code false} to shift by {@link #offset}
     */
    private void updateTimes(final JSONObject timing, final boolean absolute) {
        // Only the nested object is changed; if it is missing nothing is written.
        JSONObject perfTiming;
        Long accumulated = null;
        try {
            final long uptimeMillis = SystemClock.uptimeMillis();
            perfTiming = timing.optJSONObject(decryptString("", (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) - 1).intern());
            if (perfTiming == null)
                return;

            if (absolute) {
                final long stored = perfTiming.optLong(decodeText(View.MeasureSpec.getMode(0) + 1640237628, TextUtils.lastIndexOf("", '0', 0) + 1317364837, (byte) ((ViewConfiguration.getTouchSlop() >> 8) - 36), (short) (ViewConfiguration.getEdgeSlop() >> 16), Color.blue(0) - 109).intern());
                // Only positive stored values are shifted. A zero from a missing key leaves
                // accumulated null, so nothing is written.
                if (stored > 0) {
                    accumulated = stored + elapsedA;
                }
            } else {
                final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                final int low = 1640237628 - (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1));
                final int byteVars = 1317364836 - Gravity.getAbsoluteGravity(0, 0);
                final long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                final long interval = perfTiming.optLong(decodeText(low, byteVars, (byte) ((currentThreadTimeMillis1 < -1L ? -1 : (currentThreadTimeMillis1 == -1L ? 0 : 1)) + 106), (short) View.resolveSize(0, 0), -109 - Color.red(0)).intern());
                // The same positive-only rule holds on the relative path: interval 800 with offset
                // 1000 writes 1800.
                if (interval > 0) {
                    stepIndex = (stepCounter + 25) % 128;
                    accumulated = interval + offset;
                }
            }

            // Null means neither path found a positive value.
            if (accumulated == null)
                return;

            stepCounter = (stepIndex + 11) % 128;
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            perfTiming.put(decodeText(1640237628 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)), (ViewConfiguration.getFadingEdgeLength() >> 16) + 1317364836, (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 107), (short) ExpandableListView.getPackedPositionGroup(0L), -109 - TextUtils.getOffsetBefore("", 0)).intern(), accumulated);
        } catch (final JSONException ignored) {
        }
    }

    /**
     * Determine whether the clock difference recorded in the data matches this reporter's.
     *
     * The difference between {@link #elapsedC} and {@link #elapsedB} is compared with the
     * difference of the two stamps stored in {@code jsonObject}; they match within 10 milliseconds.
     *
     * @param jsonObject the data holding the old times
     * @return {@code true} if the differences match
     */
    private boolean isStale(final JSONObject jsonObject) {
        // Example: elapsedC 4000 and elapsedB 3000 give diff 1000. Stored stamps 9005 and 8000
        // give 1005, which is within 10 of diff.
        final long diff = elapsedC - elapsedB;
        // Both stamps come from optLong, so missing keys read as 0 and give a stored difference of
        // 0.
        final long baseStamp = jsonObject.optLong(decodeText((ViewConfiguration.getPressedStateDuration() >> 16) + 1640237611, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1317364830, (byte) (-89 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), (short) (ViewConfiguration.getKeyRepeatDelay() >> 16), -107 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
        final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        final long elapsedStamp = jsonObject.optLong(decodeText(1640237628 - KeyEvent.normalizeMetaState(0), 1317364828 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)), (byte) (-106 - View.resolveSize(0, 0)), (short) (ViewConfiguration.getFadingEdgeLength() >> 16), -108 - ExpandableListView.getPackedPositionType(0L)).intern());
        final long timingDiff = baseStamp - elapsedStamp;
        // The tolerance is inclusive: differences of exactly 10 ms still count as a match, and 11
        // ms does not.
        if (Math.abs(diff - timingDiff) <= 10) {
            stepCounter = (stepIndex + 55) % 128;
            // Inside the tolerance the result still depends on the parity of stepCounter; outside
            // it the result is always false.
            return ((stepCounter % 2) != 0) ? false : true;
        } else {
            stepCounter = (stepIndex + 61) % 128;
            return false;
        }
    }

    // Decodes a string whose first four chars serve as the XOR key for the rest.
    private static String decryptString(String str, int initKeyId) {
        // XorDecoder.shuffle prepares the array from the input chars and initKeyId. The first four
        // chars of its result serve as the key, and only the chars after them are returned.
        char[] chars = null;
        if (str != null) {
            chars = str.toCharArray();
        }
        // sequenceA and sequenceB are static fields of XorDecoder, so the lock keeps concurrent
        // decodes from sharing loop state.
        synchronized (XorDecoder.lockObject) {
            char[] decoded = XorDecoder.shuffle(keyMask, chars, initKeyId);
            XorDecoder.sequenceB = 4;
            while (XorDecoder.sequenceB < decoded.length) {
                XorDecoder.sequenceA = XorDecoder.sequenceB - 4;
                // Char i is XORed with key char i % 4 and with (i - 4) * keyMask. The result is a
                // long, and the cast keeps only its low 16 bits.
                decoded[XorDecoder.sequenceB] = (char) ((int) decoded[XorDecoder.sequenceB] ^ decoded[XorDecoder.sequenceB % 4] ^ XorDecoder.sequenceA * keyMask);
                XorDecoder.sequenceB++;
            }
            // The four key chars are dropped, so the string has four fewer chars than the decoded
            // array.
            return new String(decoded, 4, decoded.length - 4);
        }
    }

    // Decodes a string as a running sum of table deltas, starting from the given first char.
    private static String decodeText(int low, int byteVars, byte lowByte, short lowShort, int intVars) {
        // All working state lives in static fields of DeltaDecoder, which is why the whole decode
        // runs under its lock.
        synchronized (DeltaDecoder.lockObject) {
            StringBuilder sb = new StringBuilder();
            // The length is intVars + keyShift; for instance intVars = -108 gives a two-char
            // string.
            int number = intVars + keyShift;
            boolean l3 = number == -1;
            // A computed length of -1 means the real length is stored in the table at keyOffset +
            // byteVars.
            if (l3) {
                if (byteTable != null) {
                    number = (byte) (byteTable[keyOffset + byteVars] + keyShift);
                } else {
                    number = (short) (shortTable[keyOffset + byteVars] + keyShift);
                }
            }
            // A length of zero or less returns an empty string without touching the tables.
            if (number > 0) {
                // The table is read from this index downwards, one entry per char after the first;
                // reading the length from the table moves the start one place further.
                DeltaDecoder.index = byteVars + number - 2 + keyOffset + (l3 ? 1 : 0);
                DeltaDecoder.mask = lowByte;
                // The first char is low + keySalt and uses no table entry, so a length of 1 reads
                // nothing from the tables.
                DeltaDecoder.current = (char) (low + keySalt);
                sb.append(DeltaDecoder.current);
                DeltaDecoder.previous = DeltaDecoder.current;
                DeltaDecoder.counter = 1;
                while (DeltaDecoder.counter < number) {
                    if (byteTable != null) {
                        byte entry = byteTable[DeltaDecoder.index--];
                        // Each later char is the previous char plus (entry + lowShort) XOR
                        // lowByte, so every char depends on all the chars before it.
                        DeltaDecoder.current = (char) (DeltaDecoder.previous + ((byte) (entry + lowShort) ^ DeltaDecoder.mask));
                    } else {
                        short entry = shortTable[DeltaDecoder.index--];
                        DeltaDecoder.current = (char) (DeltaDecoder.previous + ((short) (entry + lowShort) ^ DeltaDecoder.mask));
                    }
                    sb.append(DeltaDecoder.current);
                    DeltaDecoder.previous = DeltaDecoder.current;
                    DeltaDecoder.counter++;
                }
            }
            return sb.toString();
        }
    }

}
