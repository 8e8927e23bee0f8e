// Stand-in for Firebase Analytics (not served): one instance, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    public static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /**
     * The context is ignored; Firebase uses it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }
}
