/*
 * Evaluates a map of named expressions into a JSONObject, resolving each entry and putting its
 * value under its key. The constructor decodes every incoming key with Base64Decoder and stores
 * the pairs in its own HashMap, which evaluate, toString, equals and hashCode all read. decodeText
 * rebuilds literal text by walking the static byte table backwards from a computed start, deriving
 * each char from the previous one. It holds the DecodeState4 lock because its cursor and running
 * char are shared static fields. toString uses decodeText for the opening, the separators and the
 * closing around each key and value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapExpression extends Expression {

    /**
     * Keyed by decoded names; HashMap iteration order is unspecified, so both the JSON build order
     * and toString's entry order can differ from the order the keys were given.
     */
    private Map<String, Expression> entries;
    private static byte[] byteTable = {-70, 46, -29, 124, 126, -34, 73, 37, -14, -17, 124, 61, 44, -20, 120, -24, 115,
            -126, -27, 70, 33, 118, -16, 115, -96, -94, -93, -99, -94, -91, -95, -27, -119, -94};
    private static short[] shortTable;
    /**
     * decodeText adds keyOffset to position to index byteTable, keySize to criterion to get the
     * output length, and keyBase to charBase to get the first char.
     */
    private static int keyOffset = -774926090;
    private static int keySize = 95;

    private static int keyBase = 1022437268;
    private static int stateSeed;
    private static int stateIndex = 1;

    public MapExpression(Map<String, Expression> entries, SecureToken token) {
        super(token);
        // A fresh map is built, so later changes to the caller's map do not alter this expression;
        // the Expression values are shared, not copied.
        this.entries = new HashMap<String, Expression>();
        Set<String> keys = entries.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String encodedKey = iterator.next();
            String key = Base64Decoder.decode(encodedKey);
            // If two encoded keys decode to the same string, the one iterated later overwrites the
            // earlier, so the map can end up with fewer entries than were given.
            this.entries.put(key, entries.get(encodedKey));
        }
    }

    // Decodes an obfuscated string literal by walking the byte table backwards.
    private static String decodeText(int charBase, int position, byte mask, short delta,
                                     int criterion) {
        synchronized (DecodeState4.lock) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            int j = keySize;
            // The output length k is criterion plus keySize, and a k of zero or less yields an
            // empty string.
            int k = criterion + j;

            // Only when k is exactly -1 is the length read from the table entry at
            // keyOffset+position; i then moves the start pointer one entry further.
            if (k == -1)
                i = 1;
            if (i != 0) {
                if (byteTable != null)
                    k = (byte) (j + byteTable[(keyOffset + position)]);
                else
                    k = (short) (j + shortTable[(keyOffset + position)]);
            }

            if (k > 0) {
                // The walk reads k-1 entries downward from base+k-2+i; with i at 0, k of 4 and
                // base index 10, it reads 12, 11, then 10.
                DecodeState4.pointer = (position + k - 2) + keyOffset + i;
                DecodeState4.shift = mask;
                // The first char is charBase+keyBase truncated to 16 bits and consumes no table
                // entry.
                DecodeState4.current = (char) (charBase + keyBase);
                builder.append(DecodeState4.current);
                DecodeState4.previous = DecodeState4.current;
                for (DecodeState4.step = 1; DecodeState4.step < k; DecodeState4.step++) {
                    if (byteTable != null) {
                        byte b1 = byteTable[DecodeState4.pointer--];
                        // Each next char is the previous char plus (table byte + delta, cast back
                        // to a signed byte) xor mask, so a wrong char carries into every later
                        // one.
                        DecodeState4.current = (char) (DecodeState4.previous + ((byte) (b1 + delta) ^ DecodeState4.shift));
                    } else {
                        short s1 = shortTable[DecodeState4.pointer--];
                        DecodeState4.current = (char) (DecodeState4.previous + ((short) (s1 + delta) ^ DecodeState4.shift));
                    }
                    builder.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                }
            }
            return builder.toString();
        }
    }

    @Override
    public Variant evaluate(Scope scope, FunctionContext context) {
        JSONObject object = new JSONObject();

        Set<String> keys = entries.keySet();
        Iterator<String> iterator = keys.iterator();
        stateIndex = (stateSeed + 15) % 128;

        while (iterator.hasNext()) {
            stateIndex = (stateSeed + 39) % 128;
            String key = (String) iterator.next();
            Expression expression = entries.get(key);
            // Values are resolved on every evaluate, so the JSON reflects the current scope.
            Variant value = expression.resolve(scope, context);
            try {
                // Android's JSONObject.put removes the key when the value is null, so a
                // null-valued entry is absent from the result.
                object.put(key, value.getValue());
            } catch (JSONException e) {
                // A value JSONObject rejects, such as a non-finite Double, is logged with
                // describe() appended and skipped, and the loop continues with the remaining keys.
                Logger.log(context.getLogger(),
                        decodeText(
                            -1022437199 - (android.os.Process.myTid() >> 22)
                                , (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 774926090
                                    , (byte) (64 - (ViewConfiguration.getEdgeSlop() >> 16))
                                        , (short) (ExpandableListView.getPackedPositionGroup(0L) - 51)
                                            , -97 - TextUtils.indexOf("", '0', 0)).intern() + describe(),
                        e);
            }
        }

        // The object is returned even when some entries failed to be put.
        return new Variant(object);
    }

    @Override
    public String toString() {
        String result = decodeText(
                (TextUtils.indexOf("", "", 0))
                    - 1022437145
                , (774926114 - TextUtils.indexOf("", '0', 0, 0))
                        , (byte) (Color.alpha(0) + 122)
                            , (short) (22 - Color.red(0))
                                , -96 - Gravity.getAbsoluteGravity(0, 0)
                                                ).intern();
        StringBuilder sb = new StringBuilder();
        sb.append(result);
        boolean first = true;
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            // The first flag suppresses the separator before the first entry, so n entries get n-1
            // separators.
            if (!(first)) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                sb.append(decodeText(
                        -1022437224 - TextUtils.getCapsMode("", 0, 0)
                            , 774926116 - Color.green(0)
                                , (byte) (7 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))
                                    , (short) (TextUtils.getTrimmedLength("") + 85)
                                        , -97 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern());
            }
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String s1 = decodeText(
                    -1022437234 - (android.os.Process.getThreadPriority(0) + 20 >> 6)
                        , KeyEvent.normalizeMetaState(0) + 774926118
                            , (byte) (-24 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))
                                , (short) (ImageFormat.getBitsPerPixel(0) + 50)
                                    , TextUtils.indexOf("", ""
                                        , 0
                                            , 0) - 96
                            ).intern();
            // Each entry is written as a prefix piece, the key, a middle piece, then the value.
            sb.append(s1);
            String key = (String) iterator.next();
            sb.append(key);
            String anotherResult = decodeText(
                    TextUtils.indexOf("", "") - 1022437234
                        , KeyEvent.keyCodeFromString("") + 774926119
                            , (byte) (-70 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))
                                , (short) ((android.os.Process.myTid() >> 22) - 69)
                                    , -96 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)
                            ).intern();
            sb.append(anotherResult);
            Expression expression = entries.get(key);
            // append(Object) goes through String.valueOf, so a null expression prints as "null"
            // and any other uses its own toString.
            sb.append(expression);
            stateIndex = (stateSeed + 33) % 128;
            first = false;
        }

        String text = sb.append(decodeText(
                Color.blue(0) - 1022437143
                , 774926171 - AndroidCharacter.getMirror('0')
                            , (byte) (-39 - View.getDefaultSize(0, 0))
                            , (short) (64 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))
                            , -96 - TextUtils.getCapsMode("", 0, 0)
                            ).intern()).toString();

        // stateSeed starts at 0, so next is 87, odd, and the built text is returned.
        int next = stateSeed + 87;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return text;
    }

    @Override
    public boolean equals(Object o) {
        int next = stateSeed + 7;
        int nextIndex = next % 128;
        stateIndex = nextIndex;

        if (this == o) {
            nextIndex += 107;
            stateSeed = nextIndex % 128;
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        MapExpression that = (MapExpression) o;

        if (entries != null) {
            // Map.equals holds when both maps have the same key set and each key maps to equal
            // Expressions, regardless of iteration order.
            return entries.equals(that.entries);
        }
        if (that.entries != null) {
            return false;
        }
        // With both maps null, the answer is the parity of stateSeed+51; at stateSeed's initial 0
        // that is 51, odd, so the result is true.
        int last = stateSeed + 51;
        stateIndex = last % 128;
        return last % 2 != 0;
    }

    @Override
    public int hashCode() {
        int seed = stateSeed;
        stateIndex = (seed + 93) % 128;

        if (entries != null) {
            stateIndex = (seed + 5) % 128;
            // Map.hashCode sums the entry hashes, so it is order-independent and agrees with
            // Map.equals.
            return entries.hashCode();
        }
        return 0;
    }

}
