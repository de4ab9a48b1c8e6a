// Stand-in for the Task API's Task, as the listeners' callbacks receive it (z3.o_2 is the task itself).
package tasks;

public interface PendingTask {
}
