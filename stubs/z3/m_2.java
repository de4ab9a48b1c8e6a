// Stand-in for the Task API's queued listeners: onSuccessTask's step (a continuation run on the success, completing the result task from the task it answers) and addOnSuccessListener's.
package z3;

import java.util.concurrent.Executor;

import tasks.SuccessListener;

public final class m_2 {
    private final Executor executor;
    private final b3.f_2 continuation;
    private final o_2 next;
    private final SuccessListener listener;

    /** onSuccessTask's step; with no continuation it hands the task's outcome on to next as it is. */
    public m_2(Executor executor, b3.f_2 continuation, o_2 next) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
        this.listener = null;
    }

    m_2(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.continuation = null;
        this.next = null;
        this.listener = listener;
    }

    final void run(o_2 task) {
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
            o_2 answer;
            try {
                answer = continuation.then(result);
            } catch (Exception e) {
                next.set(null, e);
                return;
            }
            answer.b.e(new m_2(Runnable::run, null, next));
            answer.n();
        });
    }
}
