/*
 * Adapts the myTarget ad library to the bridge framework in BridgeBase. It reports the library
 * version by reading a static field of MyTargetVersion through reflection, maps incoming
 * class-name strings to library classes, and registers one handler that reads a Reward's type.
 * Every name it compares or looks up is produced at run time by one of two private decoders:
 * decryptString, a 16-round block decoder working through BlockDecoder and keyWords, or
 * decryptText, a table-slice decoder working through CharDecoder and charTable. The static index
 * and counter fields are shared by all methods and rewritten on most calls, so the branch a call
 * takes can depend on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyTargetBridge extends BridgeBase {
    /**
     * Round keys for decryptString, cloned before each decode so that permuteKeys only changes the
     * copy; entries 16 and 17 are read too, so at least 18 entries are needed.
     */
    private static int[] keyWords = {};
    /**
     * Source characters for decryptText; params[0] and params[1] pick the slice to decode.
     */
    private static char[] charTable = {};

    /**
     * index and counter are always derived from each other plus a constant, modulo 128, so both
     * stay in 0..127.
     */
    private static int index = 0;
    private static int counter = 1;

    /**
     * Passes the callback id straight to BridgeBase.
     */
    public MyTargetBridge(String callbackId) {
        super(callbackId);
    }

    @Override
    public final String getVersion() {
        // With counter at 1, index becomes 54, which is even, so the else branch reads the second
        // decoded field name.
        index = (counter + 53) % 128;
        boolean oddRound = (index % 2 != 0);
        String version;
        try {
            if (oddRound) {
                // The decoded name is interned and looked up as a declared field of
                // MyTargetVersion; the field is static, so get receives null instead of an
                // instance.
                Field versionField = MyTargetVersion.class.getDeclaredField(decryptString(new int[]{}, 112 - ImageFormat.getBitsPerPixel(1)).intern());
                version = (String) versionField.get(null);
            }
            else {
                Field versionField = MyTargetVersion.class.getDeclaredField(decryptString(new int[]{}, 6 - ImageFormat.getBitsPerPixel(0)).intern());
                version = (String) versionField.get(null);
            }
        } catch (Exception e) {
            // Fall back to the reflection helper
            try {
                return ServiceLocator.getInstance().getReflectFunctions()
                        .getFieldValue(MyTargetVersion.class, decryptString(new int[]{}, 11 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
            } catch (Exception reflectException) {
                return null;
            }
        }
        // Continuing the example, index 54 gives counter (54 + 107) % 128 = 33, which is odd.
        counter = (index + 107) % 128;
        if (counter % 2 == 0) {
            // Throws ArithmeticException on this path
            int crash = 97 / 0;
        }
        return version;
    }

    @Override
    final Class resolveClass(String className) {
        int slot = 59;
        // Each hash case still confirms the name with equals against its decoded string, so a
        // different name with the same hash gets slot -1 and resolves to null.
        switch (className.hashCode()) {
            case -2103294848:
                if (className.equals(decryptString(new int[]{}, KeyEvent.getDeadChar(0, 0) + 9).intern())) {
                    // Some cases also advance counter or index; this side effect only changes the
                    // result in the cases whose slot depends on the new index.
                    counter = (index + 33) % 128;
                    slot = 9;
                } else {
                    slot = -1;
                }
                break;
            case -1850459313:
                if (className.equals(decryptText("", new int[]{}, true).intern())) {
                    counter = (index + 121) % 128;
                    slot = 13;
                } else {
                    slot = -1;
                }
                break;
            case -1766129765:
                if (className.equals(decryptText("", new int[]{}, true).intern())) {
                    slot = 2;
                } else {
                    slot = -1;
                }
                break;
            case -1282477456:
                if (className.equals(decryptString(new int[]{}, 15 - Color.red(0)).intern())) {
                    slot = 1;
                } else {
                    slot = -1;
                }
                break;
            case -958537051:
                if (className.equals(decryptString(new int[]{}, 9 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
                    slot = 7;
                } else {
                    slot = -1;
                }
                break;
            case -609786639:
                if (className.equals(decryptString(new int[]{}, 10 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    counter = (index + 43) % 128;
                    slot = 14;
                } else {
                    slot = -1;
                }
                break;
            case -498709917:
                if (className.equals(decryptString(new int[]{}, 22 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    slot = 12;
                } else {
                    slot = -1;
                }
                break;
            case -393802555:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    index = (counter + 13) % 128;
                    // The returned class depends on parity: with counter 1, index is 14, even, so
                    // slot 15 gives RewardedAdListener; an odd index gives slot 5, ActivityEngine.
                    slot = index % 2 != 0 ? 5 : 15;
                } else {
                    slot = -1;
                }
                break;
            case 65555862:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    counter = (index + 81) % 128;
                    slot = 19;
                } else {
                    slot = -1;
                }
                break;
            case 320151695:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    index = (counter + 33) % 128;
                    // An odd index gives slot 67, which the second switch does not map, so null is
                    // returned; an even index gives slot 11, InterstitialAd.
                    slot = index % 2 != 0 ? 67 : 11;
                } else {
                    slot = -1;
                }
                break;
            case 421929408: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decryptString(new int[]{}, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 17).intern())) {
                    index = (counter + 103) % 128;
                    // An even index gives slot 10, BaseInterstitialAd; an odd index gives 106,
                    // which maps to null.
                    slot = index % 2 == 0 ? 10 : 106;
                } else {
                    slot = -1;
                }
                break;
            }
            case 448638071: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decryptString(new int[]{}, 13 - (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1))).intern())) {
                    index = (counter + 103) % 128;
                    // Only an even index sets slot 16, CustomParams; otherwise slot keeps its
                    // starting value 59 and the lookup returns null.
                    if (index % 2 == 0) {
                        slot = 16;
                    }
                } else {
                    slot = -1;
                }
                break;
            }
            case 487251537:
                if (className.equals(decryptText("", new int[]{}, true).intern())) {
                    index = (counter + 31) % 128;
                    slot = 5;
                } else {
                    slot = -1;
                }
                break;
            case 544598087:
                if (className.equals(decryptString(new int[]{}, 37 - View.MeasureSpec.getSize(0)).intern())) {
                    slot = 4;
                } else {
                    slot = -1;
                }
                break;
            case 1125320581:
                if (className.equals(decryptText("", new int[]{}, true).intern())) {
                    slot = 8;
                } else {
                    slot = -1;
                }
                break;
            case 1146816194:
                if (className.equals(decryptString(new int[]{}, 12 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    slot = 17;
                } else {
                    slot = -1;
                }
                break;
            case 1413638316:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    counter = (index + 115) % 128;
                    slot = 3;
                } else {
                    slot = -1;
                }
                break;
            case 1955824356:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    slot = 18;
                } else {
                    slot = -1;
                }
                break;
            case 1982630644:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    slot = 6;
                } else {
                    slot = -1;
                }
                break;
            case 2040577055:
                if (className.equals(decryptText("", new int[]{}, false).intern())) {
                    slot = 0;
                } else {
                    slot = -1;
                }
                break;
            default:
                slot = -1;
                break;
        }
        // Slots 3 and 4 both return MyTargetActivity; -1 and every unlisted slot fall to the
        // default null.
        switch (slot) {
            case 0:
                return MyTargetConfig.class;
            case 1:
                return MyTargetManager.class;
            case 2:
                return MyTargetVersion.class;
            case 3:
            case 4:
                return MyTargetActivity.class;
            case 5:
                return MyTargetActivity.ActivityEngine.class;
            case 6:
                return com.my.target.common.BaseAd.class;
            case 7:
                return com.my.target.common.models.VideoData.class;
            case 8:
                return com.my.target.common.models.ImageData.class;
            case 9:
                return com.my.target.common.models.AudioData.class;
            case 10:
                return com.my.target.ads.BaseInterstitialAd.class;
            case 11:
                return InterstitialAd.class;
            case 12:
                return InterstitialAd.InterstitialAdListener.class;
            case 13:
                return Reward.class;
            case 14:
                return RewardedAd.class;
            case 15:
                return RewardedAd.RewardedAdListener.class;
            case 16:
                return CustomParams.class;
            case 17:
                return MyTargetView.class;
            case 18:
                return MyTargetView.AdSize.class;
            case 19:
                return MyTargetView.MyTargetViewListener.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, BridgeHandler> createHandlers() {
        // Handlers are keyed by decoded names; a single entry is registered.
        Map<String, BridgeHandler> handlers = new HashMap<>();
        handlers.put(decryptText("", new int[]{}, false).intern(), new BridgeHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext callArgs) {
                // The first argument must be a Reward; an empty list or another type throws before
                // any state changes.
                Reward reward = (Reward) args.get(0);
                // On an even index this handler reaches the path of getRewardType that returns the
                // type: for example counter 1 gives index 36, then counter 109 inside
                // getRewardType is odd.
                index = (counter + 35) % 128;
                if (index % 2 != 0) {
                    getRewardType(reward);
                    throw null;
                }
                String type = getRewardType(reward);
                counter = (index + 111) % 128;
                return type;
            }
        });
        // The same map is returned whatever the parity of the new index.
        index = (counter + 91) % 128;
        boolean oddRound = (index % 2 != 0);
        return handlers;
    }

    /**
     * Returns reward.type only when index + 109 is odd, i.e. index is even; the second counter
     * update adds 77, which differs from 109 by 32, so it has the same parity and the type is
     * returned. Example: index 14 gives counter 123, then 91, both odd.
     */
    private static String getRewardType(Reward reward) {
        counter = (index + 109) % 128;
        int roundFlag = (counter % 2 == 0 ? 0 : 1);
        String type = reward.type;
        if (roundFlag == 1) {
            counter = (index + 77) % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return type;
        }
        ((MyTargetBridge) null).hashCode();
        throw null;
    }

    // Decodes pairs of 32-bit words with a 16-round Feistel cipher keyed by keyWords.
    private static String decryptString(int[] data, int length) {
        String result;
        // The lock is needed because position, left and right live in static fields of
        // BlockDecoder shared by all callers.
        synchronized (BlockDecoder.LOCK) {
            char[] block = new char[4];
            char[] output = new char[data.length << 1];
            int[] keys = keyWords.clone();
            // position counts ints, advancing by two per block.
            BlockDecoder.position = 0;
            while (BlockDecoder.position < data.length) {
                block[0] = (char) (data[BlockDecoder.position] >> 16);
                block[1] = (char) data[BlockDecoder.position];
                block[2] = (char) (data[BlockDecoder.position + 1] >> 16);
                block[3] = (char) data[BlockDecoder.position + 1];
                // Chars are unsigned, so rebuilding from the halves gives back the original 32-bit
                // words.
                BlockDecoder.left = (block[0] << 16) + block[1];
                BlockDecoder.right = (block[2] << 16) + block[3];
                // Called on keys before the rounds and again after each block, so each block uses
                // the key state left by the previous one and blocks must be decoded in order.
                BlockDecoder.permuteKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with its round key, mixes roundFunction of that value
                    // into right, then swaps the halves.
                    BlockDecoder.right = BlockDecoder.roundFunction(BlockDecoder.left ^= keys[round])
                            ^ BlockDecoder.right;
                    int swap = BlockDecoder.left;
                    BlockDecoder.left = BlockDecoder.right;
                    BlockDecoder.right = swap;
                }
                // Undoes the final swap, then applies keys[16] to right and keys[17] to left.
                int swap = BlockDecoder.left;
                BlockDecoder.left = BlockDecoder.right;
                BlockDecoder.right = swap;
                BlockDecoder.right = swap ^ keys[16];
                BlockDecoder.left ^= keys[17];
                // The unsigned shift and char casts split each word back into its high and low 16
                // bits.
                block[0] = (char) (BlockDecoder.left >>> 16);
                block[1] = (char) BlockDecoder.left;
                block[2] = (char) (BlockDecoder.right >>> 16);
                block[3] = (char) BlockDecoder.right;
                BlockDecoder.permuteKeys(keys);
                // A block at int position p fills chars 2p to 2p+3; for example p = 2 fills chars
                // 4 to 7.
                output[BlockDecoder.position << 1] = block[0];
                output[(BlockDecoder.position << 1) + 1] = block[1];
                output[(BlockDecoder.position << 1) + 2] = block[2];
                output[(BlockDecoder.position << 1) + 3] = block[3];
                BlockDecoder.position += 2;
            }
            // Only the first length chars are kept, which drops trailing padding in the last
            // block.
            result = new String(output, 0, length);
        }
        return result;
    }

    // Decodes a slice of charTable: params hold offset, length, shift and rotation.
    private static String decryptText(String mask, int[] params, boolean reverse) {
        try {
            // The mask string is converted to bytes by charset name; an unknown name throws
            // UnsupportedEncodingException, which the catch below rethrows unchecked.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            synchronized (CharDecoder.LOCK) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // Throws if offset plus length runs past the end of charTable.
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    CharDecoder.position = 0;
                    char previous = '\0';
                    while (CharDecoder.position < length) {
                        // Each output char depends on the previous output char: mask byte 1 gives
                        // 2c + 1 - previous, otherwise 2c - previous; for example c = 65 with
                        // previous 0 and mask 1 gives 131. The mask needs at least length bytes.
                        if (maskBytes[CharDecoder.position] == 1) {
                            decoded[CharDecoder.position] = (char) ((chars[CharDecoder.position] << 1) + 1 - previous);
                        } else {
                            decoded[CharDecoder.position] = (char) ((chars[CharDecoder.position] << 1) - previous);
                        }
                        previous = decoded[CharDecoder.position];
                        CharDecoder.position++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab";
                // a rotation greater than length makes rest negative and the copy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecoder.position = 0;
                    while (CharDecoder.position < length) {
                        reversed[CharDecoder.position] = chars[length - CharDecoder.position - 1];
                        CharDecoder.position++;
                    }
                    chars = reversed;
                }
                // Subtraction is done in char arithmetic, so values below the shift wrap around
                // modulo 65536.
                if (shift > 0) {
                    CharDecoder.position = 0;
                    while (CharDecoder.position < length) {
                        chars[CharDecoder.position] = (char) (chars[CharDecoder.position] - params[2]);
                        CharDecoder.position++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
