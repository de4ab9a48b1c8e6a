// Stand-in for Firebase Messaging's service bind request: b is completed once the service has handled the request.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class j0_2 {
    public final TaskCompletionSource b = new TaskCompletionSource();
}
