package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences holder; kind 1 holds the app's "prefs" preferences in a. */
public final class y_2 {
    public final SharedPreferences a;

    public y_2(Context context, int kind) {
        this.a = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
