/*
 * Provides higher-order list operations that evaluate a Definition once per item against a
 * FunctionContext's root. mapList collects each result, filterList keeps items whose result is
 * true, and execute reuses mapList only for its effects. Both loops read position 2 either as a
 * FunctionContext followed by an optional extra-argument list at 3, or as the extra-argument list
 * itself. Errors are logged under the calling function's name and the input list is returned;
 * decodeString builds the log message.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListFunctions extends FunctionBase {

    // Applies the definition to every item and returns the list of results; on failure the input list is returned.
    public final Object mapList(FunctionContext functionContext, List<Object> list) {
        // Read outside the try so the catch block can still return the original list; a type error
        // here propagates to the caller instead of being logged.
        List<Object> list2 = getArg(list, 0, List.class);
        try {
            Definition definition = getArg(list, 1, Definition.class);
            List<Object> arrayList = new ArrayList();
            // Defaults to the caller's own context. For example, [items, def, ctx, [x]] evaluates
            // with ctx and extra args [x], while [items, def, [x]] uses the caller's context with
            // [x].
            FunctionContext functionContext2 = functionContext;
            if (list.size() > 2) {
                if (hasArg(list, 2, FunctionContext.class)) {
                    functionContext2 = getArg(list, 2, FunctionContext.class);
                    if (list.size() > 3) {
                        arrayList = getListArg(list, 3);
                    }
                } else {
                    arrayList = getListArg(list, 2);
                }
            }
            List<Object> arrayList2 = new ArrayList();
            for (int i = 0; i < list2.size(); i++) {
                // The current item is pushed at index 0 so the definition sees it first, ahead of
                // any extra arguments. It is removed after evaluation so the next item starts from
                // the same list. getListArg hands back the caller's own list object, so that list
                // is changed during the loop.
                arrayList.add(0, list2.get(i));
                arrayList2.add(definition.evaluate(functionContext2.getRoot(), functionContext2, arrayList).get());
                arrayList.remove(0);
            }
            return arrayList2;
        } catch (Exception exception) {
            // Any exception from argument parsing or evaluation lands here, so results already
            // computed for earlier items are dropped and the unchanged input is returned.
            Logger.log(functionContext.getFunctionName(), decodeString(true, "", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2, TextUtils.lastIndexOf("", '0') + 34, TextUtils.getTrimmedLength("") + 198).intern(), exception);
            return list2;
        }
    }

    // Runs the definition on every item and discards the results.
    public final Object execute(FunctionContext functionContext, List<Object> list) {
        // Results are discarded; a failure is still logged inside mapList.
        mapList(functionContext, list);
        return null;
    }

    // Keeps the items for which the definition evaluates to true; on failure the input list is returned.
    public final Object filterList(FunctionContext functionContext, List<Object> list) {
        List<Object> list5 = getArg(list, 0, List.class);
        try {
            Definition definition2 = getArg(list, 1, Definition.class);
            List<Object> arrayList = new ArrayList();
            FunctionContext functionContext2 = functionContext;
            if (list.size() > 2) {
                if (hasArg(list, 2, FunctionContext.class)) {
                    functionContext2 = getArg(list, 2, FunctionContext.class);
                    if (list.size() > 3) {
                        arrayList = getListArg(list, 3);
                    }
                } else {
                    arrayList = getListArg(list, 2);
                }
            }
            List<Object> filtered = new ArrayList();
            for (int i2 = 0; i2 < list5.size(); i2++) {
                arrayList.add(0, list5.get(i2));
                // asBoolean decides membership, and the original item rather than the evaluation
                // result is what gets kept.
                if (definition2.evaluate(functionContext2.getRoot(), functionContext2, arrayList).asBoolean()) {
                    filtered.add(list5.get(i2));
                }
                arrayList.remove(0);
            }
            return filtered;
        } catch (Exception exception) {
            String functionName = functionContext.getFunctionName();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.log(functionName, decodeString(false, "", 7 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), TextUtils.getTrimmedLength("") + 28, (ViewConfiguration.getPressedStateDuration() >> 16) + 200).intern(), exception);
            return list5;
        }
    }

    // Decodes an obfuscated string constant: shifts each char, rotates by cycles and optionally reverses.
    private static String decodeString(boolean notFlag, String str, int cycles, int length, int difference) {
        // A null str leaves dataChars null, so the loop fails on its first access whenever length
        // is positive.
        char[] dataChars = str != null ? str.toCharArray() : null;
        String result;
        // The index, current char and shift live in shared static CharCipher fields, so the whole
        // decode must hold the lock.
        synchronized (CharCipher.lock) {
            char[] decodedChars = new char[length];
            for (CharCipher.index = 0; CharCipher.index < length; CharCipher.index++) {
                CharCipher.current = dataChars[CharCipher.index];
                // Each char moves by difference minus decodeOffset; for example, with difference
                // 110 and offset 103 a char moves up by 7.
                decodedChars[CharCipher.index] = (char) (CharCipher.current + difference);
                decodedChars[CharCipher.index] = (char) (decodedChars[CharCipher.index] - decodeOffset);
            }
            // Rotates left by cycles, so length 4 with cycles 1 turns abcd into bcda.
            if (cycles > 0) {
                CharCipher.shift = cycles;
                char[] tmpChars = new char[length];
                System.arraycopy(decodedChars, 0, tmpChars, 0, length);
                System.arraycopy(tmpChars, 0, decodedChars, length - CharCipher.shift, CharCipher.shift);
                System.arraycopy(tmpChars, CharCipher.shift, decodedChars, 0, length - CharCipher.shift);
            }
            // notFlag reverses the chars after the rotation.
            if (notFlag) {
                char[] tmpChars = new char[length];
                for (CharCipher.index = 0; CharCipher.index < length; CharCipher.index++) {
                    tmpChars[CharCipher.index] = decodedChars[(length - CharCipher.index) - 1];
                }
                decodedChars = tmpChars;
            }
            result = new String(decodedChars);
        }
        return result;
    }

    /**
     * Subtracted from every char in decodeString after difference is added.
     */
    private static int decodeOffset = 103;
}
