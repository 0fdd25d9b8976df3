package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload extends FunctionBase implements CommandHandler {
    private static int branchCounter = 1;
    private static int branchState;
    private static int[] intKey = {};
    private static char gridSize = '\u0005';
    private static char[] grid = {};
    private MetaInfo firstMetaInfo;
    private MetaInfo secondMetaInfo;
    private final List<String> firstList = new ArrayList<>();
    private final List<String> secondList = new ArrayList<>();
    private final List<String> thirdList = new ArrayList<>();
    private final List<String> fourthList = new ArrayList<>();
    private final List<String> fifthList = new ArrayList<>();
    private JSONObject values = new JSONObject();

    private List<String> getFirstList() {
        int i = branchState;
        int i1 = i + 11;
        branchCounter = i1 % 128;
        int i2 = i1 % 2;
        List<String> list = this.firstList;
        int i3 = i + 95;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            int i4 = 45 / 0;
        }
        return list;
    }

    private List<String> getSecondList() {
        int i = branchCounter + 41;
        int i1 = branchState = i % 128;
        int i2 = i % 2;
        List<String> list = secondList;
        int i3 = i1 + 77;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        return list;
    }

    private List<String> getThirdList() {
        int i = branchCounter + 65;
        int i1 = branchState = i % 128;
        int i2 = i % 2;
        List<String> list = thirdList;
        int i3 = i1 + 119;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) == 0) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        return list;
    }

    private List<String> getFourthList() {
        int i = branchState;
        int i1 = i + 49;
        branchCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 48 : 39) == 48) {
            throw null;
        }
        List<String> list = fourthList;
        i += 111;
        branchCounter = i % 128;
        int i2 = i % 2;
        return list;
    }

    private List<String> getFifthList() {
        int i = branchCounter;
        int i1 = i + 119;
        branchState = i1 % 128;
        int i2 = i1 % 2 != 0 ? 45 : 27;
        int i3 = 0;
        List<String> list;
        if (i2 != 27) {
            list = fifthList;
            int i4 = 55 / 0;
        } else {
            list = fifthList;
        }
        i += 69;
        branchState = i % 128;
        if ((i % 2 != 0 ? 1 : i3) != 0) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        return list;
    }

    private MetaInfo getFirstMetaInfo() {
        int i = branchState;
        int i1 = i + 63;
        branchCounter = i1 % 128;
        int i2 = i1 % 2;
        MetaInfo metaInfo = firstMetaInfo;
        int i3 = i + 67;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 72 : 18) != 72) {
            return metaInfo;
        }
        int i4 = 87 / 0;
        return metaInfo;
    }

    private MetaInfo getSecondMetaInfo() {
        int i = branchState + 37;
        int i1 = branchCounter = i % 128;
        int i2 = i % 2;
        MetaInfo metaInfo = secondMetaInfo;
        int i3 = i1 + 99;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return metaInfo;
    }

    private void addToFirstList(String s) {
        int i = branchState + 115;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            addIfAbsent(s, firstList);
            int i1 = 20 / 0;
        } else {
            addIfAbsent(s, firstList);
        }
        int i1 = branchState + 61;
        branchCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    private void addAllToFirstList(List<String> list) {
        int i = branchCounter + 103;
        branchState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            addAllIfAbsent(list, firstList);
            ((EventPayload) null).superHashCode();
            throw null;
        }
        addAllIfAbsent(list, firstList);
    }

    private void addToSecondList(String s) {
        int i = branchState + 121;
        branchCounter = i % 128;
        int i1 = i % 2;
        addIfAbsent(s, secondList);
        int i2 = branchState + 29;
        branchCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
    }

    private void addAllToSecondList(List<String> list) {
        int i = branchState + 61;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 99 : 51) == 99) {
            addAllIfAbsent(list, secondList);
            throw null;
        }
        addAllIfAbsent(list, secondList);
    }

    private void addToThirdList(String s) {
        int i = branchCounter + 61;
        branchState = i % 128;
        int i1 = i % 2;
        addIfAbsent(s, thirdList);
        int i2 = branchCounter + 109;
        branchState = i2 % 128;
        if ((i2 % 2 != 0 ? 32 : 77) == 32) {
            throw null;
        }
    }

    private void addAllToThirdList(List<String> list) {
        int i = branchCounter + 101;
        branchState = i % 128;
        int i1 = i % 2;
        addAllIfAbsent(list, thirdList);
        int i2 = branchState + 95;
        branchCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    private void addToFourthList(String s) {
        int i = branchState + 95;
        branchCounter = i % 128;
        int i1 = i % 2;
        addIfAbsent(s, fourthList);
        int i2 = branchState + 7;
        branchCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 59 : 64) != 64) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
    }

    private void addAllToFourthList(List<String> list) {
        int i = branchState + 33;
        branchCounter = i % 128;
        int i1 = i % 2;
        addAllIfAbsent(list, fourthList);
        int i2 = branchState + 9;
        branchCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
    }

    private void addToFifthList(String s) {
        int i = branchCounter + 49;
        branchState = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            addIfAbsent(s, fifthList);
        } else {
            addIfAbsent(s, fifthList);
            int i1 = 30 / 0;
        }
    }

    private void addAllToFifthList(List<String> list) {
        int i = branchCounter + 63;
        branchState = i % 128;
        int i1 = i % 2;
        addAllIfAbsent(list, fifthList);
        int i2 = branchState + 93;
        branchCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 59 : 85) != 85) {
            int i3 = 92 / 0;
        }
    }

    private void setFirstMetaInfo(MetaInfo metaInfo) {
        if ((metaInfo != null ? 16 : 30) != 30) {
            int i = branchCounter + 41;
            branchState = i % 128;
            int i1 = i % 2;
            firstMetaInfo = metaInfo;
        }
        int i = branchState + 31;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 58 : 11) != 11) {
            int i1 = 39 / 0;
        }
    }

    private void setSecondMetaInfo(MetaInfo metaInfo) {
        int i = branchCounter + 61;
        int i1 = i % 128;
        branchState = i1;
        if ((i % 2 != 0 ? 8 : 5) != 5) {
            throw null;
        }
        if (metaInfo != null) {
            secondMetaInfo = metaInfo;
        }
        i1 += 65;
        branchCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 96 : 76) != 96) {
            return;
        }
        int i2 = 86 / 0;
    }

    private String getFirstValue() {
        int i = branchCounter + 63;
        branchState = i % 128;
        int i1 = i % 2;
        String s = values.optString(StringDecryptor.decodedString23);
        int i2 = branchState + 93;
        branchCounter = i2 % 128;
        int i3 = i2 % 2;
        return s;
    }

    private void setFirstValue(String s) {
        int i = branchCounter + 21;
        branchState = i % 128;
        int i1 = i % 2 != 0 ? 63 : 15;
        try {
            values.put(StringDecryptor.decodedString23, s);
        } catch (JSONException e) {
            return;
        }
        if (i1 != 15) {
            int i2 = 89 / 0;
        }
    }

    private String getFifthValue() {
        int i = branchState + 91;
        branchCounter = i % 128;
        int i1 = i % 2;
        String s = values.optString(StringDecryptor.decodedString24);
        int i2 = branchState + 31;
        branchCounter = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        return s;
    }

    private void setFifthValue(String s) {
        int i = branchState + 107;
        branchCounter = i % 128;
        int i1 = i % 2;
        try {
            values.put(StringDecryptor.decodedString24, s);
        } catch (JSONException e) {
            return;
        }
        int i2 = branchCounter + 101;
        branchState = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            throw null;
        }
    }

    private String getSecondValue() {
        int i = branchState + 23;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 30 : 31) == 30) {
            values.optString(StringDecryptor.decodedString26);
            ((EventPayload) null).superHashCode();
            throw null;
        }
        return values.optString(StringDecryptor.decodedString26);
    }

    private void setSecondValue(String s) {
        int i = branchState + 45;
        branchCounter = i % 128;
        int i1 = i % 2 == 0 ? 47 : 59;
        try {
            values.put(StringDecryptor.decodedString26, s);
        } catch (JSONException e) {
            return;
        }
        if (i1 == 47) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
    }

    private String getFourthValue() {
        int i = branchCounter + 85;
        branchState = i % 128;
        if ((i % 2 != 0 ? 62 : 97) != 97) {
            values.optString(StringDecryptor.decodedString25);
            throw null;
        }
        return values.optString(StringDecryptor.decodedString25);
    }

    private void setFourthValue(String s) {
        int i = branchCounter + 101;
        branchState = i % 128;
        int i1 = i % 2;
        try {
            values.put(StringDecryptor.decodedString25, s);
        } catch (JSONException e) {
            return;
        }
        int i2 = branchCounter + 77;
        branchState = i2 % 128;
        if ((i2 % 2 != 0 ? 38 : 5) == 38) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
    }

    private String getThirdValue() {
        int i = branchState + 49;
        branchCounter = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 == 0 ? 0 : 1) != 1) {
            values.optString(StringDecryptor.decodedString27);
            throw null;
        }
        String s = values.optString(StringDecryptor.decodedString27);
        int i3 = branchState + 83;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : i2) == 1) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        return s;
    }

    private void setThirdValue(String s) {
        int i = branchState + 115;
        branchCounter = i % 128;
        int i1 = i % 2 == 0 ? 73 : 43;
        try {
            values.put(StringDecryptor.decodedString27, s);
        } catch (JSONException e) {
            return;
        }
        if (i1 == 73) {
            int i2 = 76 / 0;
        }
        int i3 = branchCounter + 13;
        branchState = i3 % 128;
        if ((i3 % 2 != 0 ? 51 : 8) == 51) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
    }

    private JSONObject getValues() {
        int i = branchState + 81;
        int i1 = branchCounter = i % 128;
        int i2 = i % 2;
        JSONObject object = values;
        int i3 = i1 + 53;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return object;
    }

    private void setValues(JSONObject object) {
        int i = branchCounter + 7;
        branchState = i % 128;
        int i1 = i % 2;
        values = JsonUtils.copyObjectStripped(object);
        int i2 = branchState + 1;
        branchCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    private void setExtraValue(String s) {
        int i = branchCounter + 5;
        branchState = i % 128;
        int i1 = i % 2 != 0 ? 13 : 78;
        try {
            values.put(StringDecryptor.decodedExtraKey, s);
        } catch (JSONException e) {
            return;
        }
        if (i1 != 78) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        int i2 = branchCounter + 75;
        branchState = i2 % 128;
        int i3 = i2 % 2;
    }

    private String getExtraValue() {
        int i = branchCounter + 55;
        branchState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            values.optString(StringDecryptor.decodedExtraKey);
            throw null;
        }
        String s = values.optString(StringDecryptor.decodedExtraKey);
        int i1 = branchState + 1;
        branchCounter = i1 % 128;
        int i2 = i1 % 2;
        return s;
    }

    // Adds a non-empty value to the list unless it is already present.
    private static void addIfAbsent(String s, List<String> list) {
        int i = branchState + 69;
        branchCounter = i % 128;
        if ((i % 2 == 0 ? 97 : 60) != 97) {
            if (list == null) {
                return;
            }
        } else {
            int i1 = 92 / 0;
            if ((list != null ? 15 : 6) != 15) {
                return;
            }
        }
        if (!TextUtils.isEmpty(s)) {
            int i1 = branchState + 109;
            branchCounter = i1 % 128;
            if (i1 % 2 == 0) {
                list.contains(s);
                throw null;
            }
            if (!list.contains(s)) {
                list.add(s);
                int i2 = branchState + 41;
                branchCounter = i2 % 128;
                int i3 = i2 % 2;
            }
        }
    }

    private static void addAllIfAbsent(List<String> list, List<String> target) {
        int i = branchCounter + 55;
        branchState = i % 128;
        if (i % 2 != 0) {
            ((EventPayload) null).superHashCode();
            throw null;
        }
        if ((list != null ? 1 : 0) == 1) {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                int i1 = branchState + 1;
                branchCounter = i1 % 128;
                int i2 = i1 % 2;
                addIfAbsent(iterator.next(), target);
                int i3 = branchState + 33;
                branchCounter = i3 % 128;
                int i4 = i3 % 2;
            }
        }
    }

    // True when the first, second or fifth list holds at least one value.
    private Object hasValues() {
        int i = branchCounter + 83;
        branchState = i % 128;
        int i1 = i % 2;
        int size = firstList.size();
        boolean z = false;
        if ((size <= 0 ? 1 : 0) == 1 && secondList.size() <= 0) {
            int i2 = branchCounter + 123;
            branchState = i2 % 128;
            if (i2 % 2 != 0) {
                fifthList.size();
                throw null;
            }
            if ((fifthList.size() > 0 ? 27 : 25) == 27) {
                z = true;
            }
        } else {
            z = true;
        }
        return z;
    }

    private JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            if ((firstMetaInfo != null ? 32 : 1) == 32) {
                object.put(StringDecryptor.decodedString20, firstMetaInfo.toJson());
            }
            if (secondMetaInfo != null) {
                object.put(StringDecryptor.decodedString21, secondMetaInfo.toJson());
            }
            if (firstList.size() > 0) {
                object.put(StringDecryptor.decodedString23, new JSONArray(firstList));
            }
            if (secondList.size() > 0) {
                object.put(StringDecryptor.decodedString26, new JSONArray(secondList));
            }
            if (thirdList.size() > 0) {
                object.put(StringDecryptor.decodedString27, new JSONArray(thirdList));
            }
            if (fourthList.size() > 0) {
                object.put(StringDecryptor.decodedString25, new JSONArray(fourthList));
            }
            if (fifthList.size() > 0) {
                object.put(StringDecryptor.decodedString24, new JSONArray(fifthList));
                int i = branchCounter + 53;
                branchState = i % 128;
                int i1 = i % 2;
            }
        } catch (JSONException e) {
            return object;
        }
        try {
            if ((values.length() > 0 ? 9 : 46) == 46) {
                return object;
            }
            object.putOpt(StringDecryptor.decodedString22, values.toString());
        } catch (JSONException e) {
            return object;
        }
        int i = branchCounter + 45;
        branchState = i % 128;
        int i1 = i % 2;
        return object;
    }

    @Override
    public final Object invoke(String s, List<Object> list, CallContext callContext) {
        int hashCode = s.hashCode();
        // Resolves the command name to an action index; -1 when nothing matches.
        int i = 10;
        l1: {
            switch (hashCode) {
                case -1836320845:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (s.equals(decodeChars((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12,
                                "",
                                (byte) (Color.rgb(0, 0, 0) + 16777278)).intern())) {
                            i = 7;
                            break l1;
                        }
                        break;
                    }
                case -1833890347:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if ((s.equals(decodeChars(12 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                "", (byte) (Color.blue(0) + 8)).intern()) ? 1
                                : 0) != 0) {
                            i = 9;
                            break l1;
                        }
                        break;
                    }
                case -1803337567:
                    {
                        int[] data = {};
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decodeInts(data, 20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                            i = 27;
                            break l1;
                        }
                        break;
                    }
                case -1712168770:
                    if ((s.equals(decodeChars(android.os.Process.getGidForName("") + 12,
                            "", (byte) (25 - TextUtils.indexOf("", '0')))
                            .intern()) ? 1 : 0) != 0) {
                        i = 14;
                        break l1;
                    }
                    break;
                case -1409157227:
                    if (s.equals(decodeInts(new int[]{}, 13 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                        int i1 = branchCounter + 125;
                        branchState = i1 % 128;
                        int i2 = i1 % 2;
                        i = 0;
                        break l1;
                    }
                    break;
                case -1362450249:
                    i = 33;
                    if (s.equals(decodeInts(new int[]{}, Color.blue(0) + 15).intern())) {
                        int i1 = branchState + 69;
                        branchCounter = i1 % 128;
                        int i2 = i1 % 2;
                        break l1;
                    }
                    break;
                case -1273813711:
                    i = 23;
                    if (s.equals(decodeChars(16 - android.os.Process.getGidForName(""),
                            "",
                            (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 107)).intern())) {
                        int i1 = branchCounter + 109;
                        branchState = i1 % 128;
                        if (i1 % 2 != 0) {
                            i = 42;
                        }
                        break l1;
                    }
                    break;
                case -1249364341:
                    if (s.equals(decodeInts(new int[]{},
                            6 - (android.os.Process.myPid() >> 22)).intern())) {
                        i = 31;
                        break l1;
                    }
                    break;
                case -1245993915:
                    if (s.equals(decodeChars(17 - TextUtils.getTrimmedLength(""),
                            "",
                            (byte) (View.getDefaultSize(0, 0) + 29)).intern())) {
                        i = 22;
                        break l1;
                    }
                    break;
                case -1190960472:
                    if (s.equals(decodeInts(new int[]{}, 21 - Color.alpha(0))
                            .intern())) {
                        i = 29;
                        break l1;
                    }
                    break;
                case -1099149698:
                    if (s.equals(decodeInts(new int[]{},
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22).intern())) {
                        i = 6;
                        break l1;
                    }
                    break;
                case -1091371232:
                    if (s.equals(decodeChars(Color.alpha(0) + 13, "",
                            (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10)).intern())) {
                        i = 8;
                        break l1;
                    }
                    break;
                case -1016025794:
                    if ((s.equals(decodeChars((byte) KeyEvent.getModifierMetaStateMask() + 13,
                            "",
                            (byte) (47 - Drawable.resolveOpacity(0, 0))).intern()) ? 21 : 4) != 21) {
                        break;
                    }
                    break l1;
                case -924327250:
                    {
                        if ((s.equals(decodeChars((android.os.Process.myTid() >> 22) + 14,
                                "",
                                (byte) (62 - View.combineMeasuredStates(0, 0))).intern()) ? 23 : 71) != 23) {
                            break;
                        }
                        int i1 = branchCounter + 89;
                        branchState = i1 % 128;
                        int i2 = i1 % 2;
                        i = 12;
                        break l1;
                    }
                case -905814529:
                    if ((s.equals(decodeInts(new int[]{},
                            6 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()) ? 60 : 64) != 64) {
                        i = 32;
                        break l1;
                    }
                    break;
                case -890333697:
                    if (s.equals(decodeInts(new int[]{}, TextUtils.getTrimmedLength("") + 15).intern())) {
                        i = 5;
                        break l1;
                    }
                    break;
                case -887729623:
                    if (s.equals(decodeChars(TextUtils.indexOf("", "", 0, 0) + 12,
                            "",
                            (byte) (85 - ImageFormat.getBitsPerPixel(0))).intern())) {
                        i = 1;
                        break l1;
                    }
                    break;
                case -869156349:
                    if (s.equals(decodeInts(new int[]{},
                            TextUtils.indexOf("", '0', 0, 0) + 7).intern())) {
                        i = 34;
                        break l1;
                    }
                    break;
                case -747967915:
                    if (s.equals(decodeChars((ViewConfiguration.getTouchSlop() >> 8) + 10,
                            "", (byte) (TextUtils.indexOf("", "") + 80))
                            .intern())) {
                        i = 13;
                        break l1;
                    }
                    break;
                case -333660891:
                    {
                        int i1 = 17 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if ((s.equals(decodeChars(i1, "",
                                (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 125)).intern()) ? 74 : 33)
                                != 33) {
                            i = 24;
                            break l1;
                        }
                        break;
                    }
                case -259609707:
                    if (s.equals(decodeChars(19 - TextUtils.indexOf("", ""),
                            "",
                            (byte) (Color.blue(0) + 125)).intern())) {
                        int i1 = branchCounter + 95;
                        branchState = i1 % 128;
                        int i2 = i1 % 2;
                        i = 28;
                        break l1;
                    }
                    break;
                case -140869031:
                    {
                        int[] data = {};
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (s.equals(decodeInts(data,
                                19 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))
                                .intern())) {
                            i = 20;
                            break l1;
                        }
                        break;
                    }
                case 20418827:
                    if (s.equals(decodeChars(KeyEvent.keyCodeFromString("") + 15,
                            "",
                            (byte) (1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern())) {
                        i = 17;
                        break l1;
                    }
                    break;
                case 108267695:
                    {
                        float length = PointF.length(0.0F, 0.0F);
                        if (s.equals(decodeChars(16 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                "",
                                (byte) (Color.alpha(0) + 44)).intern())) {
                            i = 25;
                            break l1;
                        }
                        break;
                    }
                case 177098421:
                    if (s.equals(decodeInts(new int[]{},
                            TextUtils.indexOf("", '0', 0) + 12).intern())) {
                        i = 15;
                        break l1;
                    }
                    break;
                case 213978610:
                    {
                        int i1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 22;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (s.equals(decodeChars(i1,
                                "",
                                (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 84)).intern())) {
                            int i2 = branchCounter + 113;
                            branchState = i2 % 128;
                            int i3 = i2 % 2;
                            i = 18;
                            break l1;
                        }
                        break;
                    }
                case 779164621:
                    {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (s.equals(decodeChars(19
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                "",
                                (byte) (ExpandableListView.getPackedPositionGroup(0L) + 119)).intern())) {
                            int i1 = branchCounter + 105;
                            branchState = i1 % 128;
                            i = (i1 % 2 != 0 ? 0 : 1) != 1 ? 9 : 19;
                            break l1;
                        }
                        break;
                    }
                case 801466981:
                    if (s.equals(decodeChars(13 - TextUtils.indexOf("", ""),
                            "", (byte) (Color.green(0) + 40))
                            .intern())) {
                        i = 11;
                        break l1;
                    }
                    break;
                case 1195083870:
                    {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (s.equals(decodeChars(12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                "",
                                (byte) ((android.os.Process.myTid() >> 22) + 85)).intern())) {
                            i = 16;
                            break l1;
                        }
                        break;
                    }
                case 1323380041:
                    if (s.equals(decodeChars(TextUtils.indexOf("", "", 0, 0) + 12,
                            "", (byte) (47 - Color.blue(0))).intern())) {
                        i = 2;
                        break l1;
                    }
                    break;
                case 1340011123:
                    if (s.equals(decodeInts(new int[]{},
                            10 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                        int i1 = branchCounter + 93;
                        branchState = i1 % 128;
                        if ((i1 % 2 != 0 ? 1 : 57) != 57) {
                            i = 2;
                            break l1;
                        }
                        i = 3;
                        break l1;
                    }
                    break;
                case 1345250484:
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (s.equals(decodeChars((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 21,
                                "",
                                (byte) (Color.blue(0) + 82)).intern())) {
                            int i1 = branchState + 59;
                            branchCounter = i1 % 128;
                            if (i1 % 2 == 0) {
                                i = 9;
                                break l1;
                            }
                            i = 30;
                            break l1;
                        }
                        break;
                    }
                case 1939710523:
                    if (s.equals(decodeChars(16 - TextUtils.indexOf("", ""),
                            "",
                            (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 56)).intern())) {
                        i = 26;
                        break l1;
                    }
                    break;
                case 2108820561:
                    {
                        int[] data = {};
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (s.equals(decodeInts(data, 18 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                            i = 21;
                            break l1;
                        }
                        break;
                    }
                case 2109208793:
                    {
                        int[] data = {};
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (s.equals(decodeInts(data, 15 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                            i = 4;
                            break l1;
                        }
                        break;
                    }
                default:
                    break;
            }
            i = -1;
        }
        switch (i) {
            case 0:
                return getFirstList();
            case 1:
                return getSecondList();
            case 2:
                return getFifthList();
            case 3:
                return getFourthList();
            case 4:
                return getThirdList();
            case 5:
                return getFirstMetaInfo() != null ? getFirstMetaInfo().toJson() : null;
            case 6:
                return getSecondMetaInfo() != null ? getSecondMetaInfo().toJson() : null;
            case 7:
                addToFirstList(getArg(list, 0, String.class));
                break;
            case 8:
                addAllToFirstList(getArg(list, 0, List.class));
                break;
            case 9:
                addToSecondList(getArg(list, 0, String.class));
                break;
            case 10:
                addAllToSecondList(getArg(list, 0, List.class));
                break;
            case 11:
                addToThirdList(getArg(list, 0, String.class));
                break;
            case 12:
                addAllToThirdList(getArg(list, 0, List.class));
                break;
            case 13:
                addToFourthList(getArg(list, 0, String.class));
                break;
            case 14:
                {
                    addAllToFourthList(getArg(list, 0, List.class));
                    int i1 = branchCounter + 59;
                    branchState = i1 % 128;
                    int i2 = i1 % 2;
                    break;
                }
            case 15:
                addToFifthList(getArg(list, 0, String.class));
                break;
            case 16:
                addAllToFifthList(getArg(list, 0, List.class));
                break;
            case 17:
                setFirstMetaInfo(MetaInfo.fromValue(getArg(list, 0, Integer.class).intValue()));
                break;
            case 18:
                setSecondMetaInfo(MetaInfo.fromValue(getArg(list, 0, Integer.class).intValue()));
                break;
            case 19:
                setFirstValue(getArg(list, 0, String.class));
                break;
            case 20:
                return getFirstValue();
            case 21:
                setSecondValue(getArg(list, 0, String.class));
                break;
            case 22:
                return getSecondValue();
            case 23:
                setFifthValue(getArg(list, 0, String.class));
                break;
            case 24:
                return getFifthValue();
            case 25:
                setFourthValue(getArg(list, 0, String.class));
                break;
            case 26:
                return getFourthValue();
            case 27:
                setThirdValue(getArg(list, 0, String.class));
                break;
            case 28:
                return getThirdValue();
            case 29:
                return getValues();
            case 30:
                setValues(getArg(list, 0, JSONObject.class));
                break;
            case 31:
                return getExtraValue();
            case 32:
                setExtraValue(getArg(list, 0, String.class));
                break;
            case 33:
                return hasValues();
            case 34:
                return toJson();
            default:
                break;
        }
        return null;
    }

    // Block decoder over pairs of ints using the shared key table.
    private static String decodeInts(int[] data, int length) {
        String s;
        synchronized (IntTables.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] key = (int[]) intKey.clone();
            IntTables.index = 0;
            while (IntTables.index < data.length) {
                block[0] = (char) (data[IntTables.index] >> 16);
                block[1] = (char) data[IntTables.index];
                block[2] = (char) (data[IntTables.index + 1] >> 16);
                block[3] = (char) data[IntTables.index + 1];
                IntTables.left = (block[0] << 16) + block[1];
                IntTables.right = (block[2] << 16) + block[3];
                IntTables.reverse(key);
                for (int i1 = 0; i1 < 16; i1++) {
                    IntTables.right = IntTables.mix(IntTables.left ^= key[i1]) ^ IntTables.right;
                    int i2 = IntTables.left;
                    IntTables.left = IntTables.right;
                    IntTables.right = i2;
                }
                int i1 = IntTables.left;
                IntTables.left = IntTables.right;
                IntTables.right = i1;
                IntTables.right = i1 ^ key[16];
                IntTables.left ^= key[17];
                int i2 = IntTables.left;
                int i3 = IntTables.right;
                block[0] = (char) (IntTables.left >>> 16);
                block[1] = (char) IntTables.left;
                block[2] = (char) (IntTables.right >>> 16);
                block[3] = (char) IntTables.right;
                IntTables.reverse(key);
                out[IntTables.index << 1] = block[0];
                out[(IntTables.index << 1) + 1] = block[1];
                out[(IntTables.index << 1) + 2] = block[2];
                out[(IntTables.index << 1) + 3] = block[3];
                IntTables.index += 2;
            }
            s = new String(out, 0, length);
        }
        return s;
    }

    // Decodes character pairs through the character grid.
    private static String decodeChars(int length, String s, byte shift) {
        char[] input = s != null ? s.toCharArray() : null;
        String result;
        synchronized (DecodeState2.lock) {
            char[] table = grid;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < length) {
                    DecodeState2.first = input[DecodeState2.index];
                    DecodeState2.second = input[DecodeState2.index + 1];
                    if (DecodeState2.first == DecodeState2.second) {
                        output[DecodeState2.index] = (char) (DecodeState2.first - shift);
                        output[DecodeState2.index + 1] = (char) (DecodeState2.second - shift);
                    } else {
                        DecodeState2.firstRow = DecodeState2.first / size;
                        DecodeState2.firstColumn = DecodeState2.first % size;
                        DecodeState2.secondRow = DecodeState2.second / size;
                        DecodeState2.secondColumn = DecodeState2.second % size;
                        if (DecodeState2.firstColumn == DecodeState2.secondColumn) {
                            DecodeState2.firstRow = (DecodeState2.firstRow + size - 1) % size;
                            DecodeState2.secondRow = (DecodeState2.secondRow + size - 1) % size;
                            int i1 = DecodeState2.firstRow * size + DecodeState2.firstColumn;
                            int i2 = DecodeState2.secondRow * size + DecodeState2.secondColumn;
                            output[DecodeState2.index] = table[i1];
                            output[DecodeState2.index + 1] = table[i2];
                        } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                            DecodeState2.firstColumn = (DecodeState2.firstColumn + size - 1) % size;
                            DecodeState2.secondColumn = (DecodeState2.secondColumn + size - 1) % size;
                            int i1 = DecodeState2.firstRow * size + DecodeState2.firstColumn;
                            int i2 = DecodeState2.secondRow * size + DecodeState2.secondColumn;
                            output[DecodeState2.index] = table[i1];
                            output[DecodeState2.index + 1] = table[i2];
                        } else {
                            int i1 = DecodeState2.firstRow * size + DecodeState2.secondColumn;
                            int i2 = DecodeState2.secondRow * size + DecodeState2.firstColumn;
                            output[DecodeState2.index] = table[i1];
                            output[DecodeState2.index + 1] = table[i2];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
