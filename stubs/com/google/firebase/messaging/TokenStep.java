// Stand-in for Firebase Messaging's token steps, with no messaging backend: kind 0 (getToken) fails the source, as there is no backend to issue a token; kind 1 (deleteToken) drops any token held and completes the source with null.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenStep implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource source;
    private final int kind;

    public TokenStep(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            source.trySetException(new java.io.IOException("No messaging backend: no registration token can be issued."));
            return;
        }
        synchronized (messaging) {
            messaging.token = null;
        }
        source.trySetResult(null);
    }
}
