// Stand-in for the Task API's queued listeners: onSuccessTask's step (a continuation run on the success, completing the result task from the task it answers) and addOnSuccessListener's.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class QueuedListener {
    private final Executor executor;
    private final com.google.firebase.messaging.TopicContinuation continuation;
    private final Task next;
    private final OnSuccessListener listener;

    /** onSuccessTask's step; with no continuation it hands the task's outcome on to next as it is. */
    public QueuedListener(Executor executor, com.google.firebase.messaging.TopicContinuation continuation, Task next) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
        this.listener = null;
    }

    QueuedListener(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.continuation = null;
        this.next = null;
        this.listener = listener;
    }

    final void run(Task task) {
        Exception failure = task.failure();
        Object result = task.result();
        if (listener != null) {
            if (failure == null) executor.execute(() -> listener.onSuccess(result));
            return;
        }
        if (failure != null || continuation == null) {
            next.set(result, failure);
            return;
        }
        executor.execute(() -> {
            Task answer;
            try {
                answer = continuation.then(result);
            } catch (Exception e) {
                next.set(null, e);
                return;
            }
            // A null answer is not checked; the Task API fails next with NullPointerException
            // instead.
            answer.listeners.add(new QueuedListener(Runnable::run, null, next));
            answer.runListeners();
        });
    }
}
