/*
 * Thin static front to TransitionHelper, passing the activity and name through unchanged.
 */
package unnamed;

import android.app.Activity;

public class ActivityTransitions {

    public static void apply(Activity activity, String name) {
        TransitionHelper.apply(activity, name);
    }
}
