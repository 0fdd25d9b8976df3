/*
 * Bridges JSON operations: mergeJson and copyJson delegate to JsonUtils with an optional trailing
 * boolean that defaults to true when the caller omits it. getJsonData and setJsonData read and
 * replace the JSON object held by the FunctionContext.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

public final class JsonFunctions extends FunctionBase {

    public static Object mergeJson(List<Object> list) {
        JsonUtils.mergeFields(getArg(list, 0, JSONObject.class), getArg(list, 1, JSONObject.class), list.size() > 2 ? getArg(list, 2, Boolean.class).booleanValue() : true);
        return null;
    }

    public static JSONObject copyJson(List<Object> list) {
        return JsonUtils.copyObject(getArg(list, 0, JSONObject.class), list.size() > 1 ? getArg(list, 1, Boolean.class).booleanValue() : true);
    }

    public static JSONObject getJsonData(FunctionContext functionContext) {
        return functionContext.getJson();
    }

    public static Object setJsonData(FunctionContext functionContext, List<Object> list) {
        functionContext.setJson(getArg(list, 0, JSONObject.class));
        return null;
    }
}
