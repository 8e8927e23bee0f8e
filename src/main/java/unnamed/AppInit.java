/*
 * Static start-up entry that delegates app initialization and default-app lookup to FirebaseInit;
 * init must run before getInstance.
 */
package unnamed;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

public class AppInit {

    public static void init(Activity activity) {
        FirebaseInit.initialize(activity);
    }

    public static FirebaseApp getInstance() {
        return FirebaseInit.getDefaultApp();
    }
}
