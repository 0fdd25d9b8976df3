/*
 * Turns an ISAdQualitySegment into a JSONObject and hands it to an EventReporter under a decoded
 * event name. buildPayload starts from the segment's custom data. It adds each standard field only
 * when that field differs from its unset marker: an empty name or gender, -1 for age, level or
 * purchase total, a null paying flag, or a zero creation date. Key names come from decode, which
 * uses the same CharCipher loop as LabelBuilder but with this class's own cipherKey.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentSender {
    // Control-flow guard counters.
    private static int guardSeed;
    private static long cipherKey = -4114186802513442302L;
    private static int guardState = 1;
    /**
     * Set once by the constructor and used by every send.
     */
    private final EventReporter reporter;

    public SegmentSender(EventReporter reporter) {
        this.reporter = reporter;
    }

    public final void send(ISAdQualitySegment segment) {
        int step = guardSeed + 117;
        guardState = step % 128;
        String event = decode("", Color.green(0)).intern();
        // The payload is fully built before report is called, and the event name is decoded again
        // on each send.
        reporter.report(event, buildPayload(segment));
        int next = guardSeed + 7;
        guardState = next % 128;
        if (next % 2 == 0) {
            ((SegmentSender) null).superHashCode();
            throw null;
        }
    }

    private static JSONObject buildPayload(ISAdQualitySegment segment) {
        // Custom data is copied in first, so a custom entry with the same key as a standard field
        // is overwritten by the later put.
        JSONObject data = new JSONObject(segment.getCustomData());
        try {
            if (!TextUtils.isEmpty(segment.getName()))
                data.put(decode("", -1 - TextUtils.lastIndexOf("", '0')).intern(), segment.getName());
            if (segment.getAge() != -1) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                data.put(decode("",
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1).intern(),
                        segment.getAge());
                int step = guardSeed + 67;
                guardState = step % 128;
            }
            if (!TextUtils.isEmpty(segment.getGender()))
                data.put(decode("", TextUtils.lastIndexOf("", '0') + 1).intern(), segment.getGender());
            if (segment.getLevel() != -1)
                data.put(decode("", TextUtils.lastIndexOf("", '0', 0) + 1).intern(), segment.getLevel());
            if (segment.getIsPaying() != null)
                data.put(decode("", MotionEvent.axisFromString("") + 1).intern(), segment.getIsPaying().get());
            if (segment.getInAppPurchasesTotal() != -1.0) {
                float length = PointF.length(0.0F, 0.0F);
                // PointF.length(0, 0) is 0.0, so the seed for this key is 0.
                data.put(decode("", length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern(),
                        segment.getInAppPurchasesTotal());
            }
            if (segment.getUserCreationDate() != 0L) {
                int step = guardSeed + 19;
                guardState = step % 128;
                data.put(decode("", ViewConfiguration.getLongPressTimeout() >> 16).intern(),
                        segment.getUserCreationDate());
            }
        } catch (JSONException ignored) {
        }
        // A JSONException from any put is swallowed, so the payload keeps the fields added before
        // the failure and drops the rest.
        return data;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String text, int seed) {
        char[] chars = text != null ? text.toCharArray() : null;
        String result;
        // CharCipher.index and CharCipher.offset are shared static fields, so the loop must hold
        // CharCipher.lock, just as in LabelBuilder.
        synchronized (CharCipher.lock) {
            char[] buffer = CharCipher.prepare(cipherKey, chars, seed);
            CharCipher.index = 4;
            while (CharCipher.index < buffer.length) {
                CharCipher.offset = CharCipher.index - 4;
                buffer[CharCipher.index] = (char) (int) (buffer[CharCipher.index]
                        ^ buffer[CharCipher.index % 4] ^ CharCipher.offset * cipherKey);
                CharCipher.index++;
            }
            result = new String(buffer, 4, buffer.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
