/*
 * Adapts StringHelper string operations to positional List<Object> arguments read through getArg.
 * fetchList instead delegates to the data provider obtained from ServiceLocator, passing a source
 * object, a key list and an integer count.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;

public final class StringFunctions extends FunctionBase {

    
    public static int compare(List<Object> list) {
        return StringHelper.compareStrings(getArg(list, 0, String.class), getArg(list, 1, String.class));
    }


    
    public static List<String> fetchList(List<Object> list) {
        Object source = getArg(list, 0, Object.class);
        List keys = getArg(list, 1, List.class);
        int count = getArg(list, 2, Integer.class).intValue();
        return ServiceLocator.getInstance().getDataProvider().fetchList(source, keys, count);
    }


    
    /**
     * The second argument may be a String or a List. A List is wrapped in a JSONArray so that
     * StringHelper receives its JSON overload.
     */
    public static List<String> splitString(List<Object> list) {
        String str = getArg(list, 0, String.class);
        if (list.get(1) instanceof String) {
            return StringHelper.split(str, getArg(list, 1, String.class));
        }
        return StringHelper.split(str, new JSONArray(getArg(list, 1, List.class)));
    }


    
    /**
     * When a third argument is present it is the Boolean flag; with only two arguments the flag
     * defaults to true. As in splitString, a second argument that is not a String is treated as a
     * List and wrapped in a JSONArray.
     */
    public static String joinString(List<Object> list) {
        boolean flag;
        String str = getArg(list, 0, String.class);
        if (list.size() > 2) {
            flag = getArg(list, 2, Boolean.class).booleanValue();
        } else {
            flag = true;
        }
        return list.get(1) instanceof String ? StringHelper.join(str, getArg(list, 1, String.class), flag) : StringHelper.join(str, new JSONArray(getArg(list, 1, List.class)), flag);
    }


    
    public static boolean isEmpty(List<Object> list) {
        return StringHelper.isEmpty(getArg(list, 0, String.class));
    }


    
    public static String normalize(List<Object> args) {
        return StringHelper.normalize(getArg(args, 0, String.class));
    }

}
