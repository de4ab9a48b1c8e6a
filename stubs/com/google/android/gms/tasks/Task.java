// Stand-in for the Task API's Task: completes once, with a result or a failure, then runs its queued listeners, each on its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Only addOnSuccessListener is offered here; the library's Task, an abstract class, also has
 * getResult, isComplete, failure and completion listeners and continuations.
 */
public final class Task {
    public final ListenerQueue listeners = new ListenerQueue();
    private boolean complete;
    private Object result;
    private Exception failure;

    /** addOnSuccessListener: the listener gets the result on its executor if the task succeeds. */
    public final Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        listeners.add(new QueuedListener(executor, listener));
        runListeners();
        return this;
    }

    /** Runs the queued listeners once the task is complete; until then they wait. */
    public final void runListeners() {
        synchronized (this) {
            if (!complete) return;
        }
        listeners.flush(this);
    }

    /** Completes the task with a result or a failure; false when it was already complete. */
    final boolean set(Object value, Exception error) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            failure = error;
        }
        runListeners();
        return true;
    }

    final synchronized Object result() {
        return result;
    }

    final synchronized Exception failure() {
        return failure;
    }
}
