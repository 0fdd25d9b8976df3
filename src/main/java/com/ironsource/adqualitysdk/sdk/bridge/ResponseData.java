/*
 * Holds one response: its raw JSON text, a status made from a code and a message, and a timestamp,
 * all set in the constructor; getJsonObject parses the text again on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseData {
    private String json;
    private Status status;
    private long timestamp;

    public ResponseData(final String json, final int code, final String message, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
        this.status = new Status(code, message);
    }

    public final String getRawJson() {
        return json;
    }

    /**
     * A null or empty text gives a new empty JSONObject instead of a parse error, while non-empty
     * text that is not valid JSON throws JSONException.
     */
    public final JSONObject getJsonObject() throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            return new JSONObject(json);
        } else {
            return new JSONObject();
        }
    }

    public final Status getStatus() {
        return status;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Pairs the code with its message; both are set once, with no setters.
     */
    public static final class Status {
        private int code;
        private String message;

        public Status(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        public final int getCode() {
            return code;
        }

        public final String getMessage() {
            return message;
        }
    }
}
