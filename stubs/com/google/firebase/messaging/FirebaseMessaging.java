// Stand-in for Firebase Messaging's FirebaseMessaging, without a messaging backend: one instance per app, the topics (g, the task of the subscribed-topic set) and the registration token, which no backend issues (n_2); setAutoInitEnabled keeps nothing, as nothing reads it.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import f5.a_2;

public final class FirebaseMessaging {
    /** The token store; the app only reads it. */
    public static y_2 k;
    private static final Map<a_2, FirebaseMessaging> instances = new HashMap<>();

    /** The init executor, where token requests run. */
    public final ExecutorService e = Executors.newSingleThreadExecutor(new o3.a_2("Firebase-Messaging-Init"));
    public final Task g = Tasks.forResult(Collections.synchronizedSet(new LinkedHashSet<String>()));
    String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance(a_2 app) {
        return instances.computeIfAbsent(app, ignored -> new FirebaseMessaging());
    }

    /** setAutoInitEnabled. */
    public final void g(boolean enabled) {
    }

    /** The token held, if any, without asking for one. */
    public final synchronized String e() {
        return token;
    }
}
