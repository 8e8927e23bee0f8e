/*
 * Makes every screen change play the platform's fade in and fade out, ignoring the transition name
 * passed.
 */
package unnamed;

import android.app.Activity;

public class TransitionHelper {

    // The screen change fades, whatever transition is named
    public static void apply(Activity activity, String name) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
