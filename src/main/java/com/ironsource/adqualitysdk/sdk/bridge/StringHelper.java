/*
 * Path trimming, null-tolerant ordering, splitting on several separators, joining, a blank test
 * and normalizing for the script library. The one-separator split and the one-part join wrap their
 * argument in a one-element JSONArray and call the array forms, so both forms behave the same.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** String helpers of the script library. */
public final class StringHelper {
    /** The path without the separators at its two ends. */
    public static String resolvePath(String path, String separator) {
        // An empty separator must return here, because startsWith("") is always true and the loop
        // below would never end; for example "//a/b//" with "/" gives "a/b".
        if (path == null || TextUtils.isEmpty(separator)) {
            return path;
        }
        while (path.startsWith(separator)) {
            path = path.substring(separator.length());
        }
        while (path.endsWith(separator) && !path.isEmpty()) {
            path = path.substring(0, path.length() - separator.length());
        }
        return path;
    }

    /** The order of two strings (a null string first), as -1, 0 or 1. */
    public static int compareStrings(String first, String second) {
        if (first == null || second == null) {
            // Both null gives 0, only the first null gives -1, only the second null gives 1.
            return first == second ? 0 : first == null ? -1 : 1;
        }
        return Integer.signum(first.compareTo(second));
    }

    public static List<String> split(String text, String separator) {
        JSONArray separators = new JSONArray();
        separators.put(separator);
        return split(text, separators);
    }

    /** The parts of the text between any of the separators. */
    public static List<String> split(String text, JSONArray separators) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        // The bound includes text.length() so that the end is reached once and the last part is
        // added. Separators are only tested while i is inside the text. For example, "a,,b" with
        // "," gives ["a", "", "b"], "a," gives ["a", ""], and empty text gives [""]. A null text
        // throws.
        while (i <= text.length()) {
            String found = null;
            for (int k = 0; k < separators.length() && i < text.length(); k++) {
                String separator = separators.optString(k);
                // Separators are tried in array order and the first match wins, so a longer
                // separator should come before a shorter one that it starts with. Empty separators
                // are skipped.
                if (!separator.isEmpty() && text.startsWith(separator, i)) {
                    found = separator;
                    break;
                }
            }
            if (found != null) {
                parts.add(text.substring(start, i));
                i += found.length();
                start = i;
            } else if (i == text.length()) {
                parts.add(text.substring(start));
                break;
            } else {
                i++;
            }
        }
        return parts;
    }

    public static String join(String separator, String part, boolean skipEmpty) {
        JSONArray parts = new JSONArray();
        parts.put(part);
        return join(separator, parts, skipEmpty);
    }

    /** The parts joined with the separator; empty parts are left out when asked. */
    public static String join(String separator, JSONArray parts, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < parts.length(); i++) {
            String part = parts.optString(i);
            // For example, parts ["a", "", "b"] with "-" give "a--b", or "a-b" when skipEmpty is
            // set.
            if (skipEmpty && part.isEmpty()) {
                continue;
            }
            if (!first) {
                sb.append(separator);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }

    public static boolean isEmpty(String text) {
        // Text of only whitespace counts as empty.
        return text == null || text.trim().isEmpty();
    }

    /** Trimmed and in lower case. */
    public static String normalize(String text) {
        // Locale.ROOT keeps the lower-casing the same on every device locale.
        return text == null ? null : text.trim().toLowerCase(Locale.ROOT);
    }
}
