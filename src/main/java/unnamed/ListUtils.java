/*
 * Static helpers for lists, strings and views. The instance methods use the Context given at
 * construction. saved is one static map shared by every caller.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtils {
    public static final HashMap<String, String> saved = new HashMap<>();
    public final Context context;

    public ListUtils(Context context) {
        this.context = context;
    }

    public void setup(LinearLayout layout) {
        layout.setLayoutTransition(new LayoutTransition());
    }

    public int getColumnCount() {
        return new Utils(context).getSpanCount();
    }

    public static void animate(View view, int degrees, int delay, int repeat) {
        Utils.animate(view, degrees, delay, repeat);
    }

    public static void sort(List list, String key) {
        Utils.sortBy(list, key);
    }

    public static boolean isNumeric(String text) {
        // Empty text gives false, and Character.isDigit also accepts non-ASCII digits. For
        // example, "123" passes while "-5" and "1.0" fail. Null text throws.
        return !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }

    public static boolean isValid(String url) {
        return isNumeric(url);
    }

    // Keeps the list, as JSON, under the key
    public static void persist(List list, String key) {
        // A later call with the same key replaces the earlier JSON.
        saved.put(key, new Gson().toJson(list));
    }

    public static String getString(Map map, String key, String defaultValue) {
        // The default is returned both for a missing key and for a key mapped to null.
        return map.get(key) == null ? defaultValue : map.get(key).toString();
    }

    // A match is live when its status says so or it is played today
    public static boolean matches(String status, String date) {
        // The status comparison ignores case. The date must equal LocalDate.now() written as an
        // ISO year-month-day string in the device's default time zone. A null status throws.
        return status.equalsIgnoreCase(ViewHelper.getString("", "")) || date.equals(LocalDate.now().toString());
    }
}
