// Stand-in for Firebase Messaging's FirebaseMessaging, without a messaging backend: one instance per app, the topics (topics, the task of the subscribed-topic set) and the registration token, which no backend issues (TokenStep); setAutoInitEnabled keeps nothing, as nothing reads it.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;

public final class FirebaseMessaging {
    /** The token store; the app only reads it. */
    public static PreferencesStore store;
    private static final Map<FirebaseApp, FirebaseMessaging> instances = new HashMap<>();

    /** The init executor, where token requests run. */
    public final ExecutorService initExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Init"));
    /**
     * Subscriptions live only in this in-memory set and are lost when the process ends; the
     * library sends them to the messaging servers and keeps pending ones.
     */
    public final Task topics = Tasks.forResult(Collections.synchronizedSet(new LinkedHashSet<String>()));
    String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app, ignored -> new FirebaseMessaging());
    }

    /** setAutoInitEnabled. */
    public final void setAutoInitEnabled(boolean enabled) {
    }

    /** The token held, if any, without asking for one. */
    public final synchronized String getHeldToken() {
        return token;
    }
}
