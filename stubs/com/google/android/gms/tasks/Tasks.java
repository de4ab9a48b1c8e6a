// Stand-in for the Task API's Tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(result);
        return source.task;
    }
}
