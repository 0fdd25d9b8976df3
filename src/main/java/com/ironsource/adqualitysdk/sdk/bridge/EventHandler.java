package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.List;

/**
 * A handler of the SDK's events. Its users fall in two groups: script objects take calls by name
 * (execute), and view handlers take the life events of a view in its owner (attach, detach, pause,
 * resume, refresh, each with or without an extra). Each implements its group; the other group does
 * nothing.
 */
public interface EventHandler {
    default Object execute(String name, List<Object> args, CallArgs context) {
        return null;
    }

    default void onAttach(JSONObject json, Object target, Object extra, Object owner) {
    }

    default void onAttach(JSONObject json, Object target, Object owner) {
    }

    default void onDetach(JSONObject json, Object target, Object extra, Object owner) {
    }

    default void onDetach(JSONObject json, Object target, Object owner) {
    }

    default void onPause(JSONObject json, Object target, Object owner) {
    }

    default void onResume(JSONObject json, Object target, Object extra, Object owner) {
    }

    default void onResume(JSONObject json, Object target, Object owner) {
    }

    default void onRefresh(JSONObject json, Object target, Object owner) {
    }
}
