// Stand-in for Firebase Messaging's WakeLockHolder: completeWakefulIntent marks a wakeful intent as handled (the app takes no wake lock for one, so none is held to release).
package com.google.firebase.messaging;

import android.content.Intent;

public final class WakeLockHolder {
    private static final String WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    public static synchronized void completeWakefulIntent(Intent intent) {
        if (intent.getBooleanExtra(WAKEFUL, false)) {
            intent.putExtra(WAKEFUL, false);
        }
    }
}
