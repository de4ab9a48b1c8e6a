// Stand-in for Firebase Messaging's FirebaseMessagingService: the service whose onMessageReceived gets each message and onNewToken each new token (no messaging backend delivers here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gets null here; the library's service returns its own binder.
        return null;
    }
}
