/*
 * An immutable pair of language code and display name, read from JSON and written back with the
 * same keys.
 */
package games.my.mrgs.gdpr;

import org.json.JSONException;
import org.json.JSONObject;

/** One language the agreement screen offers, from the asset mrgsgdpr_langs.json. */
public final class MRGSGDPRLocalization {
    private final String language;
    private final String name;

    /** Throws when the object has no language. */
    public MRGSGDPRLocalization(JSONObject json) throws JSONException {
        this.language = json.getString("language");
        // A missing name falls back to the language code, so {"language":"de"} gives the name
        // "de".
        this.name = json.optString("name", language);
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("language", language).put("name", name);
        } catch (JSONException e) {
            // Two non-null string values under fixed keys cannot make put throw, so the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "MRGSGDPRLocalization{" + language + ", " + name + "}";
    }
}
