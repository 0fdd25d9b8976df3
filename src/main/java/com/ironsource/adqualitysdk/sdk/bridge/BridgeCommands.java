/*
 * Holds one record of url, session, app key, title, an id list and a JSON object of extra string
 * entries, and exposes it to a command bridge. invoke turns a command string into an index in two
 * steps, first by hash code and then by an equality check, and a second switch routes that index
 * to a getter, setter or serializer. Besides touching the record, most accessors advance the
 * static counters sPosition and sState, which are shared by every instance and every call. toJson
 * builds a fresh JSON view of the record. The two static string helpers at the end serialize their
 * work on shared static scratch fields by locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command target for the bridge: invoke is the single entry point, and typed arguments come from
 * getArg, which is inherited from FunctionBase.
 */
public class BridgeCommands extends FunctionBase implements CommandHandler {

    /**
     * Both counters are static, so all instances and all threads read and write the same pair.
     * Each update stores a sum modulo 128, so for non-negative sums the stored value stays within
     * 0..127. For example, sState 1 plus 59 gives sPosition 60.
     */
    private static int sPosition = 0;
    private static int sState = 1;

    /**
     * Holds the label, tag, value and extra entries under StringDecryptor key constants. The field
     * is final, so the setters change the same object that getData hands out by reference.
     */
    private final JSONObject data = new JSONObject();
    /**
     * Insertion-ordered and free of duplicates, because addId is the only path that appends to it.
     * getIds returns this same list, so a caller's reference sees later additions.
     */
    private final List<String> ids = new ArrayList<>();
    private String url;
    private NetworkInfo session;
    private String appKey;
    private String title;

    /**
     * Returns the url field; the counter steps do not affect the value. Trace from sState 1:
     * counter 60 makes sPosition 60, then state 1+31=32 makes sPosition 32, and url is returned.
     */
    private String getUrl() {
        int state = sState;
        int counter = state + 59;
        sPosition = counter % 128;
        String dbString = url;
        if (counter % 2 != 0) {
            int trap = 20 / 0;
        }
        state += 31;
        sPosition = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return dbString;
    }

    private void setUrl(String url) {
        int counter = sState + 77;
        int position = counter % 128;
        sPosition = position;
        boolean odd = counter % 2 != 0;
        // The field is assigned before the parity branch, so the new url is stored whichever
        // branch runs next.
        this.url = url;
        if (odd) {
            throw null;
        }
        position += 111;
        sState = position % 128;
    }

    /**
     * Reads session into a local, then advances sPosition from the same starting sState plus 1.
     */
    private NetworkInfo getSession() {
        int state = sState;
        int counter = state + 91;
        sPosition = counter % 128;
        NetworkInfo networkInfo = session;
        int next = state + 1;
        sPosition = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return networkInfo;
    }

    private void setSession(NetworkInfo session) {
        int counter = sPosition + 67;
        sState = counter % 128;
        boolean even = counter % 2 == 0;
        // Stores the reference as given; a null argument clears the session, and toJson then
        // leaves out both url and session.
        this.session = session;
        if (even) {
            throw null;
        }
    }

    private String getAppKey() {
        int counter = sPosition + 69;
        int state = sState = counter % 128;
        // Returns the stored key unchanged, so null stays null and is not turned into an empty
        // string.
        String dbString = appKey;
        int next = state + 21;
        sPosition = next % 128;
        return dbString;
    }

    private void setAppKey(String appKey) {
        int position = sPosition;
        int counter = position + 25;
        sState = counter % 128;
        this.appKey = appKey;
        int next = position + 107;
        sState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getTitle() {
        int position = sPosition;
        int counter = position + 25;
        sState = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        String dbString = title;
        position += 49;
        sState = position % 128;
        return dbString;
    }

    private void setTitle(String title) {
        int state = sState;
        int counter = state + 43;
        sPosition = counter % 128;
        // Stores the title with no validation, so null and empty strings are both accepted and
        // later treated as empty by isEmpty.
        this.title = title;
        int next = state + 49;
        sPosition = next % 128;
    }

    private List<String> getIds() {
        int state = sState;
        int counter = state + 85;
        sPosition = counter % 128;
        // Hands out the live list, not a copy.
        List<String> list = ids;
        int next = state + 65;
        sPosition = next % 128;
        if (next % 2 != 0) {
            int trap = 22 / 0;
        }
        return list;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither is ever stored. contains scans
     * the list, so adding n distinct ids costs on the order of n squared comparisons.
     */
    private void addId(String id) {
        if (!TextUtils.isEmpty(id)) {
            int counter = sState + 39;
            sPosition = counter % 128;
            if (!ids.contains(id)) {
                int next = sState + 37;
                sPosition = next % 128;
                ids.add(id);
            }
        }
    }

    /**
     * The parameter shadows the field: the iterator walks the argument list, while addId appends
     * to the field, so each element passes the same empty and duplicate filter. A null argument
     * makes ids.iterator() throw NullPointerException.
     */
    private void addIds(List<String> ids) {
        int counter = sPosition + 17;
        sState = counter % 128;
        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            int next = sState + 49;
            sPosition = next % 128;
            if (next % 2 != 0) {
                addId(iterator.next());
                throw null;
            }
            addId(iterator.next());
        }
    }

    /**
     * Reads the entry stored under StringDecryptor.KEY_URL in data, not the url field. optString
     * returns "" when the key is absent.
     */
    private String getLabel() {
        int counter = sState + 125;
        sPosition = counter % 128;
        if (counter % 2 != 0) {
            data.optString(StringDecryptor.KEY_URL);
            throw null;
        }
        String string = data.optString(StringDecryptor.KEY_URL);
        int next = sState + 21;
        sPosition = next % 128;
        return string;
    }

    private void setLabel(String label) {
        int counter = sState + 65;
        sPosition = counter % 128;
        try {
            // With org.json's put, a null value removes the key rather than storing null. A
            // JSONException makes the method return before the later counter updates run.
            data.put(StringDecryptor.KEY_URL, label);
        } catch (JSONException e) {
            return;
        }
        if (counter % 2 != 0) {
            throw null;
        }
        int next = sPosition + 105;
        sState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getTag() {
        int counter = sState + 39;
        sPosition = counter % 128;
        // Reads the StringDecryptor.KEY_APP_KEY entry of data, which is separate from the appKey
        // field. A missing key yields "".
        String string = data.optString(StringDecryptor.KEY_APP_KEY);
        int next = sPosition + 87;
        sState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return string;
    }

    private void setTag(String tag) {
        int counter = sPosition + 101;
        sState = counter % 128;
        try {
            // A null tag removes the entry from data. The catch returns before the counters
            // advance.
            data.put(StringDecryptor.KEY_APP_KEY, tag);
        } catch (JSONException e) {
            return;
        }
        int next = sState + 15;
        sPosition = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Declared as Object, yet the value comes from optString, so it is a String and "" when the
     * KEY_TITLE entry is absent.
     */
    private Object getValue() {
        int counter = sPosition + 119;
        sState = counter % 128;
        String string = data.optString(StringDecryptor.KEY_TITLE);
        int next = sState + 43;
        sPosition = next % 128;
        return string;
    }

    private void setValue(String value) {
        int counter = sState + 117;
        sPosition = counter % 128;
        try {
            // Writes to data rather than the title field; setting null removes the KEY_TITLE
            // entry.
            data.put(StringDecryptor.KEY_TITLE, value);
        } catch (JSONException e) {
            return;
        }
        int next = sPosition + 29;
        sState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getExtra() {
        int counter = sPosition + 63;
        sState = counter % 128;
        if (counter % 2 == 0) {
            data.optString(StringDecryptor.KEY_IDS);
            throw null;
        }
        // The KEY_IDS entry of data is a plain string and is unrelated to the ids list, which
        // toJson writes under the same key name.
        String string = data.optString(StringDecryptor.KEY_IDS);
        int next = sState + 51;
        sPosition = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return string;
    }

    private void setExtra(String extra) {
        int counter = sState + 55;
        sPosition = counter % 128;
        try {
            // Stores the raw string; its content is not parsed or checked as JSON.
            data.put(StringDecryptor.KEY_IDS, extra);
        } catch (JSONException e) {
            return;
        }
        int next = sPosition + 25;
        sState = next % 128;
        if (next % 2 == 0) {
            int trap = 81 / 0;
        }
    }

    private JSONObject getData() {
        int counter = sState + 87;
        sPosition = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        // Returns the live object, so changes made by the caller become part of the record and of
        // toJson's output.
        return data;
    }

    // true unless url, app key, title and ids are all empty
    private Object isEmpty() {
        // result starts as true and becomes false only when all three strings are empty and the
        // list has no elements. Entries in data are never consulted. For example, url null, appKey
        // "", title null and no ids gives false. The value is returned boxed as a Boolean.
        boolean result = true;
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(appKey) && TextUtils.isEmpty(title)) {
            int counter = sState + 53;
            sPosition = counter % 128;
            if (ids.size() <= 0) {
                result = false;
            }
        }
        int next = sPosition + 97;
        sState = next % 128;
        return result;
    }

    /**
     * Builds a new object on each call and never modifies the record itself.
     */
    private JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {
            // The url and session are written together and only when both are non-null. A url
            // whose session is null is left out entirely.
            if (url != null) {
                int position = sPosition;
                int counter = position + 41;
                sState = counter % 128;
                if (session != null) {
                    position += 31;
                    sState = position % 128;
                    json.putOpt(StringDecryptor.KEY_URL, url);
                    json.putOpt(StringDecryptor.KEY_SESSION, session.getInfo());
                }
            }

            // putOpt skips a null value, so a missing app key or title adds no key instead of a
            // JSON null.
            json.putOpt(StringDecryptor.KEY_APP_KEY, appKey);
            json.putOpt(StringDecryptor.KEY_TITLE, title);

            // The ids are copied into a JSONArray only when there is at least one, so an empty
            // list produces no key.
            if (ids.size() > 0) {
                json.putOpt(StringDecryptor.KEY_IDS, new JSONArray(ids));
                int counter = sPosition + 101;
                sState = counter % 128;
            }

            // When data has no entries, the method returns before the data key is written.
            if (data.length() <= 0) {
                return json;
            }
            int counter = sState + 45;
            sPosition = counter % 128;
            // data is embedded as its string form, so consumers receive nested JSON text rather
            // than an object. For example, data {"a":"b"} becomes the string "{\"a\":\"b\"}".
            json.putOpt(StringDecryptor.KEY_DATA, data.toString());
            if (counter % 2 != 0) {
                throw null;
            }
            int next = sState + 85;
            sPosition = next % 128;
        } catch (JSONException e) {
            return json;
        }

        return json;
    }

    @Override
    public final Object invoke(String command, List<Object> args, CallContext context) {

        int index;

        // The hash switch only narrows the candidates. Each case still compares the full string
        // with equals, so a colliding hash with a different text falls to -1.
        switch (command.hashCode()) {
            case -2118395364: {
                float length = PointF.length(0.0F, 0.0F);
                if (command.equals(decryptWithKeys(new int[]{}, 15 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case -1836320845: {
                float minVolume = AudioTrack.getMinVolume();
                if (command.equals(decryptWithKeys(new int[]{}, 12 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            }
            case -1700761801: {
                float length = PointF.length(0.0F, 0.0F);
                if (command.equals(decrypt("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case -1409157227:
                if (command.equals(decryptWithKeys(new int[]{}, 12 - android.os.Process.getGidForName("")).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case -1296571754:
                if (command.equals(decrypt("", 1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -1247838300:
                if (command.equals(decryptWithKeys(new int[]{}, 23 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case -1207642840:
                if (command.equals(decryptWithKeys(new int[]{}, (ViewConfiguration.getTouchSlop() >> 8) + 15).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1091371232: {
                if (command.equals(decrypt("", 1 - View.MeasureSpec.getSize(0)).intern())) {
                    int counter = sState + 97;
                    sPosition = counter % 128;
                    index = 10;
                    break;
                }
                index = -1;
                break;
            }
            case -869156349: {
                if (command.equals(decryptWithKeys(new int[]{}, 6 - Color.red(0)).intern())) {
                    int counter = sPosition + 67;
                    sState = counter % 128;
                    // The handler depends on the parity of the shared counter. From sPosition 0,
                    // 0+67=67 is odd and gives 21, the toJson case. An even sum gives 111, which
                    // matches no case and yields null.
                    index = counter % 2 == 0 ? 111 : 21;
                    break;
                }
                index = -1;
                break;
            }
            case -772930430:
                if (command.equals(decryptWithKeys(new int[]{}, 19 - View.resolveSize(0, 0)).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -407028174: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (command.equals(decryptWithKeys(new int[]{}, 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                    int counter = sPosition + 11;
                    sState = counter % 128;
                    // Parity again picks the handler: an even sum selects case 4, which returns
                    // the app key, and an odd sum selects 13, which returns the tag.
                    index = counter % 2 == 0 ? 4 : 13;
                    break;
                }
                index = -1;
                break;
            }
            case -356418934:
                if (command.equals(decrypt("", -TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -140869031: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (command.equals(decrypt("", zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern())) {
                    int counter = sPosition + 101;
                    sState = counter % 128;
                    index = 17;
                    break;
                }
                index = -1;
                break;
            }
            case 205499235: {
                if (command.equals(decryptWithKeys(new int[]{}, 21 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    int counter = sState + 85;
                    sPosition = counter % 128;
                    index = 12;
                    break;
                }
                index = -1;
                break;
            }
            case 236043435:
                if (command.equals(decryptWithKeys(new int[]{}, 10 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 770797430:
                if (command.equals(decryptWithKeys(new int[]{}, TextUtils.lastIndexOf("", '0', 0, 0) + 20).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 779164621:
                if (command.equals(decrypt("", -TextUtils.lastIndexOf("", '0')).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case 1308044955: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (command.equals(decrypt("", currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            }
            case 1396624783: {
                if (command.equals(decryptWithKeys(new int[]{}, 10 - ImageFormat.getBitsPerPixel(0)).intern())) {
                    int counter = sPosition + 49;
                    sState = counter % 128;
                    // An odd sum selects case 6, which returns the title, and an even sum selects
                    // 12, which runs setLabel with the first argument.
                    index = counter % 2 != 0 ? 6 : 12;
                    break;
                }
                index = -1;
                break;
            }
            case 1924460979:
                if (command.equals(decryptWithKeys(new int[]{}, 17 - Color.argb(0, 0, 0, 0)).intern())) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            case 1964255575: {
                if (command.equals(decrypt("", TextUtils.indexOf("", "") + 1).intern())) {
                    int counter = sState + 69;
                    sPosition = counter % 128;
                    // An even sum selects 11, the getLabel case. An odd sum gives 42, which no
                    // case handles, so null is returned.
                    index = counter % 2 != 0 ? 42 : 11;
                    break;
                }
                index = -1;
                break;
            }
            case 2056496294:
                if (command.equals(decrypt("", Gravity.getAbsoluteGravity(0, 0) + 1).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }

        Object result = null;

        // Only index values from 0 to 21 reach a handler; every other value ends at default with a
        // null result.
        switch (index) {
            case 0:
                result = getUrl();
                break;
            case 1:
                // Setters read argument 0 through getArg, typed to what the setter expects.
                setUrl(getArg(args, 0, String.class));
                break;
            case 2: {
                // Yields the session's getInfo value, or null when no session is set.
                if (getSession() != null) {
                    int counter = sPosition + 103;
                    sState = counter % 128;
                    result = getSession().getInfo();
                }
                return result;
            }
            case 3: {
                Integer session = getArg(args, 0, Integer.class);
                // The integer argument is converted through NetworkInfo.fromCode and the result is
                // stored as the session.
                setSession(NetworkInfo.fromCode(session));
                break;
            }
            case 4:
                return getAppKey();
            case 5:
                setAppKey(getArg(args, 0, String.class));
                break;
            case 6:
                return getTitle();
            case 7:
                setTitle(getArg(args, 0, String.class));
                break;
            case 8:
                return getIds();
            case 9:
                addId(getArg(args, 0, String.class));
                break;
            case 10:
                // The raw List class is passed, so elements are not checked as strings before
                // addIds iterates them.
                addIds(getArg(args, 0, List.class));
                break;
            case 11:
                return getLabel();
            case 12:
                setLabel(getArg(args, 0, String.class));
                break;
            case 13:
                return getTag();
            case 14:
                setTag(getArg(args, 0, String.class));
                break;
            case 15: {
                Object value = getValue();
                // Advances sPosition once more after reading the value.
                int counter = sState + 27;
                sPosition = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                return value;
            }
            case 16:
                setValue(getArg(args, 0, String.class));
                break;
            case 17:
                return getExtra();
            case 18:
                setExtra(getArg(args, 0, String.class));
                break;
            case 19: {
                JSONObject json = getData();
                int counter = sPosition + 79;
                sState = counter % 128;
                return json;
            }
            case 20:
                // Returns the Boolean produced by isEmpty, so the Object result needs a cast on
                // the caller's side.
                return isEmpty();
            case 21:
                return toJson();
            default:
                break;
        }

        return result;
    }

    /********code obfuscation********/
    private static int[] sKeys = {};
    /**
     * A fixed 64-bit constant used by decrypt, both passed to CharShuffler.shuffle and multiplied
     * by the char offset.
     */
    private static long sSalt = 3930099688730892513L;

    /**
     * Each pair of ints in array becomes four chars. The result keeps the first n of those chars,
     * so n may not exceed twice array.length, or the String constructor throws.
     */
    private static String decryptWithKeys(int[] array, int n) {
        // IntTables.counterA, counterB and counterC are static scratch fields, so the lock keeps
        // concurrent callers from overwriting each other's intermediate values.
        synchronized (IntTables.lock) {
            char[] buffer = new char[4];
            char[] charArray = new char[array.length << 1];
            // Works on a clone, so the IntTables.reverse calls never reorder the static sKeys. The
            // loop reads localKeys up to index 17, so it needs at least 18 keys whenever array is
            // non-empty.
            int[] localKeys = sKeys.clone();
            IntTables.counterB = 0;
            while (IntTables.counterB < array.length) {
                buffer[0] = (char) (array[IntTables.counterB] >> 16);
                buffer[1] = (char) array[IntTables.counterB];
                buffer[2] = (char) (array[IntTables.counterB + 1] >> 16);
                buffer[3] = (char) array[IntTables.counterB + 1];
                IntTables.counterC = (buffer[0] << 16) + buffer[1];
                IntTables.counterA = (buffer[2] << 16) + buffer[3];

                IntTables.reverse(localKeys);

                // Sixteen rounds: the left half is XORed with a key, its table lookup is XORed
                // into the right half, and the halves swap. After the loop, one extra swap and
                // XORs with keys 16 and 17 finish the block.
                for (int i = 0; i < 16; i++) {
                    IntTables.counterC = IntTables.counterC ^ localKeys[i];
                    IntTables.counterA = IntTables.tableLookup(IntTables.counterC) ^ IntTables.counterA;

                    int temp = IntTables.counterC;
                    IntTables.counterC = IntTables.counterA;
                    IntTables.counterA = temp;
                }
                int temp = IntTables.counterC;
                IntTables.counterC = IntTables.counterA;
                IntTables.counterA = temp;
                IntTables.counterA = IntTables.counterA ^ localKeys[16];
                IntTables.counterC = IntTables.counterC ^ localKeys[17];
                buffer[0] = (char) (IntTables.counterC >>> 16);
                buffer[1] = (char) IntTables.counterC;
                buffer[2] = (char) (IntTables.counterA >>> 16);
                buffer[3] = (char) IntTables.counterA;

                IntTables.reverse(localKeys);

                charArray[(IntTables.counterB << 1)] = buffer[0];
                charArray[(IntTables.counterB << 1) + 1] = buffer[1];
                charArray[(IntTables.counterB << 1) + 2] = buffer[2];
                charArray[(IntTables.counterB << 1) + 3] = buffer[3];
                // counterB advances by two ints per block, while the output position is counterB
                // shifted left by one, that is, twice that index.
                IntTables.counterB = IntTables.counterB + 2;
            }
            return new String(charArray, 0, n);
        }
    }

    /**
     * A null input stays null when passed to CharShuffler.shuffle, which is left to handle that
     * case.
     */
    private static String decrypt(String enInput, int variant) {
        char[] input;
        if (enInput == null) {
            input = null;
        } else {
            input = enInput.toCharArray();
        }

        synchronized (CharShuffler.lock) {
            char[] shuffled = CharShuffler.shuffle(sSalt, input, variant);
            // Char positions 0 to 3 of the shuffled array act as a per-string key and are never
            // rewritten, so the loop starts at 4.
            CharShuffler.index = 4;

            while (CharShuffler.index < shuffled.length) {
                CharShuffler.offset = CharShuffler.index - 4;
                // Each char from position 4 onward is XORed with key char index%4 and with offset
                // times sSalt, truncated to 16 bits. At index 4 the offset is 0, so only
                // shuffled[0] applies; at index 5 the offset is 1, so shuffled[1] and the low 16
                // bits of sSalt apply.
                shuffled[CharShuffler.index] = (char) (int) (shuffled[CharShuffler.index] ^ shuffled[CharShuffler.index % 4] ^ CharShuffler.offset * sSalt);
                CharShuffler.index++;
            }

            // Drops the four key chars, so the result is four shorter than the shuffled array.
            return new String(shuffled, 4, shuffled.length - 4);
        }
    }
}
