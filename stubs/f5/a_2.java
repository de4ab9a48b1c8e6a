// Stand-in for Firebase's FirebaseApp registry: a is its lock, b the apps by name, b() the default app.
package f5;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public static final Object a = new Object();
    public static final Map<String, a_2> b = new HashMap<>();

    public static a_2 b() {
        synchronized (a) {
            a_2 app = b.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return app;
        }
    }
}
