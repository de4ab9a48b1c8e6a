/*
 * Opens the private preferences file named prefs once, at construction, and exposes it to callers
 * for reading and editing.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the app's "prefs" preferences; every caller passes kind 1, which is not read. */
public final class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(Context context, int kind) {
        this.preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
