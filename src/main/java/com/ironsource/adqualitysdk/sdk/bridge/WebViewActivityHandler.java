package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewActivityHandler implements EventHandler {

    public void onAttach(JSONObject json, WebView webView, Object extra, Activity activity) {
    }

    public void onAttach(JSONObject json, WebView webView, Activity activity) {
    }

    public void onDetach(JSONObject json, WebView webView, Object extra, Activity activity) {
    }

    public void onDetach(JSONObject json, WebView webView, Activity activity) {
    }

    public void onPause(JSONObject json, WebView webView, Activity activity) {
    }

    public void onRefresh(JSONObject json, WebView webView, Activity activity) {
    }

    public void onResume(JSONObject json, WebView webView, Object extra, Activity activity) {
    }

    public void onResume(JSONObject json, WebView webView, Activity activity) {
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object extra, Object owner) {
        onAttach(json, (WebView) target, extra, (Activity) owner);
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object owner) {
        onAttach(json, (WebView) target, (Activity) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object extra, Object owner) {
        onDetach(json, (WebView) target, extra, (Activity) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object owner) {
        onDetach(json, (WebView) target, (Activity) owner);
    }

    @Override
    public void onPause(JSONObject json, Object target, Object owner) {
        onPause(json, (WebView) target, (Activity) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object extra, Object owner) {
        onResume(json, (WebView) target, extra, (Activity) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object owner) {
        onResume(json, (WebView) target, (Activity) owner);
    }

    @Override
    public void onRefresh(JSONObject json, Object target, Object owner) {
        onRefresh(json, (WebView) target, (Activity) owner);
    }
}
