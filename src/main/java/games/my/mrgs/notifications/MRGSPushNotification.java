package games.my.mrgs.notifications;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification as the JSON it is made from: "id" (an int, or a string of one), "message" (not
 * empty) and an optional "title". The JSON is kept as given.
 */
public final class MRGSPushNotification {
    private final int id;
    private final String title;
    private final String message;
    private final String json;

    private MRGSPushNotification(int id, String title, String message, String json) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.json = json;
    }

    /**
     * Throws JSONException when the JSON is malformed or "id" or "message" is absent, and
     * IllegalArgumentException when "message" is empty.
     */
    public static MRGSPushNotification create(String json) throws JSONException {
        final JSONObject object = new JSONObject(json);
        final int id = object.getInt("id");
        final String message = object.getString("message");
        if (message.isEmpty()) {
            throw new IllegalArgumentException("message cannot be empty");
        }
        final String title = object.isNull("title") ? null : object.getString("title");
        return new MRGSPushNotification(id, title, message, json);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getJson() {
        return json;
    }
}
