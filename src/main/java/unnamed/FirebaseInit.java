/*
 * Static wrappers over FirebaseApp: one sets up the default app from the activity, the other
 * returns that app.
 */
package unnamed;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

public class FirebaseInit {

    // The library keeps one default app: later calls hand back the first
    public static void initialize(Activity activity) {
        FirebaseApp.initializeApp(activity);
    }

    public static FirebaseApp getDefaultApp() {
        // Throws if initialize has not run in this process.
        return FirebaseApp.getInstance();
    }
}
