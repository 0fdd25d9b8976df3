package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the SDK's reports to the ad-quality server: a POST of {"event", "appKey", "userId", "ts",
 * "data"} to the server's report path. A report that cannot be sent is logged and dropped.
 */
public class EventReporter {
    private final String url;
    private final String appKey;
    private final DeviceState state;

    /** The state, when there is one, gives the user id. */
    public EventReporter(String url, String appKey, DeviceState state) {
        this.url = url;
        this.appKey = appKey;
        this.state = state;
    }

    public void report(String event, JSONObject data) {
        try {
            JSONObject body = new JSONObject();
            body.put("event", event);
            body.put("appKey", appKey);
            body.put("userId", state != null ? state.getUserId() : null);
            body.put("ts", System.currentTimeMillis());
            body.put("data", data);
            int code = post(url, body).getStatus().getCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.log("EventReporter", "report " + event + " refused: " + code, null);
            }
        } catch (IOException | JSONException e) {
            Logger.log("EventReporter", "report " + event + " not sent", e);
        }
    }

    /** POSTs the JSON body to the URL and reads the answer: its text, code and message. */
    public static ResponseData post(String url, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        answer.write(buffer, 0, n);
                    }
                }
            }
            String message = connection.getResponseMessage();
            return new ResponseData(answer.toString("UTF-8"), code, message, System.currentTimeMillis());
        } finally {
            connection.disconnect();
        }
    }
}
