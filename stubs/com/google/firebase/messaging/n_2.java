// Stand-in for Firebase Messaging's token steps: kind 0 (getToken) completes the source with the token, issuing one when there is none; kind 1 (deleteToken) drops it and completes the source with null.
package com.google.firebase.messaging;

import java.util.UUID;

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
        String token = null;
        synchronized (messaging) {
            if (kind == 0) {
                if (messaging.token == null) messaging.token = UUID.randomUUID().toString();
                token = messaging.token;
            } else {
                messaging.token = null;
            }
        }
        source.complete(token);
    }
}
