// Stand-in for push messaging, which needs Google's servers: it keeps each subscribed topic and
// does nothing else.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase returns a Task; this only records the topic.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
