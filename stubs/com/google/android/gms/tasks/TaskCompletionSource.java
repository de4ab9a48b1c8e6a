// Stand-in for the Task API's TaskCompletionSource: task is the task it completes.
package com.google.android.gms.tasks;

public final class TaskCompletionSource {
    /**
     * Library code reaches the task through getTask(); here it is a public field.
     */
    public final Task task = new Task();

    /** trySetResult: false when the task was already complete. */
    public final boolean trySetResult(Object result) {
        return task.set(result, null);
    }

    /** trySetException: false when the task was already complete. */
    public final boolean trySetException(Exception error) {
        return task.set(null, error);
    }
}
