/*
 * Static helper that sets an activity's window soft-input mode; it keeps no state and is called
 * once per activity.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class ActivitySetup {
    // The keyboard stays hidden until the search field is touched
    public static void apply(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
