// Stand-in for Firebase Messaging's topic continuations (subscribeToTopic / unsubscribeFromTopic, the app's topic inlined): the topics task hands on the set of subscribed topics; kind 5 adds the topic, 6 removes it.
package com.google.firebase.messaging;

import java.util.Set;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TopicContinuation {
    private final int kind;

    public TopicContinuation(int kind) {
        this.kind = kind;
    }

    /** SuccessContinuation.then: answers the completed subscription task. */
    public final Task then(Object topics) {
        // Push.TEMA, inlined.
        String topic = "novedades";
        if (kind == 5) {
            ((Set<String>) topics).add(topic);
        } else {
            ((Set<String>) topics).remove(topic);
        }
        return Tasks.forResult(null);
    }
}
