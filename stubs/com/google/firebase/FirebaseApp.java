// Stand-in for Firebase's FirebaseApp registry: LOCK is its lock, APPS the apps by name, getDefaultApp() the default app.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseApp> APPS = new HashMap<>();

    public static FirebaseApp getDefaultApp() {
        synchronized (LOCK) {
            FirebaseApp app = APPS.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return app;
        }
    }
}
