// Stand-in for the Task API's Task: completes once, with a result or a failure, then runs its queued listeners (b), each on its executor.
package z3;

import java.util.concurrent.Executor;

import tasks.PendingTask;
import tasks.SuccessListener;

public final class o_2 implements PendingTask {
    public final ListenerQueue b = new ListenerQueue();
    private boolean complete;
    private Object result;
    private Exception failure;

    /** addOnSuccessListener: the listener gets the result on its executor if the task succeeds. */
    public final o_2 b(Executor executor, SuccessListener listener) {
        b.e(new m_2(executor, listener));
        n();
        return this;
    }

    /** Runs the queued listeners once the task is complete; until then they wait. */
    public final void n() {
        synchronized (this) {
            if (!complete) return;
        }
        b.flush(this);
    }

    /** Completes the task with a result or a failure; false when it was already complete. */
    final boolean set(Object value, Exception error) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            failure = error;
        }
        n();
        return true;
    }

    final synchronized Object result() {
        return result;
    }

    final synchronized Exception failure() {
        return failure;
    }
}
