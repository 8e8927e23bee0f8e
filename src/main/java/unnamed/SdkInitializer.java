/*
 * Stores the AdManager returned for this activity in the static AdState.adManager field.
 */
package unnamed;

import android.app.Activity;

// Starts the SDKs other than Firebase: the ads stand-in is the one left
public class SdkInitializer {

    public static void init(Activity activity) {
        AdState.adManager = AdManager.getInstance(activity);
    }
}
