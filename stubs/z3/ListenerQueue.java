// Stand-in for the Task API's listener queue of a task (a type the app's code reaches as o_2.b without naming it): e queues a listener, which runs once when the task completes.
package z3;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<m_2> pending = new ArrayDeque<>();

    public final void e(m_2 listener) {
        synchronized (pending) {
            pending.add(listener);
        }
    }

    /** Runs and drops every queued listener on the completed task. */
    final void flush(o_2 task) {
        while (true) {
            m_2 next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null) return;
            next.run(task);
        }
    }
}
