// Stand-in for Firebase Messaging's RemoteMessage: f is the message's bundle, g its data map (null until first built from f).
package com.google.firebase.messaging;

import android.os.Bundle;

import q.j_2;

public final class u_2 {
    public final Bundle f;
    public j_2 g;

    public u_2(Bundle bundle) {
        this.f = bundle;
    }
}
