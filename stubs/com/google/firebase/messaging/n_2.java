// Stand-in for Firebase Messaging's token steps, with no messaging backend: kind 0 (getToken) fails the source, as there is no backend to issue a token; kind 1 (deleteToken) drops any token held and completes the source with null.
package com.google.firebase.messaging;

import z3.j_2;

public final class n_2 implements Runnable {
    private final FirebaseMessaging messaging;
    private final j_2 source;
    private final int kind;

    public n_2(FirebaseMessaging messaging, j_2 source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            source.fail(new java.io.IOException("No messaging backend: no registration token can be issued."));
            return;
        }
        synchronized (messaging) {
            messaging.token = null;
        }
        source.complete(null);
    }
}
