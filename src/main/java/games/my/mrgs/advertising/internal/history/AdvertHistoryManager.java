/*
 * Appends each shown campaign to a JSON array stored as one preference string, and trims the array
 * to its newest entries.
 */
package games.my.mrgs.advertising.internal.history;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.advertising.internal.MRGSAdvertisingCampaign;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The history of shown campaigns, newest last (at most {@value #MAX_ENTRIES}): each campaign's id,
 * sub id and the time it was shown, kept in the app's preferences.
 */
public final class AdvertHistoryManager {
    private static final String PREFS_FILE_NAME = "mrgservice.advertising_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_ENTRIES = 100;
    private static final AdvertHistoryManager INSTANCE = new AdvertHistoryManager();

    private AdvertHistoryManager() {
    }

    @NonNull
    public static AdvertHistoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because it reads, extends and rewrites the stored array; two unsynchronized
     * calls could each read the old array, and one entry would be lost.
     */
    public synchronized void saveCampaign(@NonNull MRGSAdvertisingCampaign campaign) {
        try {
            // A null app context throws here; the catch below then logs it, and the history stays
            // as it was.
            SharedPreferences prefs = MRGService.getAppContext().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
            JSONArray history = new JSONArray(prefs.getString(KEY_HISTORY, "[]"));
            JSONObject entry = new JSONObject();
            entry.put("id", campaign.getId());
            entry.put("subId", campaign.getSubId());
            entry.put("shownAt", System.currentTimeMillis());
            history.put(entry);
            JSONArray kept = new JSONArray();
            // Keeps the last MAX_ENTRIES items: with 101 entries after the append, copying starts
            // at index 1, so only the oldest entry is dropped.
            for (int i = Math.max(0, history.length() - MAX_ENTRIES); i < history.length(); i++) {
                kept.put(history.get(i));
            }
            prefs.edit().putString(KEY_HISTORY, kept.toString()).apply();
        } catch (Exception e) {
            MRGSLog.error("MRGSAdvertising couldn't save campaign to history: " + e);
        }
    }
}
