// Stand-in for Firebase Messaging's RemoteMessage: bundle is the message's bundle, data its data map (null until first built from bundle).
package com.google.firebase.messaging;

import android.os.Bundle;

import q.j_2;

public final class RemoteMessage {
    public final Bundle bundle;
    public j_2 data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
