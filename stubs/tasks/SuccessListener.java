// Stand-in for the Task API's OnSuccessListener: onSuccess gets the task's result.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
