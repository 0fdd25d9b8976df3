package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class ViewActivityHandler implements EventHandler {

    public void onAttach(JSONObject json, View view, Object extra, Activity activity) {
    }

    public void onAttach(JSONObject json, View view, Activity activity) {
    }

    public void onDetach(JSONObject json, View view, Activity activity) {
    }

    public void onPause(JSONObject json, View view, Activity activity) {
    }

    public void onRefresh(JSONObject json, View view, Object extra, Activity activity) {
    }

    public void onRefresh(JSONObject json, View view, Activity activity) {
    }

    public void onResume(JSONObject json, View view, Object extra, Activity activity) {
    }

    public void onResume(JSONObject json, View view, Activity activity) {
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object extra, Object owner) {
        onAttach(json, (View) target, extra, (Activity) owner);
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object owner) {
        onAttach(json, (View) target, (Activity) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object extra, Object owner) {
        onResume(json, (View) target, extra, (Activity) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object owner) {
        onDetach(json, (View) target, (Activity) owner);
    }

    @Override
    public void onPause(JSONObject json, Object target, Object owner) {
        onPause(json, (View) target, (Activity) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object extra, Object owner) {
        onRefresh(json, (View) target, extra, (Activity) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object owner) {
        onResume(json, (View) target, (Activity) owner);
    }

    @Override
    public void onRefresh(JSONObject json, Object target, Object owner) {
        onRefresh(json, (View) target, (Activity) owner);
    }
}
