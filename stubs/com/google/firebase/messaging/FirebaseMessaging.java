// Stand-in for Firebase Cloud Messaging's client (needs Google's servers): the members the app calls; the subscriber task completes and topics are recorded.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseMessaging {
    public static final Map<FirebaseApp, FirebaseMessaging> instances = new HashMap<>();
    // The topics-subscriber task, completed with this client; raw, as callers continue it with their own continuations
    public final Task topicsSubscriberTask = Tasks.forResult(this);
    public final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    /**
     * No request is sent, unlike the real client, and the returned task is already complete.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
