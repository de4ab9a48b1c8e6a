// Stand-in for the Task API's OnCompleteListener: onEvent gets the task once it is complete.
package tasks;

public interface CompleteListener {
    void onEvent(PendingTask task);
}
