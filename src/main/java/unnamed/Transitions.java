/*
 * Forwards a transition request unchanged to TransitionHelper, so it always fades too.
 */
package unnamed;

import android.app.Activity;

// The list screen's name for TransitionHelper
public class Transitions {
    public static void apply(Activity activity, String name) {
        TransitionHelper.apply(activity, name);
    }
}
