/*
 * Helpers for view styling, grid columns, JSON checks, rotation and sorting lists of maps. Only
 * styleText and getSpanCount use the context held by an instance; the rest are static.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Utils {
    public final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public void styleText(EditText editText) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    // Grid columns: one per 160dp of screen width
    public int getSpanCount() {
        // Integer division rounds down: a 320dp-wide screen gives 2 columns, and one narrower than
        // 160dp gives 0.
        return context.getResources().getConfiguration().screenWidthDp / 160;
    }

    // Whether the text is a JSON list
    public static boolean isValid(String json) {
        try {
            // Malformed text throws and is reported as false, as is valid JSON that is not an
            // array, such as an object.
            return JsonParser.parseString(json).isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static void animate(View view, int degrees, int delay, int repeat) {
        // Rotates from 0 to the given angle over one second; a repeat count of 1 plays the turn
        // twice.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, degrees);
        animator.setStartDelay(delay);
        animator.setRepeatCount(repeat);
        animator.setDuration(1000);
        animator.start();
    }

    // Sorts maps by the value under the key: numbers by value before other text, ignoring case
    public static void sortBy(List list, String key) {
        // Unchecked cast: every element must be a HashMap<String, Object> or the comparator throws
        // ClassCastException; a missing or null value compares as empty text, which does not parse
        // as a number.
        Collections.sort((List<HashMap<String, Object>>) list, (a, b) -> {
            String first = orEmpty(a.get(key)).toString();
            String second = orEmpty(b.get(key)).toString();
            Double x = toNumber(first), y = toNumber(second);
            if (x != null && y != null) {
                return Double.compare(x, y);
            }
            // Example: values "10", "abc", "2" sort as 2, 10, abc, because a number always
            // precedes text and numbers compare by value, not as strings.
            return x != null ? -1 : y != null ? 1 : first.compareToIgnoreCase(second);
        });
    }

    public static Double toNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Object orEmpty(Object value) {
        return value == null ? "" : value;
    }

    // Whether a document's flag says it holds its list: set, and not false
    public static boolean isList(String flag) {
        // A null flag throws NullPointerException; any non-empty value other than false in any
        // case, such as "yes", counts as a list.
        return !flag.isEmpty() && !flag.equalsIgnoreCase(String.valueOf(false));
    }
}
