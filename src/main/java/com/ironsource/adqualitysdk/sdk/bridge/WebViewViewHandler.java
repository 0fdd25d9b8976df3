package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewViewHandler implements EventHandler {

    public void onAttach(JSONObject json, WebView webView, Object extra, View view) {
    }

    public void onAttach(JSONObject json, WebView webView, View view) {
    }

    public void onDetach(JSONObject json, WebView webView, Object extra, View view) {
    }

    public void onDetach(JSONObject json, WebView webView, View view) {
    }

    public void onPause(JSONObject json, WebView webView, View view) {
    }

    public void onRefresh(JSONObject json, WebView webView, Object extra, View view) {
    }

    public void onRefresh(JSONObject json, WebView webView, View view) {
    }

    public void onResume(JSONObject json, WebView webView, View view) {
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object extra, Object owner) {
        onAttach(json, (WebView) target, extra, (View) owner);
    }

    @Override
    public void onAttach(JSONObject json, Object target, Object owner) {
        onAttach(json, (WebView) target, (View) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object extra, Object owner) {
        onDetach(json, (WebView) target, extra, (View) owner);
    }

    @Override
    public void onDetach(JSONObject json, Object target, Object owner) {
        onDetach(json, (WebView) target, (View) owner);
    }

    @Override
    public void onPause(JSONObject json, Object target, Object owner) {
        onPause(json, (WebView) target, (View) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object owner) {
        onResume(json, (WebView) target, (View) owner);
    }

    @Override
    public void onResume(JSONObject json, Object target, Object extra, Object owner) {
        onRefresh(json, (WebView) target, extra, (View) owner);
    }

    @Override
    public void onRefresh(JSONObject json, Object target, Object owner) {
        onRefresh(json, (WebView) target, (View) owner);
    }
}
