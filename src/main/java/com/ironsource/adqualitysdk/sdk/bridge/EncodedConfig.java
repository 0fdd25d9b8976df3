package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

public final class EncodedConfig {

    private static int key = 0;
    private static int code = 1;

    private String value;
    private String kind;
    private String details;
    private String name;
    private boolean active;


    public final String getName() {
        code = (key + 61) % 128;
        String str = this.name;
        key = (code + 71) % 128;
        return str;
    }


    public final String getValue() {
        code = (key + 33) % 128;
        String str = this.value;
        code = (key + 111) % 128;
        return str;
    }


    public final String getKind() {
        code = (key + 69) % 128;
        if (code % 2 == 0) {
            throw null;
        }
        return this.kind;
    }


    public final String getDetails() {
        code = (key + 55) % 128;
        String str = this.details;
        code = (key + 121) % 128;
        return str;
    }


    public final boolean isActive() {
        code = (key + 3) % 128;
        boolean z;
        if (code % 2 != 0) {
            z = this.active;
        } else {
            z = this.active;
            int i = 36 / 0;
        }
        key = (code + 99) % 128;
        return z;
    }

    private static char[] critic = {};
    private static char widthChar = '\u0005';

    // Decodes an obfuscated string with a square-table pair cipher.
    private static String decodeText(int n, String text, byte op) {
        char[] result = text != null ? text.toCharArray() : null;
        synchronized (CipherCore.lock) {
            char[] target;
            char[] map = critic;
            char spaceChar = widthChar;
            target = new char[n];
            if ((n % 2) != 0) {
                target[--n] = (char) (result[n] - op);
            } if (n > 1) {
                for (CipherCore.index = 0; CipherCore.index < n; CipherCore.index += 2) {
                    CipherCore.first = result[CipherCore.index];
                    CipherCore.second = result[CipherCore.index + 1];
                    if (CipherCore.first == CipherCore.second) {
                        target[CipherCore.index] = (char) (CipherCore.first - op);
                        target[CipherCore.index + 1] = (char) (CipherCore.second - op);
                    } else {
                        CipherCore.aRow = CipherCore.first / spaceChar;
                        CipherCore.aCol = CipherCore.first % spaceChar;
                        CipherCore.bRow = CipherCore.second / spaceChar;
                        CipherCore.bCol = CipherCore.second % spaceChar;
                        if (CipherCore.aCol == CipherCore.bCol) {
                            CipherCore.aRow = (CipherCore.aRow + spaceChar - 1) % spaceChar;
                            CipherCore.bRow = (CipherCore.bRow + spaceChar - 1) % spaceChar;
                            int outputAIndex = (CipherCore.aRow * spaceChar) + CipherCore.aCol;
                            int outputBIndex = (CipherCore.bRow * spaceChar) + CipherCore.bCol;
                            target[CipherCore.index] = map[outputAIndex];
                            target[CipherCore.index + 1] = map[outputBIndex];
                        } else if (CipherCore.aRow == CipherCore.bRow) {
                            CipherCore.aCol = (CipherCore.aCol + spaceChar - 1) % spaceChar;
                            CipherCore.bCol = (CipherCore.bCol + spaceChar - 1) % spaceChar;
                            int outputAIndex = (CipherCore.aRow * spaceChar) + CipherCore.aCol;
                            int outputBIndex = (CipherCore.bRow * spaceChar) + CipherCore.bCol;
                            target[CipherCore.index] = map[outputAIndex];
                            target[CipherCore.index + 1] = map[outputBIndex];
                        } else {
                            int outputAIndex = (CipherCore.aRow * spaceChar) + CipherCore.bCol;
                            int outputBIndex = (CipherCore.bRow * spaceChar) + CipherCore.aCol;
                            target[CipherCore.index] = map[outputAIndex];
                            target[CipherCore.index + 1] = map[outputBIndex];
                        }
                    }
                }
            }
            return new String(target);
        }
    }

    
    public EncodedConfig(JSONObject config) {
        if (config != null) {
            this.name = config.optString(decodeText(7 - TextUtils.indexOf("", ""), "",
                    (byte) (116 - (ViewConfiguration.getTouchSlop() >> 8))).intern());
            this.value = config.optString(decodeText((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6, "",
                    (byte) (45 - TextUtils.indexOf("", '0'))).intern());
            this.kind = config.optString(decodeText(AndroidCharacter.getMirror('0') - 43, "",
                    (byte) (114 - TextUtils.lastIndexOf("", '0', 0, 0))).intern());
            this.details = config.optString(decodeText(ExpandableListView.getPackedPositionType(0L) + 7, "",
                    (byte) (View.resolveSizeAndState(0, 0, 0) + 28)).intern());
            this.active = config.optBoolean(decodeText(10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "",
                    (byte) (TextUtils.indexOf("", "") + 40)).intern());
        }
    }
}
