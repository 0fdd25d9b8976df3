/*
 * Parses one campaign object in its constructor into immutable fields. The id is required, the
 * other texts default to empty, and the error link may be null. Each tracking event's links become
 * a read-only list, which is empty when the event or the whole tracking object is absent. The
 * getters return these values as parsed.
 */
package games.my.mrgs.advertising.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One advertising campaign as the server sends it: its ids, price and payload, and the tracking
 * links of each video event ("tracking": {"start": [...], "firstQuartile": [...], ...}).
 */
public final class MRGSAdvertisingCampaign {
    private final String id;
    private final String subId;
    private final String price;
    private final String serverPayload;
    @Nullable
    private final String errorLink;
    private final List<String> startTrackingLinks;
    private final List<String> firstQuartileTrackingLinks;
    private final List<String> midpointTrackingLinks;
    private final List<String> thirdQuartileTrackingLinks;
    private final List<String> completeTrackingLinks;
    private final List<String> muteTrackingLinks;
    private final List<String> clickTrackingLinks;
    private final List<String> companionClickTrackingLinks;

    /**
     * Throws JSONException when id is missing, so a campaign without an id is never built; a
     * missing subId, price or serverPayload becomes an empty string.
     */
    public MRGSAdvertisingCampaign(@NonNull JSONObject json) throws JSONException {
        id = json.getString("id");
        subId = json.optString("subId", "");
        price = json.optString("price", "");
        serverPayload = json.optString("serverPayload", "");
        // The isNull check makes both an absent key and an explicit JSON null leave errorLink
        // null.
        errorLink = json.isNull("errorLink") ? null : json.optString("errorLink", null);
        // Tracking may be absent; links() then treats every event as having no links.
        JSONObject tracking = json.optJSONObject("tracking");
        startTrackingLinks = links(tracking, "start");
        firstQuartileTrackingLinks = links(tracking, "firstQuartile");
        midpointTrackingLinks = links(tracking, "midpoint");
        thirdQuartileTrackingLinks = links(tracking, "thirdQuartile");
        completeTrackingLinks = links(tracking, "complete");
        muteTrackingLinks = links(tracking, "mute");
        clickTrackingLinks = links(tracking, "click");
        companionClickTrackingLinks = links(tracking, "companionClick");
    }

    /**
     * Builds one event's list and skips empty entries: for {"start": ["a", "", "b"]} the start
     * list is ["a", "b"], and a missing event key gives an empty list.
     */
    private static List<String> links(@Nullable JSONObject tracking, String event) {
        JSONArray array = tracking != null ? tracking.optJSONArray(event) : null;
        if (array == null) return Collections.emptyList();
        List<String> links = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String link = array.optString(i, "");
            if (!link.isEmpty()) links.add(link);
        }
        // Wrapped as unmodifiable, so a caller of a getter cannot change the parsed links.
        return Collections.unmodifiableList(links);
    }

    public String getId() {
        return id;
    }

    public String getSubId() {
        return subId;
    }

    public String getPrice() {
        return price;
    }

    public String getServerPayload() {
        return serverPayload;
    }

    @Nullable
    public String getErrorLink() {
        return errorLink;
    }

    public List<String> getStartTrackingLinks() {
        return startTrackingLinks;
    }

    public List<String> getFirstQuartileTrackingLinks() {
        return firstQuartileTrackingLinks;
    }

    public List<String> getMidpointTrackingLinks() {
        return midpointTrackingLinks;
    }

    public List<String> getThirdQuartileTrackingLinks() {
        return thirdQuartileTrackingLinks;
    }

    public List<String> getCompleteTrackingLinks() {
        return completeTrackingLinks;
    }

    public List<String> getMuteTrackingLinks() {
        return muteTrackingLinks;
    }

    public List<String> getClickTrackingLinks() {
        return clickTrackingLinks;
    }

    public List<String> getCompanionClickTrackingLinks() {
        return companionClickTrackingLinks;
    }
}
