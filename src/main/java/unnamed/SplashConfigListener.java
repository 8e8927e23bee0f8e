/*
 * Writes every remote config entry into the shared preferences as a string, in one batch applied
 * at the end.
 */
package unnamed;

import android.content.SharedPreferences;

import com.solroria.v2.Activities.Splash;

import java.util.Map;

// Stores the remote config in the settings that the main screen reads
public class SplashConfigListener {
    public final Splash splash;

    public SplashConfigListener(Splash splash) {
        this.splash = splash;
    }

    public void onLoaded(Map<String, Object> config) {
        SharedPreferences.Editor editor = splash.settings.prefs.edit();
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            Object value = entry.getValue();
            // Whole doubles become longs first, so 5.0 is stored as "5" while 2.5 stays "2.5". A
            // null value is stored as "null".
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            editor.putString(entry.getKey(), String.valueOf(value));
        }
        editor.apply();
    }
}
