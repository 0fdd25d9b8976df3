package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static char[] cipherTable = {};

    private static char padChar = 6;

    private static int counterB = 1;

    private static int counterA = 0;

    public static JSONObject copyObjectStripped(JSONObject json) {
        int step = counterA + 97;
        counterB = step % 128;
        return copyObject(json, true);
    }

    public static JSONObject copyObject(JSONObject json, boolean strip) {
        int step = counterB + 85;
        counterA = step % 128;
        if (json != null) {
            try {
                JSONObject copy = new JSONObject(json.toString());
                if (strip) {
                    int stripStep = counterB + 71;
                    counterA = stripStep % 128;
                    copy.remove(JsonKeys.STRIPPED_KEY);
                }
                return copy;
            } catch (JSONException e) {
                // An unparsable copy falls back to an empty object
            }
        }
        JSONObject empty = new JSONObject();
        int emptyStep = counterB + 81;
        counterA = emptyStep % 128;
        if (emptyStep % 2 != 0) {
            throw null;
        }
        return empty;
    }

    public static void merge(JSONObject target, JSONObject source) {
        int step = counterB + 5;
        counterA = step % 128;
        mergeFields(target, source, step % 2 != 0);
        int nextStep = counterA + 121;
        counterB = nextStep % 128;
    }

    public static void mergeFields(JSONObject target, JSONObject source, boolean strip) {
        if (target != null && source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                int step = counterA + 65;
                counterB = step % 128;
                String key = keys.next();
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignored) {
                }
            }
            if (strip) {
                int step = counterA + 37;
                counterB = step % 128;
                target.remove(JsonKeys.STRIPPED_KEY);
            }
        }
    }

    public static List<String> toStringList(JSONArray array) {
        int start = counterA;
        int step = start + 19;
        counterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (array == null) {
            start += 55;
            counterB = start % 128;
            if (start % 2 == 0) {
                int crash = 19 / 0;
            }
            return null;
        }
        return arrayToList(array);
    }

    public static <T> List<T> arrayToList(JSONArray array) {
        List<T> list = mapArray(array, new ArrayReader<T>() {
            @Override
            public T read(JSONArray source, int index) {
                return (T) source.opt(index);
            }
        });
        int step = counterB + 3;
        counterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return list;
    }

    public static <T> List<T> mapArray(JSONArray array, ArrayReader<T> reader) {
        int step = counterA + 29;
        counterB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (array != null) {
            List<T> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                T item = reader.read(array, index);
                // Null entries are skipped
                if (item != null) {
                    list.add(item);
                    int addStep = counterB + 99;
                    counterA = addStep % 128;
                }
            }
            return list;
        }
        return null;
    }

    public static List<String> optStringList(JSONObject json, String key, List<String> defaultValue) {
        int step = counterA + 35;
        counterB = step % 128;
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            int missingStep = counterA + 15;
            counterB = missingStep % 128;
            return defaultValue;
        }
        return toStringList(array);
    }

    private static void truncateStrings(JSONObject jsonObject, int charsLimit) {
        int step = counterB + 101;
        counterA = step % 128;
        boolean odd = step % 2 != 0;
        truncateAll(jsonObject, charsLimit, null);
        if (odd) {
            throw null;
        }
        int nextStep = counterB + 7;
        counterA = nextStep % 128;
    }

    /**
     * Truncates every string value of the object to the limit, skipping the excluded keys.
     */
    public static void truncateAll(JSONObject json, int charsLimit, List<String> excludedKeys) {
        int step = counterB + 71;
        counterA = step % 128;
        try {
            JSONArray names = json.names();
            if (names != null) {
                int namesStep = counterA + 5;
                counterB = namesStep % 128;
                for (int index = 0; index < names.length(); index++) {
                    String name = names.optString(index);
                    if (excludedKeys != null) {
                        int excludedStep = counterA + 9;
                        counterB = excludedStep % 128;
                        if (excludedKeys.contains(name)) {
                            continue;
                        }
                    }
                    truncateValue(json, name, charsLimit);
                }
            }
        } catch (JSONException e) {
            long threadTime = SystemClock.currentThreadTimeMillis();
            String tag = decipherText((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 8,
                    "", (byte) (TextUtils.indexOf("", '0', 0) + 48)).intern();
            int messageLength = 20 - android.os.Process.getGidForName("");
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            Reporter.report(tag, decipherText(messageLength,
                    "",
                    (byte) (103 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1))).intern(), e);
        }
    }

    private static void truncateValue(JSONObject json, String key, int charsLimit) throws JSONException {
        String truncated = truncateString(json.opt(key), charsLimit);
        if (truncated != null) {
            // An empty string removes the key
            if (truncated.equals("")) {
                int step = counterB + 17;
                counterA = step % 128;
                if (step % 2 != 0) {
                    int crash = 99 / 0;
                }
                truncated = null;
            }
            json.put(key, truncated);
            int putStep = counterA + 105;
            counterB = putStep % 128;
        }
    }

    private static void truncateArray(JSONArray array, int charsLimit) throws JSONException {
        int index = 0;
        while (index < array.length()) {
            int step = counterB + 17;
            counterA = step % 128;
            truncateArrayItem(array, index, charsLimit);
            index++;
        }
        int endStep = counterA + 21;
        counterB = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
    }

    private static void truncateArrayItem(JSONArray array, int index, int charsLimit) throws JSONException {
        int step = counterB + 33;
        counterA = step % 128;
        String truncated = truncateString(array.opt(index), charsLimit);
        if (truncated != null) {
            array.put(index, truncated);
        }
        int endStep = counterB + 61;
        counterA = endStep % 128;
        if (endStep % 2 != 0) {
            int crash = 89 / 0;
        }
    }

    /**
     * Truncates nested containers in place and returns the truncated text for strings, else null.
     */
    private static String truncateString(Object value, int charsLimit) throws JSONException {
        int start = counterA;
        int step = start + 31;
        int stepMod = step % 128;
        counterB = stepMod;
        if (value instanceof JSONObject) {
            int objectStep = stepMod + 1;
            counterA = objectStep % 128;
            truncateStrings((JSONObject) value, charsLimit);
            int afterStep = counterB + 31;
            counterA = afterStep % 128;
        } else if (value instanceof JSONArray) {
            start += 3;
            counterB = start % 128;
            if (start % 2 == 0) {
                truncateArray((JSONArray) value, charsLimit);
                throw null;
            }
            truncateArray((JSONArray) value, charsLimit);
        } else if (value instanceof String) {
            stepMod += 111;
            counterA = stepMod % 128;
            String text;
            if (stepMod % 2 != 0) {
                text = (String) value;
                int length = text.length();
                int crash = 67 / 0;
                if (length <= charsLimit) {
                    return text;
                }
            } else {
                text = (String) value;
                if (text.length() <= charsLimit) {
                    return text;
                }
            }
            return text.substring(0, charsLimit)
                    + decipherText(ImageFormat.getBitsPerPixel(0) + 15,
                    "",
                    (byte) ((android.os.Process.myTid() >> 22) + 40)).intern();
        }
        return null;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = toMap(json, new ValueExtractor<String>() {
            @Override
            public String extract(JSONObject source, String key) {
                return source.optString(key, null);
            }
        });
        int step = counterB + 63;
        counterA = step % 128;
        return map;
    }

    public static <T> Map<String, T> toMap(JSONObject json, ValueExtractor<T> extractor) {
        if (json != null) {
            Map<String, T> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                int step = counterB + 87;
                counterA = step % 128;
                if (step % 2 != 0) {
                    String key = keys.next();
                    map.put(key, extractor.extract(json, key));
                    throw null;
                }
                String key = keys.next();
                map.put(key, extractor.extract(json, key));
            }
            return map;
        }
        int step = counterB + 93;
        counterA = step % 128;
        if (step % 2 != 0) {
            int crash = 1 / 0;
        }
        return null;
    }

    public static JSONObject buildMetrics(int firstValue, int secondValue, long thirdValue, long fourthValue) {
        JSONObject metrics = new JSONObject();
        try {
            if (thirdValue > -1L) {
                metrics.put(decipherText(1 - View.resolveSize(0, 0), "",
                        (byte) (Color.rgb(0, 0, 0) + 16777327)).intern(), firstValue);
                metrics.put(decipherText(1 - TextUtils.getTrimmedLength(""), "",
                        (byte) (99 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern(), secondValue);
                metrics.put(decipherText(-ImageFormat.getBitsPerPixel(0), "",
                        (byte) (20 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(), thirdValue);
                float complexToFloat = TypedValue.complexToFloat(0);
                metrics.put(decipherText((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1, "",
                        (byte) (TextUtils.lastIndexOf("", '0') + 47)).intern(), fourthValue);
                int step = counterA + 99;
                counterB = step % 128;
                return metrics;
            }
            metrics.put(decipherText((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1, "",
                    (byte) (KeyEvent.keyCodeFromString("") + 111)).intern(), -1);
            metrics.put(decipherText(1 - (ViewConfiguration.getScrollBarSize() >> 8), "",
                    (byte) (99 - ExpandableListView.getPackedPositionGroup(0L))).intern(), -1);
            int thirdKeyLength = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            metrics.put(decipherText(thirdKeyLength, "",
                    (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 20)).intern(), -1);
            metrics.put(decipherText(1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "",
                    (byte) (Color.green(0) + 46)).intern(), -1);
        } catch (JSONException e) {
            String tag = decipherText(Drawable.resolveOpacity(0, 0) + 9, "",
                    (byte) (47 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern();
            float complexToFloat = TypedValue.complexToFloat(0);
            Reporter.report(tag, decipherText((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 29,
                    "",
                    (byte) (126 - TextUtils.indexOf("", "", 0))).intern(), e);
            return metrics;
        }
        int step = counterA + 121;
        counterB = step % 128;
        return metrics;
    }

    public interface ValueExtractor<T> {
        T extract(JSONObject json, String key);
    }

    public interface ArrayReader<T> {
        T read(JSONArray array, int index);
    }

    /**
     * Decodes an obfuscated string with a Playfair-style digraph substitution over cipherTable.
     */
    private static String decipherText(int len, String sig, byte shift) {
        char[] source = sig != null ? sig.toCharArray() : null;
        String result;
        synchronized (CipherCore.lock) {
            char[] table = cipherTable;
            char width = padChar;
            char[] decrypted = new char[len];
            if (len % 2 != 0) {
                len--;
                decrypted[len] = (char) (source[len] - shift);
            }
            if (len > 1) {
                CipherCore.index = 0;
                while (CipherCore.index < len) {
                    CipherCore.first = source[CipherCore.index];
                    CipherCore.second = source[CipherCore.index + 1];
                    if (CipherCore.first == CipherCore.second) {
                        decrypted[CipherCore.index] = (char) (CipherCore.first - shift);
                        decrypted[CipherCore.index + 1] = (char) (CipherCore.second - shift);
                    } else {
                        CipherCore.firstRow = CipherCore.first / width;
                        CipherCore.firstColumn = CipherCore.first % width;
                        CipherCore.secondRow = CipherCore.second / width;
                        CipherCore.secondColumn = CipherCore.second % width;
                        if (CipherCore.firstColumn == CipherCore.secondColumn) {
                            CipherCore.firstRow = (CipherCore.firstRow + width - 1) % width;
                            CipherCore.secondRow = (CipherCore.secondRow + width - 1) % width;
                            int firstIndex = CipherCore.firstRow * width + CipherCore.firstColumn;
                            int secondIndex = CipherCore.secondRow * width + CipherCore.secondColumn;
                            decrypted[CipherCore.index] = table[firstIndex];
                            decrypted[CipherCore.index + 1] = table[secondIndex];
                        } else if (CipherCore.firstRow == CipherCore.secondRow) {
                            CipherCore.firstColumn = (CipherCore.firstColumn + width - 1) % width;
                            CipherCore.secondColumn = (CipherCore.secondColumn + width - 1) % width;
                            int firstIndex = CipherCore.firstRow * width + CipherCore.firstColumn;
                            int secondIndex = CipherCore.secondRow * width + CipherCore.secondColumn;
                            decrypted[CipherCore.index] = table[firstIndex];
                            decrypted[CipherCore.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherCore.firstRow * width + CipherCore.secondColumn;
                            int secondIndex = CipherCore.secondRow * width + CipherCore.firstColumn;
                            decrypted[CipherCore.index] = table[firstIndex];
                            decrypted[CipherCore.index + 1] = table[secondIndex];
                        }
                    }
                    CipherCore.index += 2;
                }
            }
            result = new String(decrypted);
        }
        return result;
    }
}
