// Stand-in for the Task API's listener queue of a task (a type the app's code reaches as Task.listeners without naming it): add queues a listener, which runs once when the task completes.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<QueuedListener> pending = new ArrayDeque<>();

    public final void add(QueuedListener listener) {
        synchronized (pending) {
            pending.add(listener);
        }
    }

    /** Runs and drops every queued listener on the completed task. */
    final void flush(Task task) {
        while (true) {
            QueuedListener next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null) return;
            next.run(task);
        }
    }
}
