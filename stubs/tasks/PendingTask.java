// Stand-in for the Task API's Task (z3.o_2 is the task itself): b is addOnSuccessListener.
package tasks;

import java.util.concurrent.Executor;

public interface PendingTask {
    PendingTask b(Executor executor, SuccessListener listener);
}
