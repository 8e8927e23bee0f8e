/*
 * Wraps one private SharedPreferences file and reads every value through getAll, turning it into
 * text; booleans and ints are then parsed from that text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

// The settings, read as text whatever type they were stored with
public class AppPreferences {
    public final SharedPreferences prefs;

    public AppPreferences(Activity activity) {
        prefs = activity.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // getAll avoids the ClassCastException a typed getter throws when the stored type differs.
        Object value = prefs.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // A missing key gives the default; any text other than true, ignoring case, gives false.
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defaultValue) {
        try {
            // A missing key reads as blank, which fails to parse and returns the default; a stored
            // 2.5 does the same.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
