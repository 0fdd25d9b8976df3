package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ai implements Comparable {
    private static int ﮐ = 1;
    private static int ﺙ;
    private static char ﻛ = '\uf6b6';
    private static char ｋ = '\u5ecb';
    private static char ﾇ = '\u3795';
    private static char ﾒ = '\u560f';
    private jd ﻐ;

    @Override
    public final int compareTo(Object other) {
        int step = ﺙ + 61;
        ﮐ = step % 128;
        int parity = step % 2 == 0 ? 0 : 1;
        ai that = (ai) other;
        if (parity != 1) {
            ﻐ(that);
            throw null;
        }
        return ﻐ(that);
    }

    public ai(jd source) {
        ﻐ = source;
    }

    public final synchronized JSONObject ﻐ() {
        int step = ﮐ + 105;
        ﺙ = step % 128;
        int parity = step % 2;
        JSONObject json = ﻐ.ﾇ();
        int next = ﺙ + 121;
        ﮐ = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 0) {
            return json;
        }
        try {
            ((ai) null).super$hashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final synchronized void ｋ(int maxLength) {
        int step = ﮐ + 1;
        ﺙ = step % 128;
        if (step % 2 == 0) {
            if ((ﻐ.ﾇ() != null ? 0 : 1) != 1) {
                ka.ｋ(ﻐ.ﾇ(), maxLength, ﻛ());
            }
            int next = ﺙ + 105;
            ﮐ = next % 128;
            if ((next % 2 == 0 ? 21 : 13) != 21) {
                return;
            }
            try {
                int crash = 97 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        ﻐ.ﾇ();
        try {
            ((ai) null).super$hashCode();
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static List<String> ﻛ() {
        int step = ﮐ + 121;
        ﺙ = step % 128;
        List list;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            list = Arrays.asList(new String[]{ij.Ṿ});
        } else {
            String[] keys = new String[1];
            keys[1] = ij.Ṿ;
            list = Arrays.asList(keys);
        }
        return list;
    }

    public final jd ﾇ() {
        int step = ﮐ;
        int next = step + 125;
        ﺙ = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            ((ai) null).super$hashCode();
            throw null;
        }
        jd source = ﻐ;
        step += 73;
        ﺙ = step % 128;
        int parity = step % 2;
        return source;
    }

    private long ﺙ() {
        int step = ﮐ + 19;
        ﺙ = step % 128;
        int parity = step % 2;
        long optLong = ﻐ().optLong(ﻐ("", (ViewConfiguration.getTapTimeout() >> 16) + 2).intern());
        int next = ﮐ + 95;
        ﺙ = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            ((ai) null).super$hashCode();
            throw null;
        }
        return optLong;
    }

    private long ﱡ() {
        int step = ﺙ + 69;
        ﮐ = step % 128;
        int parity = step % 2;
        long value = ﻐ().optInt(ﻐ("", 1 - ImageFormat.getBitsPerPixel(0)).intern());
        int next = ﮐ + 19;
        ﺙ = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 0) {
            ((ai) null).super$hashCode();
            throw null;
        }
        return value;
    }

    private String ﱟ() {
        int step = ﺙ + 25;
        ﮐ = step % 128;
        int parity = step % 2;
        String value = ﻐ.ｋ();
        int next = ﺙ + 41;
        ﮐ = next % 128;
        if ((next % 2 == 0 ? 51 : 63) == 51) {
            throw null;
        }
        return value;
    }

    public final String ｋ() {
        int step = ﮐ + 49;
        ﺙ = step % 128;
        int parity = step % 2;
        String value = ﻐ().optString(ﻐ("", Color.blue(0) + 4).intern());
        int next = ﮐ + 101;
        ﺙ = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public final String ﾒ() {
        int step = ﮐ + 89;
        ﺙ = step % 128;
        int parity = step % 2;
        String value = ﻐ()
                .optString(ﻐ("", 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))
                .intern(), null);
        int next = ﺙ + 121;
        ﮐ = next % 128;
        int nextParity = next % 2;
        return value;
    }

    public final void ﾇ(String value) {
        int step = ﺙ + 73;
        ﮐ = step % 128;
        int branch = step % 2 == 0 ? 66 : 39;
        try {
            JSONObject json;
            String key;
            if (branch != 39) {
                json = ﻐ();
                float minVolume = AudioTrack.getMinVolume();
                key = ﻐ("", 4 >>> (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            } else {
                json = ﻐ();
                float minVolume = AudioTrack.getMinVolume();
                key = ﻐ("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3);
            }
            json.put(key.intern(), value);
        } catch (JSONException e) {
            return;
        }
        int next = ﮐ + 65;
        ﺙ = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public final String toString() {
        int step = ﺙ + 125;
        ﮐ = step % 128;
        int parity = step % 2;
        String value = ﻐ().toString();
        int next = ﺙ + 105;
        ﮐ = next % 128;
        int nextParity = next % 2;
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        int step = ﮐ + 125;
        int counter = step % 128;
        ﺙ = counter;
        int parity = step % 2;
        if ((this == other ? 90 : 69) != 69) {
            return true;
        }
        if ((other != null ? 86 : 38) != 38) {
            counter += 47;
            ﮐ = counter % 128;
            int counterParity = counter % 2;
            if ((getClass() != other.getClass() ? 85 : 20) == 20) {
                ai that = (ai) other;
                return ﱟ().equals(that.ﱟ());
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int step = ﮐ + 107;
        ﺙ = step % 128;
        if ((step % 2 != 0 ? 82 : 20) == 82) {
            ﻐ();
            ((ai) null).super$hashCode();
            throw null;
        }
        if ((ﻐ() != null ? 1 : 0) != 1) {
            return 0;
        }
        int next = ﺙ + 63;
        ﮐ = next % 128;
        if (next % 2 == 0) {
            ﻐ().hashCode();
            ((ai) null).super$hashCode();
            throw null;
        }
        return ﻐ().hashCode();
    }

    private int ﻐ(ai other) {
        long own = ﺙ();
        long theirs = other.ﺙ();
        if (own < theirs) {
            int step = ﺙ + 119;
            ﮐ = step % 128;
            int parity = step % 2;
            return -1;
        }
        int one = 1;
        if ((own == theirs ? 57 : 55) != 57) {
            return 1;
        }
        int step = ﺙ + 33;
        ﮐ = step % 128;
        if ((step % 2 == 0 ? 0 : one) == 0) {
            ﾇ(other);
            throw null;
        }
        int result = ﾇ(other);
        int next = ﺙ + 115;
        ﮐ = next % 128;
        int nextParity = next % 2;
        return result;
    }

    private int ﾇ(ai other) {
        int step = ﮐ + 27;
        ﺙ = step % 128;
        int parity = step % 2;
        long own = ﱡ();
        long theirs = other.ﱡ();
        int zero = 0;
        if (own < theirs) {
            int next = ﺙ + 95;
            ﮐ = next % 128;
            if ((next % 2 != 0 ? 1 : zero) != 1) {
                throw null;
            }
            return -1;
        }
        if ((own == theirs ? 0 : 1) != 1) {
            int next = ﺙ + 51;
            ﮐ = next % 128;
            return (next % 2 == 0 ? 75 : 93) != 93 ? 1 : zero;
        }
        return 1;
    }

    // Decodes an obfuscated string constant with a TEA-style block cipher.
    private static String ﻐ(String data, int length) {
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        String result;
        synchronized (n.ﾇ) {
            char[] output = new char[input.length];
            n.ﻛ = 0;
            char[] block = new char[2];
            while (n.ﻛ < input.length) {
                block[0] = input[n.ﻛ];
                block[1] = input[n.ﻛ + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + ﾇ ^ (left >>> 5) + ﻛ));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + ｋ;
                    block[0] = (char) (left - ((newRight >>> 5) + ﾒ ^ mixed));
                    sum -= 40503;
                }
                output[n.ﻛ] = block[0];
                output[n.ﻛ + 1] = block[1];
                n.ﻛ += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
