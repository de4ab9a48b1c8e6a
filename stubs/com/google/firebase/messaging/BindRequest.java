// Stand-in for Firebase Messaging's service bind request: taskCompletionSource is completed once the service has handled the request.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BindRequest {
    public final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
}
