/*
 * Holds an activity with a main-thread handler, and gives views a rounded background whose fill
 * and stroke share one colour.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UiHelper {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whatever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Activity activity;

    public UiHelper(Activity activity) {
        this.activity = activity;
    }

    public static void styleView(View view, int radius, int stroke, int color) {
        styleBackground(view, radius, stroke, color);
    }

    // A rounded background of the colour, with a stroke of the given width
    public static void styleBackground(View view, float radius, float stroke, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        // setStroke takes whole pixels, so a fractional width such as 2.5 is truncated to 2.
        background.setStroke((int) stroke, color);
        background.setColor(color);
        view.setBackground(background);
    }
}
