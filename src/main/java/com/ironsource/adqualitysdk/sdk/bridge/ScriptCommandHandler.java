package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptCommandHandler extends BaseEventSource implements EventHandler {
    private String title;

    private String url;

    private String description;

    private String author;

    private String summary;

    private String image;

    private String icon;

    private String link;

    private String category;

    private String payload;

    private String content;

    private String tag;
    private static char[] scratchTable = {};
    // State for the opaque predicates of the obfuscated control flow.
    private static int counter = 0;
    private static int index = 1;
    private static char charA = 16595;
    private static char charB = 44322;
    private static char tableSize = 6;
    private static char charC = 33502;
    private static char charD = 29028;

    private void setTitle(String str) {
        int next = counter + 113;
        index = next % 128;
        int marker = next % 2 == 0 ? 38 : 45;
        this.title = str;
        if (marker == 38) {
            super.hashCode();
            throw null;
        }
    }

    private String getTitle() {
        int next = index + 11;
        counter = next % 128;
        if ((next % 2 != 0 ? 99 : 28) != 28) {
            super.hashCode();
            throw null;
        }
        return this.title;
    }

    private void setUrl(String str) {
        int next = counter + 93;
        int state = next % 128;
        index = state;
        int marker = next % 2 == 0 ? 0 : 1;
        this.url = str;
        if (marker != 1) {
            int fail = 94 / 0;
        }
        state += 37;
        counter = state % 128;
        int parity = state % 2;
    }

    private String getUrl() {
        int current = index;
        int next = current + 77;
        counter = next % 128;
        int parity = next % 2;
        String str = this.url;
        int after = current + 21;
        counter = after % 128;
        if ((after % 2 != 0 ? 24 : 88) != 24) {
            return str;
        }
        int fail = 72 / 0;
        return str;
    }

    private void setDescription(String str) {
        int current = counter;
        int next = current + 85;
        index = next % 128;
        int parity = next % 2;
        this.description = str;
        int after = current + 73;
        index = after % 128;
        int parityAfter = after % 2;
    }

    private String getDescription() {
        int current = counter;
        int next = current + 35;
        index = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        String str = this.description;
        current += 99;
        index = current % 128;
        int parity = current % 2;
        return str;
    }

    private void setTag(String str) {
        int next = counter + 7;
        index = next % 128;
        int marker = next % 2 == 0 ? 1 : 0;
        this.tag = str;
        if (marker == 1) {
            super.hashCode();
            throw null;
        }
    }

    private Object getTag() {
        int next = counter + 7;
        int state = next % 128;
        index = state;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            throw null;
        }
        String str = this.tag;
        state += 3;
        counter = state % 128;
        int parity = state % 2;
        return str;
    }

    private void setAuthor(String str) {
        int next = counter + 123;
        int state = index = next % 128;
        int parity = next % 2;
        this.author = str;
        int after = state + 93;
        counter = after % 128;
        int parityAfter = after % 2;
    }

    private String getAuthor() {
        int next = counter + 3;
        int state = next % 128;
        index = state;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            super.hashCode();
            throw null;
        }
        String str = this.author;
        state += 21;
        counter = state % 128;
        if ((state % 2 != 0 ? 99 : 9) == 99) {
            super.hashCode();
            throw null;
        }
        return str;
    }

    private void setSummary(String str) {
        int next = index + 57;
        int state = next % 128;
        counter = state;
        int marker = next % 2 != 0 ? 71 : 87;
        this.summary = str;
        if (marker == 71) {
            super.hashCode();
            throw null;
        }
        state += 39;
        index = state % 128;
        if ((state % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
    }

    private String getSummary() {
        int current = counter;
        int next = current + 27;
        index = next % 128;
        int parity = next % 2;
        String str = this.summary;
        int after = current + 105;
        index = after % 128;
        int parityAfter = after % 2;
        return str;
    }

    private void setImage(String str) {
        int next = index + 97;
        counter = next % 128;
        int marker = next % 2 != 0 ? 75 : 81;
        this.image = str;
        if (marker != 81) {
            super.hashCode();
            throw null;
        }
    }

    private String getImage() {
        int current = index;
        int next = current + 125;
        counter = next % 128;
        String str;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            str = this.image;
        } else {
            str = this.image;
            int fail = 99 / 0;
        }
        int after = current + 1;
        counter = after % 128;
        if ((after % 2 != 0 ? 82 : 99) != 99) {
            int fail = 72 / 0;
        }
        return str;
    }

    private void setIcon(String str) {
        int next = counter + 23;
        int state = index = next % 128;
        int parity = next % 2;
        this.icon = str;
        int after = state + 67;
        counter = after % 128;
        int parityAfter = after % 2;
    }

    private String getIcon() {
        int next = counter + 119;
        index = next % 128;
        if ((next % 2 == 0 ? 89 : 57) == 89) {
            super.hashCode();
            throw null;
        }
        return this.icon;
    }

    private void setLink(String str) {
        int next = counter + 9;
        index = next % 128;
        int marker = next % 2 == 0 ? 1 : 0;
        this.link = str;
        if (marker != 0) {
            super.hashCode();
            throw null;
        }
    }

    private String getLink() {
        int next = counter + 5;
        index = next % 128;
        if ((next % 2 == 0 ? 18 : 36) == 18) {
            super.hashCode();
            throw null;
        }
        return this.link;
    }

    private void setCategory(String str) {
        int next = index + 23;
        int state = counter = next % 128;
        int parity = next % 2;
        this.category = str;
        int after = state + 19;
        index = after % 128;
        if ((after % 2 == 0 ? 15 : 3) == 15) {
            super.hashCode();
            throw null;
        }
    }

    private String getCategory() {
        int next = index + 97;
        counter = next % 128;
        if ((next % 2 != 0 ? 58 : 12) == 58) {
            super.hashCode();
            throw null;
        }
        return this.category;
    }

    private void setPayload(String str) {
        int current = index;
        int next = current + 7;
        counter = next % 128;
        int marker = next % 2 != 0 ? 44 : 73;
        this.payload = str;
        if (marker == 44) {
            throw null;
        }
        current += 45;
        counter = current % 128;
        if ((current % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        int fail = 95 / 0;
    }

    private Object getPayload() {
        int next = index + 111;
        counter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            super.hashCode();
            throw null;
        }
        return this.payload;
    }

    private void setContent(String str) {
        int next = index + 83;
        int state = counter = next % 128;
        int parity = next % 2;
        this.content = str;
        int after = state + 121;
        index = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            super.hashCode();
            throw null;
        }
    }

    private Object getContent() {
        int current = counter;
        int next = current + 37;
        index = next % 128;
        int parity = next % 2;
        String str = this.content;
        int after = current + 63;
        index = after % 128;
        int parityAfter = after % 2;
        return str;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(JsonKeys.TITLE, title);
            json.putOpt(JsonKeys.URL, url);
            json.putOpt(JsonKeys.DESCRIPTION, description);
            json.putOpt(JsonKeys.AUTHOR, author);
            json.putOpt(JsonKeys.SUMMARY, summary);
            json.putOpt(JsonKeys.IMAGE, image);
            json.putOpt(JsonKeys.ICON, icon);
            json.putOpt(JsonKeys.LINK, link);
            json.putOpt(JsonKeys.CATEGORY, category);
        } catch (JSONException unused) {
            return json;
        }
        int next = index + 103;
        counter = next % 128;
        int parity = next % 2;
        return json;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.EventHandler
    public final Object execute(String str, List<Object> list, CallArgs callArgs) {
        int hash = str.hashCode();
        int action = 20;
        int pendingAction = 9;
        int mismatchMarker = 48;
        int matchFlag = 1;
        switch (hash) {
            case -2118395364:
                if (str.equals(decryptText("",
                        TextUtils.indexOf("", '0') + 16).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case -2061646392:
                {
                    if ((str.equals(decryptText("",
                            TextUtils.indexOf("", "", 0, 0) + 12).intern()) ? 34 : 68) != 34) {
                        action = -1;
                        break;
                    }
                    int next = counter + 45;
                    index = next % 128;
                    int parity = next % 2;
                    action = 12;
                    break;
                }
            case -1670022962:
                if ((str.equals(decryptText("",
                        View.getDefaultSize(0, 0) + 11).intern()) ? 74 : 22) != 74) {
                    action = -1;
                }
                break;
            case -1616003519:
                if (str.equals(decryptText("",
                        13 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case -1585083924:
                if (str.equals(unscrambleText((KeyEvent.getMaxKeyCode() >> 16) + 15,
                        "",
                        (byte) (TextUtils.getOffsetBefore("", 0) + 120)).intern())) {
                    int next = counter + 3;
                    index = next % 128;
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case -1581443134:
                if (str.equals(unscrambleText(59 - AndroidCharacter.getMirror('0'),
                        "",
                        (byte) (126 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern())) {
                    action = 21;
                    break;
                }
                action = -1;
                break;
            case -1448564938:
                if (str.equals(decryptText("",
                        TextUtils.indexOf("", "", 0, 0) + 16).intern())) {
                    int next = counter + 91;
                    index = next % 128;
                    int parity = next % 2;
                    action = 19;
                    break;
                }
                action = -1;
                break;
            case -1295434132:
                pendingAction = 22;
                if (str.equals(unscrambleText(14 - KeyEvent.getDeadChar(0, 0),
                        "",
                        (byte) (View.MeasureSpec.getSize(0) + 29)).intern())) {
                    action = pendingAction;
                    break;
                }
                action = -1;
                break;
            case -1207642840:
                if (str.equals(decryptText("",
                        TextUtils.indexOf("", "", 0, 0) + 15).intern())) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case -1027873480:
                if ((str.equals(decryptText("",
                        ExpandableListView.getPackedPositionGroup(0L) + 10).intern()) ? 23 : 52) != 52) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case -869156349:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if ((!str.equals(unscrambleText((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6,
                            "", (byte) (42 - Color.alpha(0))).intern()) ? 0 : matchFlag) != 0) {
                        action = 24;
                        break;
                    }
                    action = -1;
                    break;
                }
            case -841872307:
                if ((!str.equals(decryptText("",
                        (ViewConfiguration.getTouchSlop() >> 8) + 13).intern()) ? 0 : matchFlag) != 0) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case -587837303:
                if (str.equals(unscrambleText((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16,
                        "",
                        (byte) (55 - (android.os.Process.myPid() >> 22))).intern())) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case -75693804:
                if (str.equals(unscrambleText(7 - (ViewConfiguration.getTouchSlop() >> 8), "",
                        (byte) (KeyEvent.normalizeMetaState(0) + 46)).intern())) {
                    int next = index + 95;
                    counter = next % 128;
                    int parity = next % 2;
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case 476302072:
                if ((str.equals(unscrambleText(14 - TextUtils.indexOf("", "", 0),
                        "",
                        (byte) (KeyEvent.getDeadChar(0, 0) + 9)).intern()) ? 0 : matchFlag) != 0) {
                    action = -1;
                    break;
                }
                action = 23;
                break;
            case 684328276:
                if (str.equals(unscrambleText((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12,
                        "",
                        (byte) (90 - TextUtils.indexOf("", '0', 0))).intern())) {
                    int next = counter + 7;
                    index = next % 128;
                    action = (next % 2 == 0 ? 69 : 8) != 8 ? 107 : 13;
                    break;
                }
                action = -1;
                break;
            case 1014959530:
                if (str.equals(decryptText("",
                        View.MeasureSpec.getSize(0) + 16).intern())) {
                    action = 18;
                    break;
                }
                action = -1;
                break;
            case 1076166944:
                if (str.equals(decryptText("",
                        13 - TextUtils.indexOf("", "", 0)).intern())) {
                    action = pendingAction;
                    break;
                }
                action = -1;
                break;
            case 1243605525:
                if ((str.equals(decryptText("",
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 16).intern()) ? 80 : mismatchMarker) != 80) {
                    action = -1;
                    break;
                }
                action = 17;
                break;
            case 1330288580:
                if (str.equals(decryptText("",
                        10 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    int next = index + 105;
                    counter = next % 128;
                    int parity = next % 2;
                    action = 11;
                    break;
                }
                action = -1;
                break;
            case 1390601082:
                if (str.equals(decryptText("",
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 8).intern())) {
                    action = 14;
                    break;
                }
                action = -1;
                break;
            case 1799130848:
                if ((!str.equals(decryptText("",
                        (KeyEvent.getMaxKeyCode() >> 16) + 15).intern()) ? 0 : matchFlag) != 0) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case 1850298156:
                if (str.equals(decryptText("",
                        13 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    action = 8;
                    break;
                }
                action = -1;
                break;
            case 1951713542:
                if (str.equals(decryptText("",
                        8 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                    action = 15;
                    break;
                }
                action = -1;
                break;
            case 1984415776:
                if (str.equals(decryptText("",
                        7 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                setTitle(getArg(list, 0, String.class));
                break;
            case 1:
                return getTitle();
            case 2:
                setDescription(getArg(list, 0, String.class));
                break;
            case 3:
                return getDescription();
            case 4:
                setTag(getArg(list, 0, String.class));
                break;
            case 5:
                {
                    Object tag = getTag();
                    int next = index + 25;
                    counter = next % 128;
                    int parity = next % 2;
                    return tag;
                }
            case 6:
                setUrl(getArg(list, 0, String.class));
                break;
            case 7:
                return getUrl();
            case 8:
                setAuthor(getArg(list, 0, String.class));
                break;
            case 9:
                return getAuthor();
            case 10:
                setSummary(getArg(list, 0, String.class));
                break;
            case 11:
                return getSummary();
            case 12:
                setImage(getArg(list, 0, String.class));
                break;
            case 13:
                return getImage();
            case 14:
                setIcon(getArg(list, 0, String.class));
                break;
            case 15:
                return getIcon();
            case 16:
                setLink(getArg(list, 0, String.class));
                break;
            case 17:
                return getLink();
            case 18:
                setCategory(getArg(list, 0, String.class));
                break;
            case 19:
                return getCategory();
            case 20:
                setPayload(getArg(list, 0, String.class));
                break;
            case 21:
                return getPayload();
            case 22:
                setContent(getArg(list, 0, String.class));
                break;
            case 23:
                return getContent();
            case 24:
                return toJson();
            default:
                break;
        }
        return null;
    }

    // Decodes a string enciphered pairwise with a 16-round TEA-style block cipher.
    private static String decryptText(String text, int length) {
        char[] chars = (char[]) (text != null ? text.toCharArray() : text);
        String result;
        synchronized (CharDecodeState2.lock) {
            char[] transformed = new char[chars.length];
            CharDecodeState2.index = 0;
            char[] pair = new char[2];

            while (CharDecodeState2.index < chars.length) {
                pair[0] = chars[CharDecodeState2.index];
                pair[1] = chars[CharDecodeState2.index + 1];
                int sum = 58224;

                for (int round = 0; round < 16; round++) {
                    char high = pair[1];
                    char low = pair[0];
                    char newHigh = (char) (high - ((low + sum) ^ ((low << 4) + charD) ^ ((low >>> 5) + charA)));
                    pair[1] = newHigh;
                    int mix = (newHigh + sum) ^ ((newHigh << 4) + charC);
                    pair[0] = (char) (low - (((newHigh >>> 5) + charB) ^ mix));
                    sum -= 40503;
                }

                transformed[CharDecodeState2.index] = pair[0];
                transformed[CharDecodeState2.index + 1] = pair[1];
                CharDecodeState2.index += 2;
            }
            result = new String(transformed, 0, length);
        }
        return result;
    }

    // Decodes a string enciphered with a Playfair-style digraph table.
    private static String unscrambleText(int length, String text, byte mode) {
        char[] input = (char[]) (text != null ? text.toCharArray() : text);
        String result;
        synchronized (CipherCore.lock) {
            char[] table = scratchTable;
            char size = tableSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length -= 1;
                output[length] = (char) (input[length] - mode);
            }

            if (length > 1) {
                CipherCore.index = 0;
                while (CipherCore.index < length) {
                    CipherCore.charA = input[CipherCore.index];
                    CipherCore.charB = input[CipherCore.index + 1];

                    if (CipherCore.charA == CipherCore.charB) {
                        output[CipherCore.index] = (char) (CipherCore.charA - mode);
                        output[CipherCore.index + 1] = (char) (CipherCore.charB - mode);
                    } else {
                        CipherCore.rowA = CipherCore.charA / size;
                        CipherCore.colA = CipherCore.charA % size;
                        CipherCore.rowB = CipherCore.charB / size;
                        CipherCore.colB = CipherCore.charB % size;

                        if (CipherCore.colA == CipherCore.colB) {
                            CipherCore.rowA = (CipherCore.rowA + size - 1) % size;
                            CipherCore.rowB = (CipherCore.rowB + size - 1) % size;
                            int first = CipherCore.rowA * size + CipherCore.colA;
                            int second = CipherCore.rowB * size + CipherCore.colB;
                            output[CipherCore.index] = table[first];
                            output[CipherCore.index + 1] = table[second];
                        } else if (CipherCore.rowA == CipherCore.rowB) {
                            CipherCore.colA = (CipherCore.colA + size - 1) % size;
                            CipherCore.colB = (CipherCore.colB + size - 1) % size;
                            int first = CipherCore.rowA * size + CipherCore.colA;
                            int second = CipherCore.rowB * size + CipherCore.colB;
                            output[CipherCore.index] = table[first];
                            output[CipherCore.index + 1] = table[second];
                        } else {
                            int first = CipherCore.rowA * size + CipherCore.colB;
                            int second = CipherCore.rowB * size + CipherCore.colA;
                            output[CipherCore.index] = table[first];
                            output[CipherCore.index + 1] = table[second];
                        }
                    }
                    CipherCore.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }
}
