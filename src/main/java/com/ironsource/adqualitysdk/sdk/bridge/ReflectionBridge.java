/*
 * Exposes reflection helpers to a function layer that passes arguments as a List<Object>, each
 * read by position through getArg. invoke forwards a class, an argument list and optional
 * parameter types to MethodArrays; on any Exception it logs a message built from decoded text, the
 * class name, the arguments and the types, then returns null. The other helpers narrow a number to
 * a char, get an array class from an element class, and test whether a named method exists. The
 * static counters key and code are rewritten by most of these methods, and some branch choices
 * read them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionBridge extends FunctionBase {

    private static int key = 1;
    private static int code = 0;

    
    /**
     * args[0] is the target class, args[1] is the method argument list when present, and args[2]
     * is a list of parameter classes when present. Without types, MethodArrays.callMethod is used;
     * with types, they are copied into an array for callMethodWithTypes.
     */
    public static Object invoke(FunctionContext context, List<Object> args) {
        Class<?> clazz = getArg(args, 0, Class.class);
        // Starts as an empty list, so a call that passes only a class still hands a non-null
        // argument list to MethodArrays.
        List<Object> methodArgs = new ArrayList<>();
        if (args.size() > 1) {
            key = (code + 85) % 128;
            methodArgs = key % 2 == 0 ? getArg(args, 0, List.class) : getArg(args, 1, List.class);
            key = (code + 109) % 128;
        }
        List<Class<?>> methodTypes = null;
        if (args.size() > 2) {
            key = (code + 121) % 128;
            methodTypes = getArg(args, 2, List.class);
        }
        // Holds the exception from whichever call path failed, so that one logging step below
        // serves both paths.
        Exception error;
        if (methodTypes != null) {
            code = (key + 17) % 128;
            try {
                if ((code % 2 != 0 ? 'R' : '\f') != '\f') {
                    Class<?>[] typesArray = new Class<?>[methodTypes.size()];
                    methodTypes.toArray(typesArray);
                    MethodArrays.callMethodWithTypes(clazz, methodArgs, typesArray);
                    throw null;
                }
                Class<?>[] typesArray2 = new Class<?>[methodTypes.size()];
                methodTypes.toArray(typesArray2);
                Object result = MethodArrays.callMethodWithTypes(clazz, methodArgs, typesArray2);
                code = (key + 103) % 128;
                return result;
            } catch (Exception e) {
                error = e;
            }
        } else {
            try {
                return MethodArrays.callMethod(clazz, methodArgs);
            } catch (Exception e2) {
                error = e2;
            }
        }
        // The message joins decoded text, the class name and the argument list. Only when types
        // were supplied does it also append more decoded text and the type list. The exception is
        // passed to Logger.log together with the message.
        Logger.log(context.getTag(), new StringBuilder()
                .append(decodeString(-368521358 - TextUtils.indexOf("", '0', 0),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1368950801, (byte) Color.argb(0, 0, 0, 0),
                        (short) (26 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                        -64 - TextUtils.indexOf("", "", 0)).intern()).append(clazz.getName())
                .append(decodeString(TextUtils.lastIndexOf("", '0', 0) - 368521393, 1368950819 - Color.alpha(0),
                        (byte) TextUtils.indexOf("", ""), (short) (-58 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) - 72).intern()).append(methodArgs)
                .append(methodTypes != null
                        ? new StringBuilder()
                        .append(decodeString(ExpandableListView.getPackedPositionType(0L) - 368521394,
                                ExpandableListView.getPackedPositionType(0L) + 1368950829,
                                (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (short) ((android.os.Process.myTid() >> 22) + 30),
                                (ViewConfiguration.getPressedStateDuration() >> 16) - 70).intern()).append(methodTypes).toString() : "")
                .toString(), error);
        // A failure is reported only through the log. Callers get null, which is the same value a
        // target method that itself returns null would give, so null alone does not show that the
        // call failed.
        return null;
    }


    
    /**
     * Narrows any Number through intValue and then a cast to char, which keeps the low 16 bits;
     * for example, 65601 becomes 65, which is 'A'.
     */
    public static char toChar(List<Object> args) {
        code = (key + 111) % 128;
        int intValue = getArg(args, 0, Number.class).intValue();
        code = (key + 105) % 128;
        return (char) intValue;
    }


    
    /**
     * Creates a throwaway array of the given element type only to read its Class, so String.class
     * yields String[].class. The length passed does not change the class.
     */
    public static Class<?> arrayClass(List<Object> args) {
        key = (code + 27) % 128;
        return key % 2 == 0 ? Array.newInstance(getArg(args, 0, Class.class), 1).getClass() : Array.newInstance(getArg(args, 0, Class.class), 0).getClass();
    }


    
    /**
     * Asks MethodArrays.findMethod for a method matching an object, a name and an argument list,
     * and returns true only when a non-null result comes back.
     */
    public static boolean hasMethod(List<Object> args) {
        code = (key + 121) % 128;
        boolean missing;
        if (code % 2 != 0) {
            missing = MethodArrays.findMethod(getArg(args, 0, Object.class), getArg(args, 0, String.class), getArg(args, 5, List.class)) == null;
        } else {
            missing = MethodArrays.findMethod(getArg(args, 0, Object.class), getArg(args, 1, String.class), getArg(args, 2, List.class)) == null;
        }
        if (missing) {
            key = (code + 53) % 128;
            if (key % 2 == 0) {
                int i = 58 / 0;
            }
            return false;
        }
        return true;
    }

    private static byte[] mainBuf = {};
    private static short[] revanBuf = null;
    private static int seed = 83;
    private static int seed2 = -1368950801;
    private static int seed3 = 368521426;

    // Decodes an obfuscated string constant from the byte (or short) table.
    private static String decodeString(int base, int str_close, byte barSize, short delta, int mainSize) {
        String decoded;
        // The loop keeps its position, key and previous char in static fields of DecodeState4, so
        // the lock stops concurrent calls from sharing them.
        synchronized (DecodeState4.lock) {
            StringBuilder sb = new StringBuilder();
            int char_idx = mainSize + seed;
            int len = char_idx == -1 ? 1 : 0;
            if (len != 0) {
                if (mainBuf != null) {
                    char_idx = (byte) (mainBuf[seed2 + str_close] + seed);
                } else {
                    char_idx = (short) (revanBuf[seed2 + str_close] + seed);
                }
            }
            // A length of zero or less skips the loop and yields an empty string.
            if (char_idx > 0) {
                DecodeState4.position = ((((char_idx + str_close) - 2) + seed2) + (len != 0 ? 1 : 0));
                DecodeState4.key = barSize;
                DecodeState4.current = (char) (base + seed3);
                sb.append(DecodeState4.current);
                DecodeState4.previous = DecodeState4.current;
                DecodeState4.index = 1;
                while (DecodeState4.index < char_idx) {
                    if (mainBuf != null) {
                        // The table element plus delta is narrowed to a byte before the XOR, so
                        // that sum wraps within -128..127.
                        DecodeState4.current = (char) (DecodeState4.previous + (((byte) (mainBuf[DecodeState4.position] + delta)) ^ DecodeState4.key));
                        DecodeState4.position = DecodeState4.position - 1;
                    } else {
                        DecodeState4.current = (char) (DecodeState4.previous + (((short) (revanBuf[DecodeState4.position] + delta)) ^ DecodeState4.key));
                        DecodeState4.position = DecodeState4.position - 1;
                    }
                    sb.append(DecodeState4.current);
                    DecodeState4.previous = DecodeState4.current;
                    DecodeState4.index = DecodeState4.index + 1;
                }
            }
            decoded = sb.toString();
        }
        return decoded;
    }

}
